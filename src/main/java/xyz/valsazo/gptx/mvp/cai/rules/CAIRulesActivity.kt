/*
 * Builds a static rules screen from resources. createViewBinding inflates activity_rules_cai and
 * checks each listed child view in turn, stopping at the first one that is absent. When all are
 * found, it packs the root, the title view and the text views that initView later fills into an
 * ActivityRulesCaiBinding. initView casts the base class's binding to that type, sets the title,
 * and gives each kept text view a sentence from string resources. Most sentences go through
 * SpanFormatter.applyBoldColors with a fragment, a color and a flag; three use getString with
 * "+1". createPresenter supplies a DefaultPresenter, and loadData does nothing.
 */
package xyz.valsazo.gptx.mvp.cai.rules

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import androidx.viewbinding.ViewBindings as BindingUtils
import app.viewbinding.ActivityRulesCaiBinding
import app.media.SpanUtils as SpanFormatter
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

/**
 * Keeps no fields of its own. createViewBinding and initView meet only through the binding object
 * held by BaseActivity, and every other input is a string or color resource.
 */
class CAIRulesActivity : BaseActivity() {

    /**
     * Each call builds a new DefaultPresenter bound to this activity.
     */
    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    /**
     * Returns a binding only when every looked-up view is found. The first null ends the run
     * block, and control falls through to the throw after it, so this method never returns a
     * partly filled binding.
     */
    override fun createViewBinding(): ActivityRulesCaiBinding {
        // Inflating with a null parent and attachToRoot false returns the layout's root view
        // detached, and the root gets no layout params from a parent at this point.
        val view = layoutInflater.inflate(R.layout.activity_rules_cai, null, false)
        // The var id always holds the resource id of the lookup about to run, starting with
        // bg_accelerator. It is a var so that, after an early exit, it still names the view that
        // was not found.
        var id = R.id.bg_accelerator
        // Every child view must be present; the first missing one is reported below.
        run {
            // return@run leaves only the run lambda, not createViewBinding, so a null here skips
            // every remaining lookup and reaches the throw at the end. Example: if bg_accelerator
            // is absent, id still equals R.id.bg_accelerator and the error names that view.
            BindingUtils.findChildViewById<ImageView>(view, id) ?: return@run
            // Each id assignment must come before its own lookup. A lookup added without a new
            // assignment would, on failure, report the previous view's name instead of its own.
            id = R.id.bg_active_points
            BindingUtils.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.bg_other_points
            BindingUtils.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.bg_passive_points
            BindingUtils.findChildViewById<ImageView>(view, id) ?: return@run
            // The cast uses as, not as?, so a root that is not a ConstraintLayout throws
            // ClassCastException rather than the missing-view error. Because it sits after the
            // four background checks, an absent background view is reported before a wrong root
            // type.
            val root = view as ConstraintLayout
            id = R.id.iv_accelerator_table
            BindingUtils.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ln_accelerator1
            // Many lookups here and below discard their result. Those views must still exist,
            // since a null aborts the binding, but they are not stored, and nothing in this class
            // can reach them through the binding.
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator3_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator3_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator3_3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator4
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator5
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_accelerator_bottom
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_active_point1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_active_point2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_active_point2_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_active_point2_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_active_point3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_active_point3_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points1_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points2_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points2_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points2_3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points2_4
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points2_6
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points3_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points3_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points3_3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points4
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points4_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points5
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_other_points5_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point1_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point1_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point1_3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point1_4
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point1_5
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point2_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point2_11
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point2_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point2_3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point3
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point3_1
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.ln_passive_point3_2
            BindingUtils.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.status_view
            // The status bar view is typed as StatusBarView for the lookup but is not kept, so its
            // presence is checked and nothing more.
            BindingUtils.findChildViewById<StatusBarView>(view, id) ?: return@run
            id = R.id.title_view
            // The title view is the first kept result. It becomes the second constructor argument,
            // and initView sets its title.
            val titleView = BindingUtils.findChildViewById<CommonTitleView>(view, id) ?: return@run
            id = R.id.tv_accelerator1
            // From here, every named val is a text view that initView writes into. The unnamed
            // lookups mixed between them are presence checks only.
            val tvAccelerator1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator2
            val tvAccelerator2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator3
            val tvAccelerator3 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator3_1
            val tvAccelerator3_1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator3_2
            val tvAccelerator3_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator3_3
            val tvAccelerator3_3 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator4
            val tvAccelerator4 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator5
            val tvAccelerator5 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_accelerator_bottom
            // tv_accelerator_bottom is required but not passed to the binding. Nothing in this
            // class sets its text, so it shows whatever the layout gives it; the same holds for
            // every other checked-only text view.
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_active_point1
            val tvActivePoint1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_active_point2
            val tvActivePoint2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_active_point2_1
            val tvActivePoint2_1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_active_point2_2
            val tvActivePoint2_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_active_point3
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_active_point3_1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_content1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points1_1
            val tvOtherPoints1_1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points2
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points2_1
            val tvOtherPoints2_1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points2_2
            val tvOtherPoints2_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points2_3
            val tvOtherPoints2_3 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points2_4
            val tvOtherPoints2_4 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points2_6
            val tvOtherPoints2_6 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points3
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points3_1
            val tvOtherPoints3_1 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points3_2
            val tvOtherPoints3_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points3_3
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points4
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points4_1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points5
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_other_points5_1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point1_1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point1_2
            val tvPassivePoint1_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point1_3
            val tvPassivePoint1_3 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point1_4
            val tvPassivePoint1_4 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point1_5
            val tvPassivePoint1_5 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point2
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point2_1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point2_11
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point2_2
            val tvPassivePoint2_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point2_3
            val tvPassivePoint2_3 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point3
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point3_1
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_passive_point3_2
            val tvPassivePoint3_2 = BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_title1
            // tv_title1 is the last check. The binding is built only once this lookup and all
            // earlier ones have found their views.
            BindingUtils.findChildViewById<TextView>(view, id) ?: return@run
            // The arguments are positional, so their order must match the ActivityRulesCaiBinding
            // constructor: root, titleView, then the accelerator, active point, other points and
            // passive point text views in the order listed. Swapping two TextView arguments would
            // still compile but would route text into the wrong view.
            return ActivityRulesCaiBinding(
                root, titleView, tvAccelerator1, tvAccelerator2,
                tvAccelerator3, tvAccelerator3_1, tvAccelerator3_2, tvAccelerator3_3, tvAccelerator4,
                tvAccelerator5, tvActivePoint1, tvActivePoint2, tvActivePoint2_1, tvActivePoint2_2,
                tvOtherPoints1_1, tvOtherPoints2_1, tvOtherPoints2_2, tvOtherPoints2_3, tvOtherPoints2_4,
                tvOtherPoints2_6, tvOtherPoints3_1, tvOtherPoints3_2, tvPassivePoint1_2, tvPassivePoint1_3,
                tvPassivePoint1_4, tvPassivePoint1_5, tvPassivePoint2_2, tvPassivePoint2_3, tvPassivePoint3_2
            )
        }
        // Reached only after an early return@run, while id still holds the id of the missing view.
        // getResourceName returns the full package:type/entry form, so a missing ln_accelerator2
        // yields a message ending in id/ln_accelerator2.
        val resourceName = view.resources.getResourceName(id)
        // The error type is NullPointerException, so an absent required view fails as soon as the
        // binding is created, not later when one of its fields is first used.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Left empty because every text on this screen comes from string and color resources read in
     * initView. There is nothing else to fetch.
     */
    override fun loadData() {
    }

    override fun initView() {
        // This cast holds only if the base class's binding is the ActivityRulesCaiBinding built by
        // createViewBinding. If it is any other binding type, initView throws ClassCastException
        // before any text is set.
        val binding = this.binding as ActivityRulesCaiBinding
        // The title is the only text set through the CommonTitleView. The rest goes straight to
        // TextView.text.
        binding.titleView.setTitle(getString(R.string.s_rules))
        // Every block below follows one pattern. It loads the full sentence, then passes it to
        // applyBoldColors with one Triple per fragment: the fragment string from its own _bold
        // resource, a color int from getColor, and a Boolean flag. The result becomes the view's
        // text.
        val text1 = getString(R.string.s_cai_rule_active1)
        // The first two active point texts and all five accelerator texts pass true as the
        // Triple's third value. Every other applyBoldColors call in this method passes false.
        binding.tvActivePoint1.text = SpanFormatter.applyBoldColors(
            text1,
            Triple(getString(R.string.s_cai_rule_active1_bold), getColor(R.color.white), true)
        )
        val text2 = getString(R.string.s_cai_rule_active2)
        binding.tvActivePoint2.text = SpanFormatter.applyBoldColors(
            text2,
            Triple(getString(R.string.s_cai_rule_active2_bold), getColor(R.color.white), true)
        )
        // These sub-points keep the white fragment color used above but pass false for the flag,
        // unlike tvActivePoint1 and tvActivePoint2.
        val text2_1 = getString(R.string.s_cai_rule_active2_1)
        binding.tvActivePoint2_1.text = SpanFormatter.applyBoldColors(
            text2_1,
            Triple(getString(R.string.s_cai_rule_active2_1_bold), getColor(R.color.white), false)
        )
        val text2_2 = getString(R.string.s_cai_rule_active2_2)
        binding.tvActivePoint2_2.text = SpanFormatter.applyBoldColors(
            text2_2,
            Triple(getString(R.string.s_cai_rule_active2_2_bold), getColor(R.color.white), false)
        )
        // The accelerator texts repeat the active point pattern: a white fragment with the flag
        // true, each read from the matching _bold resource.
        val text3 = getString(R.string.s_cai_rule_accelerator1)
        binding.tvAccelerator1.text = SpanFormatter.applyBoldColors(
            text3,
            Triple(getString(R.string.s_cai_rule_accelerator1_bold), getColor(R.color.white), true)
        )
        val text4 = getString(R.string.s_cai_rule_accelerator2)
        binding.tvAccelerator2.text = SpanFormatter.applyBoldColors(
            text4,
            Triple(getString(R.string.s_cai_rule_accelerator2_bold), getColor(R.color.white), true)
        )
        val text5 = getString(R.string.s_cai_rule_accelerator3)
        binding.tvAccelerator3.text = SpanFormatter.applyBoldColors(
            text5,
            Triple(getString(R.string.s_cai_rule_accelerator3_bold), getColor(R.color.white), true)
        )
        // These three lines skip applyBoldColors. getString substitutes the literal "+1" into the
        // resource's format placeholder, so each of these views gets plain text with no spans.
        binding.tvAccelerator3_1.text =
            getString(R.string.s_accelerator_verification_twitter, "+1")
        binding.tvAccelerator3_2.text =
            getString(R.string.s_accelerator_verification_discord, "+1")
        binding.tvAccelerator3_3.text =
            getString(R.string.s_accelerator_verification_telegram, "+1")
        val text6 = getString(R.string.s_cai_rule_accelerator4)
        binding.tvAccelerator4.text = SpanFormatter.applyBoldColors(
            text6,
            Triple(getString(R.string.s_cai_rule_accelerator4_bold), getColor(R.color.white), true)
        )
        val text7 = getString(R.string.s_cai_rule_accelerator5)
        binding.tvAccelerator5.text = SpanFormatter.applyBoldColors(
            text7,
            Triple(getString(R.string.s_cai_rule_accelerator5_bold), getColor(R.color.white), true)
        )
        // The passive point texts start here. This first one uses a white fragment with the flag
        // false, the same values later used by most of the other point texts.
        val text8 = getString(R.string.s_cai_rule_passivepoints1_2)
        binding.tvPassivePoint1_2.text = SpanFormatter.applyBoldColors(
            text8,
            Triple(
                getString(R.string.s_cai_rule_passivepoints1_2_bold),
                getColor(R.color.white),
                false
            )
        )
        // This is the only call in the method with two Triples. bold1 is given white and bold2
        // color_39F881, and both are handed to applyBoldColors for the same sentence, so one view
        // carries both highlights.
        val text9 = getString(R.string.s_cai_rule_passivepoints1_3)
        binding.tvPassivePoint1_3.text = SpanFormatter.applyBoldColors(
            text9,
            Triple(
                getString(R.string.s_cai_rule_passivepoints1_3_bold1),
                getColor(R.color.white),
                false
            ),
            Triple(
                getString(R.string.s_cai_rule_passivepoints1_3_bold2),
                getColor(R.color.color_39F881),
                false
            )
        )

        // This uses a white fragment like tvPassivePoint1_2. The color_39F881 fragments resume at
        // the next entry.
        val text10 = getString(R.string.s_cai_rule_passivepoints1_4)
        binding.tvPassivePoint1_4.text = SpanFormatter.applyBoldColors(
            text10,
            Triple(
                getString(R.string.s_cai_rule_passivepoints1_4_bold),
                getColor(R.color.white),
                false
            )
        )
        // From this entry through tvOtherPoints1_1, every fragment uses color_39F881 with the flag
        // false. Each color comes from getColor on the activity context.
        val text11 = getString(R.string.s_cai_rule_passivepoints1_5)
        binding.tvPassivePoint1_5.text = SpanFormatter.applyBoldColors(
            text11,
            Triple(
                getString(R.string.s_cai_rule_passivepoints1_5_bold),
                getColor(R.color.color_39F881),
                false
            )
        )
        val text12 = getString(R.string.s_cai_rule_passivepoints2_2)
        binding.tvPassivePoint2_2.text = SpanFormatter.applyBoldColors(
            text12,
            Triple(
                getString(R.string.s_cai_rule_passivepoints2_2_bold),
                getColor(R.color.color_39F881),
                false
            )
        )
        val text13 = getString(R.string.s_cai_rule_passivepoints2_3)
        binding.tvPassivePoint2_3.text = SpanFormatter.applyBoldColors(
            text13,
            Triple(
                getString(R.string.s_cai_rule_passivepoints2_3_bold),
                getColor(R.color.color_39F881),
                false
            )
        )
        // tvPassivePoint3_2 is the last passive point text filled. tv_passive_point3 and
        // tv_passive_point3_1 were only checked, so their text is not set here.
        val text14 = getString(R.string.s_cai_rule_passivepoints3_2)
        binding.tvPassivePoint3_2.text = SpanFormatter.applyBoldColors(
            text14,
            Triple(
                getString(R.string.s_cai_rule_passivepoints3_2_bold),
                getColor(R.color.color_39F881),
                false
            )
        )
        // The other points texts begin with one color_39F881 fragment. Every other points call
        // after this one uses white instead.
        val text15 = getString(R.string.s_cai_rule_other_points1_1)
        binding.tvOtherPoints1_1.text = SpanFormatter.applyBoldColors(
            text15,
            Triple(
                getString(R.string.s_cai_rule_other_points1_1_bold),
                getColor(R.color.color_39F881),
                false
            )
        )
        // The remaining other points texts all pass one white fragment with the flag false, so
        // changing their look means editing each block or its resources.
        val text16 = getString(R.string.s_cai_rule_other_points2_1)
        binding.tvOtherPoints2_1.text = SpanFormatter.applyBoldColors(
            text16,
            Triple(
                getString(R.string.s_cai_rule_other_points2_1_bold),
                getColor(R.color.white),
                false
            )
        )
        val text17 = getString(R.string.s_cai_rule_other_points2_2)
        binding.tvOtherPoints2_2.text = SpanFormatter.applyBoldColors(
            text17,
            Triple(
                getString(R.string.s_cai_rule_other_points2_2_bold),
                getColor(R.color.white),
                false
            )
        )
        val text18 = getString(R.string.s_cai_rule_other_points2_3)
        binding.tvOtherPoints2_3.text = SpanFormatter.applyBoldColors(
            text18,
            Triple(
                getString(R.string.s_cai_rule_other_points2_3_bold),
                getColor(R.color.white),
                false
            )
        )
        val text19 = getString(R.string.s_cai_rule_other_points2_4)
        binding.tvOtherPoints2_4.text = SpanFormatter.applyBoldColors(
            text19,
            Triple(
                getString(R.string.s_cai_rule_other_points2_4_bold),
                getColor(R.color.white),
                false
            )
        )

        // Each sentence and its fragment come from separate resources, so a translation must keep
        // each fragment matching its sentence for the pair to line up.
        val text20 = getString(R.string.s_cai_rule_other_points2_6)
        binding.tvOtherPoints2_6.text = SpanFormatter.applyBoldColors(
            text20,
            Triple(
                getString(R.string.s_cai_rule_other_points2_6_bold),
                getColor(R.color.white),
                false
            )
        )
        // Only 3_1 and 3_2 of the third group are filled. tv_other_points3 and tv_other_points3_3
        // keep whatever the layout gives them.
        val text21 = getString(R.string.s_cai_rule_other_points3_1)
        binding.tvOtherPoints3_1.text = SpanFormatter.applyBoldColors(
            text21,
            Triple(
                getString(R.string.s_cai_rule_other_points3_1_bold),
                getColor(R.color.white),
                false
            )
        )
        // This is the last text set. After it, the headings and the checked-only groups, such as
        // the fourth and fifth other points views, show only the text from the layout.
        val text22 = getString(R.string.s_cai_rule_other_points3_2)
        binding.tvOtherPoints3_2.text = SpanFormatter.applyBoldColors(
            text22,
            Triple(
                getString(R.string.s_cai_rule_other_points3_2_bold),
                getColor(R.color.white),
                false
            )
        )
    }
}
