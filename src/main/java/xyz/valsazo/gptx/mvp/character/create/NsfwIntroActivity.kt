/*
 * Shows a static informational screen: createViewBinding inflates the layout, checks that each
 * required child view exists and builds the binding. initView then sets the title and fills seven
 * text views through setTextWithBoldSpan. Each call looks up a full string and a substring
 * resource, styles the first occurrence of the substring in bold and white, and writes the result
 * to the view chosen by the same index. The index links both when blocks in setTextWithBoldSpan,
 * so indexes 0 to 6 must stay in step with the string pairs and the binding fields.
 */
package xyz.valsazo.gptx.mvp.character.create

import ai.ActivityNsfwIntroBinding
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.util.ResUtils
import androidx.viewbinding.ViewBindings
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import app.base.BaseActivity

class NsfwIntroActivity : BaseActivity(), NsfwIntroView {

    companion object {
        /**
         * Base of the index range 0 to 6 used by initView and setTextWithBoldSpan: 0 selects the
         * top tip, 1 to 3 the first point list, and 4 to 6 the second point list.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun createPresenter(): NsfwIntroPresenter {
        // The presenter receives this activity as its NsfwIntroView.
        return NsfwIntroPresenterImpl(this)
    }

    override fun createViewBinding(): ViewBinding {
        // Inflated with no parent and not attached. The root must be a ConstraintLayout, or the
        // cast below throws ClassCastException.
        val view: View = layoutInflater.inflate(R.layout.activity_nsfw_intro, null, false)
        val root = view as ConstraintLayout
        // 依次查找必需的子视图，缺失时记录其 ID
        var id = R.id.ln_content2_1_point1
        // Each step stores the ID before its lookup, so a return@missingId leaves id pointing at
        // the view that failed. When several views are missing, the order of these checks decides
        // which name is reported.
        run missingId@{
            // Views checked only with == null must exist but are not kept. Only the title, the six
            // point text views and the top tip are passed to the binding.
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_1_point2
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_1_point3
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_3_point1
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_3_point2
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_3_point3
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_point1
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_point2
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.ln_content2_point3
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.status_view
            if ((ViewBindings.findChildViewById(view, id) as StatusBarView?) == null) return@missingId
            id = R.id.title_view
            val titleView = ViewBindings.findChildViewById(view, id) as CommonTitleView? ?: return@missingId
            id = R.id.tv_bottom
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_content1
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_content2
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_content2_1_point1
            val tvContent21Point1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            id = R.id.tv_content2_1_point2
            val tvContent21Point2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            id = R.id.tv_content2_1_point3
            val tvContent21Point3 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            id = R.id.tv_content2_1_title
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_content2_2_point1
            if ((ViewBindings.findChildViewById(view, id) as LinearLayout?) == null) return@missingId
            id = R.id.tv_content2_2_title
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_content2_3_point1
            val tvContent23Point1 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            id = R.id.tv_content2_3_point2
            val tvContent23Point2 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            id = R.id.tv_content2_3_point3
            val tvContent23Point3 = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            id = R.id.tv_content2_3_title
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_content2_bottom
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_title1
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_title2
            if ((ViewBindings.findChildViewById(view, id) as TextView?) == null) return@missingId
            id = R.id.tv_top_tip
            val tvTopTip = ViewBindings.findChildViewById(view, id) as TextView? ?: return@missingId
            // Reached only when every lookup above succeeded. This return exits createViewBinding
            // itself, not just the run block, so the throw below is skipped.
            return ActivityNsfwIntroBinding(
                root,
                titleView,
                tvContent21Point1,
                tvContent21Point2,
                tvContent21Point3,
                tvContent23Point1,
                tvContent23Point2,
                tvContent23Point3,
                tvTopTip
            )
        }
        // getResourceName turns the stored ID into its full name, such as
        // xyz.valsazo.gptx:id/tv_bottom, so the exception message names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Assumes binding holds the ActivityNsfwIntroBinding built by createViewBinding. The seven
     * calls fill indexes 0 to 6 in order, and each call catches its own exceptions, so a failure
     * on one text leaves the others unaffected.
     */
    override fun initView() {
        (binding as ActivityNsfwIntroBinding).titleView.setTitle(getString(R.string.s_nsfw))
        setTextWithBoldSpan(DEFAULT_INDEX)
        setTextWithBoldSpan(DEFAULT_INDEX + 1)
        setTextWithBoldSpan(DEFAULT_INDEX + 2)
        setTextWithBoldSpan(DEFAULT_INDEX + 3)
        setTextWithBoldSpan(DEFAULT_INDEX + 4)
        setTextWithBoldSpan(DEFAULT_INDEX + 5)
        setTextWithBoldSpan(DEFAULT_INDEX + 6)
    }

    override fun initListener() {
    }

    /**
     * 将特定文字设置为粗体
     *
     * @param index 下标
     */
    fun setTextWithBoldSpan(index: Int) {
        // Any exception, such as a missing resource or a binding that is not an
        // ActivityNsfwIntroBinding, is printed and swallowed. The target view's text is then left
        // unchanged.
        try {
            var text = ""
            var boldText = ""

            // An index outside 0 to 6 matches no branch here and none in the second when, so no
            // view is changed.
            when (index) {
                DEFAULT_INDEX -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_title)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_title_bold)
                }
                DEFAULT_INDEX + 1 -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_tip2_1_point1)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_tip2_1_point1_bold)
                }
                DEFAULT_INDEX + 2 -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_tip2_1_point2)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_tip2_1_point2_bold)
                }
                DEFAULT_INDEX + 3 -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_tip2_1_point3)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_tip2_1_point3_bold)
                }
                DEFAULT_INDEX + 4 -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_tip2_3_point1)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_tip2_3_point1_bold)
                }
                DEFAULT_INDEX + 5 -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_tip2_3_point2)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_tip2_3_point2_bold)
                }
                DEFAULT_INDEX + 6 -> {
                    text = ResUtils.getString(R.string.s_nsfw_intro_tip2_3_point3)
                    boldText = ResUtils.getString(R.string.s_nsfw_intro_tip2_3_point3_bold)
                }
            }

            // Only the first occurrence is styled. Example: text "Turn on NSFW now" with boldText
            // "NSFW" gives startIndex 8 and endIndex 12, so characters 8 to 11 are styled.
            val startIndex = text.indexOf(boldText)
            val endIndex = startIndex + boldText.length
            val spannableString = SpannableString(text)

            // When boldText is not found, indexOf returns -1 and the text is shown without any
            // span.
            if (startIndex != -1) {
                val foregroundColorSpan = ForegroundColorSpan(ResUtils.getColor(R.color.white))
                // TypefaceSpan is used from Android P (API 28) on. Earlier versions fall back to
                // StyleSpan with Typeface.BOLD, so the bold look can differ by version.
                val boldStyleSpan =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TypefaceSpan(ResUtils.getBoldFontFamily())
                    } else {
                        StyleSpan(Typeface.BOLD)
                    }
                // INCLUSIVE_INCLUSIVE lets text inserted at either edge of the range take the bold
                // style. The color span below uses EXCLUSIVE_INCLUSIVE, so it extends only to text
                // inserted at its end.
                spannableString.setSpan(
                    boldStyleSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                spannableString.setSpan(
                    foregroundColorSpan,
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            // Targets match the string pairs above by index. A new paragraph needs a branch in
            // both when blocks and a matching binding field.
            when (index) {
                DEFAULT_INDEX -> (binding as ActivityNsfwIntroBinding).tvTopTip.text = spannableString
                DEFAULT_INDEX + 1 -> (binding as ActivityNsfwIntroBinding).tvContent21Point1.text = spannableString
                DEFAULT_INDEX + 2 -> (binding as ActivityNsfwIntroBinding).tvContent21Point2.text = spannableString
                DEFAULT_INDEX + 3 -> (binding as ActivityNsfwIntroBinding).tvContent21Point3.text = spannableString
                DEFAULT_INDEX + 4 -> (binding as ActivityNsfwIntroBinding).tvContent23Point1.text = spannableString
                DEFAULT_INDEX + 5 -> (binding as ActivityNsfwIntroBinding).tvContent23Point2.text = spannableString
                DEFAULT_INDEX + 6 -> (binding as ActivityNsfwIntroBinding).tvContent23Point3.text = spannableString
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
