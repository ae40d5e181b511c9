/*
 * Shows the report categories as a bottom-sheet list and hands the picked one on. setupViews loads
 * seven fixed categories, ids 1001 to 1007 with localized labels, into SelectionItemAdapter. It
 * then installs j_2 kind 9 as the item click handler, passing it this dialog. The caller fills
 * characterId, creatorId and plotsId before the user picks a category. BaseBindingDialog is
 * imported here under the alias BaseBindingFragment.
 */
package app.ui2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingDialog as BaseBindingFragment
import app.viewbinding.ListOnlyBinding2
import androidx.viewbinding.ViewBindings
import com.google.firebase.sessions.j_2
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.ReportCategoryBean

class ReportDialog : BaseBindingFragment<ListOnlyBinding2?>() {
    /**
     * Created in setupViews. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapter: SelectionItemAdapter
    var contentId = ""
    var contentType = ""
    /**
     * Starts at DEFAULT_STATE, which is 0, until a character id is set.
     */
    var reportType: Int = DEFAULT_STATE

    // What is reported, under the names the category tap reads (j_2 kind 9): reportType holds the
    // character id, contentId the creator id and contentType the plot id.
    var characterId: Int
        get() = reportType
        set(value) {
            reportType = value
        }
    var creatorId: String
        get() = contentId
        set(value) {
            contentId = value
        }
    var plotsId: String
        get() = contentType
        set(value) {
            contentType = value
        }

    public override fun createViewBinding(): ListOnlyBinding2 {
        val inflate: View = layoutInflater.inflate(R.layout.dialog_report, null, false)
        // Each step updates missingId before its lookup, so the exception names the first absent
        // view, checked in the order divider, list, tv_report.
        var missingId = R.id.divider
        val divider = ViewBindings.findChildViewById(
            inflate,
            R.id.divider
        ) as View?
        if (divider != null) {
            missingId = R.id.rv_report_category
            val rvReportCategory = ViewBindings.findChildViewById(
                inflate,
                R.id.rv_report_category
            ) as ByRecyclerView?
            if (rvReportCategory != null) {
                missingId = R.id.tv_report
                // tv_report has to exist but is not kept. The binding holds only the root and the
                // list.
                if (ViewBindings.findChildViewById<View>(
                        inflate,
                        R.id.tv_report
                    ) != null
                ) {
                    return ListOnlyBinding2(
                        inflate as ConstraintLayout, rvReportCategory
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                inflate.resources.getResourceName(missingId)
            )
        )
    }

    public override fun setupViews() {
        // Sheet layout: pinned to the bottom, full window width, half-dimmed background,
        // BottomDialogAnimation for showing and hiding.
        gravity = android.view.Gravity.BOTTOM
        widthRatio = 1.0
        dimAmount = 0.5f
        animStyle = R.style.BottomDialogAnimation
        val byRecyclerView: ByRecyclerView = binding!!.recyclerList
        // The list is fixed, so pull-to-refresh and load-more stay off.
        byRecyclerView.setRefreshEnabled(false)
        byRecyclerView.setLoadMoreEnabled(false)
        byRecyclerView.getContext()
        byRecyclerView.setLayoutManager(LinearLayoutManager(byRecyclerView.getContext()))
        this.categoryAdapter = SelectionItemAdapter(2)
        byRecyclerView.setAdapter(categoryAdapter)
        // Rows appear in this order, each pairing an id from 1001 to 1007 with its label.
        val reportCategories = ArrayList<ReportCategoryBean?>()
        val sSpam = this.getString(R.string.s_report_category_Spam)
        reportCategories.add(ReportCategoryBean(1001, sSpam))
        val sViolence = this.getString(R.string.s_report_category_violence)
        reportCategories.add(ReportCategoryBean(1002, sViolence))
        val sChildAbuse =
            this.getString(R.string.s_report_category_child_abuse)
        reportCategories.add(ReportCategoryBean(1003, sChildAbuse))
        val sIllegalDrugs =
            this.getString(R.string.s_report_category_illegal_drugs)
        reportCategories.add(ReportCategoryBean(1004, sIllegalDrugs))
        val sPersonalDetails =
            this.getString(R.string.s_report_category_personal_details)
        reportCategories.add(ReportCategoryBean(1005, sPersonalDetails))
        val sPornography =
            this.getString(R.string.s_report_category_pornography)
        reportCategories.add(ReportCategoryBean(1006, sPornography))
        val sOther = this.getString(R.string.s_report_category_other)
        reportCategories.add(ReportCategoryBean(1007, sOther))
        categoryAdapter.setItems(reportCategories)
        binding!!.recyclerList.setOnItemClickListener(j_2(this, 9))
    }

    /**
     * Overrides the base dismiss hook with no action.
     */
    override fun onDismiss() {
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
