/*
 * Shows a row of fifteen stage markers, each an ImageView with a TextView label, and highlights
 * the one matching a given level. The constructor inflates widget_intimacy_stage_level into the
 * view itself and resolves all thirty children into a binding, failing at once if any is absent.
 * setProgress works in two passes on every call. It first puts all images back to darkColor and
 * all labels to color_545456 and hides labels 2 to 14. It then tints, colours and shows only the
 * marker for the level passed in.
 */
package xyz.valsazo.gptx.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ResUtils
import androidx.viewbinding.ViewBindings
import app.viewbinding.IntimacyStageLevelViewBinding
import xyz.valsazo.gptx.R

/**
 * Until setProgress is first called, the markers keep the tints, colours and visibility set in the
 * layout file.
 */
class IntimacyStageLevelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Holds the fifteen marker images and fifteen labels; it is private, so setProgress is the
     * only way callers change them.
     */
    private val binding: IntimacyStageLevelViewBinding
    init {
        // With attachToRoot set to true, inflate returns the root it was given, so inflate is this
        // view and the layout's children become its children. That is also why the cast to
        // LinearLayout below succeeds.
        val inflate = LayoutInflater.from(context).inflate(R.layout.widget_intimacy_stage_level, this, true)
        // Fails the same way as generated view binding when a required child is missing
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        // Each lookup searches the inflated tree by id. A child of another type fails the cast
        // with ClassCastException, while a missing one reaches missing() and throws
        // NullPointerException naming the resource.
        val ivLevel1 = ViewBindings.findChildViewById(inflate, R.id.iv_level1) as ImageView? ?: missing(R.id.iv_level1)
        val ivLevel10 = ViewBindings.findChildViewById(inflate, R.id.iv_level10) as ImageView? ?: missing(R.id.iv_level10)
        val ivLevel11 = ViewBindings.findChildViewById(inflate, R.id.iv_level11) as ImageView? ?: missing(R.id.iv_level11)
        val ivLevel12 = ViewBindings.findChildViewById(inflate, R.id.iv_level12) as ImageView? ?: missing(R.id.iv_level12)
        val ivLevel13 = ViewBindings.findChildViewById(inflate, R.id.iv_level13) as ImageView? ?: missing(R.id.iv_level13)
        val ivLevel14 = ViewBindings.findChildViewById(inflate, R.id.iv_level14) as ImageView? ?: missing(R.id.iv_level14)
        val ivLevel15 = ViewBindings.findChildViewById(inflate, R.id.iv_level15) as ImageView? ?: missing(R.id.iv_level15)
        val ivLevel2 = ViewBindings.findChildViewById(inflate, R.id.iv_level2) as ImageView? ?: missing(R.id.iv_level2)
        val ivLevel3 = ViewBindings.findChildViewById(inflate, R.id.iv_level3) as ImageView? ?: missing(R.id.iv_level3)
        val ivLevel4 = ViewBindings.findChildViewById(inflate, R.id.iv_level4) as ImageView? ?: missing(R.id.iv_level4)
        val ivLevel5 = ViewBindings.findChildViewById(inflate, R.id.iv_level5) as ImageView? ?: missing(R.id.iv_level5)
        val ivLevel6 = ViewBindings.findChildViewById(inflate, R.id.iv_level6) as ImageView? ?: missing(R.id.iv_level6)
        val ivLevel7 = ViewBindings.findChildViewById(inflate, R.id.iv_level7) as ImageView? ?: missing(R.id.iv_level7)
        val ivLevel8 = ViewBindings.findChildViewById(inflate, R.id.iv_level8) as ImageView? ?: missing(R.id.iv_level8)
        val ivLevel9 = ViewBindings.findChildViewById(inflate, R.id.iv_level9) as ImageView? ?: missing(R.id.iv_level9)
        // Labels are looked up the same way; all thirty lookups finish before the binding is
        // built, so a layout lacking any one of them never yields a partly filled binding.
        val tvLevel1 = ViewBindings.findChildViewById(inflate, R.id.tv_level1) as TextView? ?: missing(R.id.tv_level1)
        val tvLevel10 = ViewBindings.findChildViewById(inflate, R.id.tv_level10) as TextView? ?: missing(R.id.tv_level10)
        val tvLevel11 = ViewBindings.findChildViewById(inflate, R.id.tv_level11) as TextView? ?: missing(R.id.tv_level11)
        val tvLevel12 = ViewBindings.findChildViewById(inflate, R.id.tv_level12) as TextView? ?: missing(R.id.tv_level12)
        val tvLevel13 = ViewBindings.findChildViewById(inflate, R.id.tv_level13) as TextView? ?: missing(R.id.tv_level13)
        val tvLevel14 = ViewBindings.findChildViewById(inflate, R.id.tv_level14) as TextView? ?: missing(R.id.tv_level14)
        val tvLevel15 = ViewBindings.findChildViewById(inflate, R.id.tv_level15) as TextView? ?: missing(R.id.tv_level15)
        val tvLevel2 = ViewBindings.findChildViewById(inflate, R.id.tv_level2) as TextView? ?: missing(R.id.tv_level2)
        val tvLevel3 = ViewBindings.findChildViewById(inflate, R.id.tv_level3) as TextView? ?: missing(R.id.tv_level3)
        val tvLevel4 = ViewBindings.findChildViewById(inflate, R.id.tv_level4) as TextView? ?: missing(R.id.tv_level4)
        val tvLevel5 = ViewBindings.findChildViewById(inflate, R.id.tv_level5) as TextView? ?: missing(R.id.tv_level5)
        val tvLevel6 = ViewBindings.findChildViewById(inflate, R.id.tv_level6) as TextView? ?: missing(R.id.tv_level6)
        val tvLevel7 = ViewBindings.findChildViewById(inflate, R.id.tv_level7) as TextView? ?: missing(R.id.tv_level7)
        val tvLevel8 = ViewBindings.findChildViewById(inflate, R.id.tv_level8) as TextView? ?: missing(R.id.tv_level8)
        val tvLevel9 = ViewBindings.findChildViewById(inflate, R.id.tv_level9) as TextView? ?: missing(R.id.tv_level9)
        // The arguments run in text order of the ids (level 1, then 10 to 15, then 2 to 9), images
        // before labels, and must line up with the binding constructor's parameters. All images
        // share one type and all labels another, so swapping two still compiles but binds a field
        // to the wrong marker.
        binding = IntimacyStageLevelViewBinding(
            inflate as LinearLayout, ivLevel1,
            ivLevel10, ivLevel11, ivLevel12, ivLevel13, ivLevel14,
            ivLevel15, ivLevel2, ivLevel3, ivLevel4, ivLevel5,
            ivLevel6, ivLevel7, ivLevel8, ivLevel9, tvLevel1,
            tvLevel10, tvLevel11, tvLevel12, tvLevel13, tvLevel14,
            tvLevel15, tvLevel2, tvLevel3, tvLevel4, tvLevel5,
            tvLevel6, tvLevel7, tvLevel8, tvLevel9
        )
    }

    /**
     * Highlights at most one marker: after the reset, only the entry for level gets color_FFCC15
     * as tint and text colour and is made visible. For level 7, ivLevel7 and tvLevel7 take
     * color_FFCC15 and tvLevel7 shows, while markers 1 to 6 stay at darkColor like 8 to 15, so
     * lower stages are not filled in. A value outside 1 to 15, such as 0 or 16, matches the empty
     * else branch and highlights nothing.
     */
    fun setProgress(level: Int) {
        // ColorStateList is immutable, so one instance serves all fifteen images.
        val darkColor = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_3D3D3D))
        binding.ivLevel1.backgroundTintList = darkColor
        binding.ivLevel2.backgroundTintList = darkColor
        binding.ivLevel3.backgroundTintList = darkColor
        binding.ivLevel4.backgroundTintList = darkColor
        binding.ivLevel5.backgroundTintList = darkColor
        binding.ivLevel6.backgroundTintList = darkColor
        binding.ivLevel7.backgroundTintList = darkColor
        binding.ivLevel8.backgroundTintList = darkColor
        binding.ivLevel9.backgroundTintList = darkColor
        binding.ivLevel10.backgroundTintList = darkColor
        binding.ivLevel11.backgroundTintList = darkColor
        binding.ivLevel12.backgroundTintList = darkColor
        binding.ivLevel13.backgroundTintList = darkColor
        binding.ivLevel14.backgroundTintList = darkColor
        binding.ivLevel15.backgroundTintList = darkColor

        // Labels 1 and 15 are not hidden here, so they keep whatever visibility they already have:
        // the layout's initial one, or VISIBLE after a call for level 1 or 15. Labels 2 to 14
        // appear only while their level is the current one.
        binding.tvLevel2.visibility = View.INVISIBLE
        binding.tvLevel3.visibility = View.INVISIBLE
        binding.tvLevel4.visibility = View.INVISIBLE
        binding.tvLevel5.visibility = View.INVISIBLE
        binding.tvLevel6.visibility = View.INVISIBLE
        binding.tvLevel7.visibility = View.INVISIBLE
        binding.tvLevel8.visibility = View.INVISIBLE
        binding.tvLevel9.visibility = View.INVISIBLE
        binding.tvLevel10.visibility = View.INVISIBLE
        binding.tvLevel11.visibility = View.INVISIBLE
        binding.tvLevel12.visibility = View.INVISIBLE
        binding.tvLevel13.visibility = View.INVISIBLE
        binding.tvLevel14.visibility = View.INVISIBLE

        // Every label, including 1 and 15, goes back to color_545456, so the previous highlight's
        // text colour does not linger when the level changes.
        binding.tvLevel1.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel2.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel3.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel4.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel5.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel6.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel7.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel8.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel9.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel10.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel11.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel12.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel13.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel14.setTextColor(ResUtils.getColor(this, R.color.color_545456))
        binding.tvLevel15.setTextColor(ResUtils.getColor(this, R.color.color_545456))

        // Only one branch runs, so at most one marker differs from the reset state. Each branch
        // repeats the same three steps for its index: the image tint, the label's visibility and
        // the label's text colour, the tint and colour both from color_FFCC15.
        when(level) {
            // Level 1 sets tvLevel1 VISIBLE; since the reset never hides it, it stays visible on
            // later calls for other levels.
            1->{
                binding.ivLevel1.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel1.visibility = View.VISIBLE
                binding.tvLevel1.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            2->{
                binding.ivLevel2.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel2.visibility = View.VISIBLE
                binding.tvLevel2.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            3->{
                binding.ivLevel3.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel3.visibility = View.VISIBLE
                binding.tvLevel3.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            4->{
                binding.ivLevel4.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel4.visibility = View.VISIBLE
                binding.tvLevel4.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            5->{
                binding.ivLevel5.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel5.visibility = View.VISIBLE
                binding.tvLevel5.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            6->{
                binding.ivLevel6.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel6.visibility = View.VISIBLE
                binding.tvLevel6.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            7->{
                binding.ivLevel7.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel7.visibility = View.VISIBLE
                binding.tvLevel7.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            8-> {
                binding.ivLevel8.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel8.visibility = View.VISIBLE
                binding.tvLevel8.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            9-> {
                binding.ivLevel9.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel9.visibility = View.VISIBLE
                binding.tvLevel9.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            10 -> {
                binding.ivLevel10.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel10.visibility = View.VISIBLE
                binding.tvLevel10.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            11 -> {
                binding.ivLevel11.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel11.visibility = View.VISIBLE
                binding.tvLevel11.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            12 -> {
                binding.ivLevel12.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel12.visibility = View.VISIBLE
                binding.tvLevel12.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            13 -> {
                binding.ivLevel13.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel13.visibility = View.VISIBLE
                binding.tvLevel13.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            14 -> {
                binding.ivLevel14.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel14.visibility = View.VISIBLE
                binding.tvLevel14.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            // Level 15 likewise sets tvLevel15 VISIBLE, and it stays visible after later calls
            // because the reset skips it. 15 is the highest value any branch handles.
            15 -> {
                binding.ivLevel15.backgroundTintList = ColorStateList.valueOf(ResUtils.getColor(this, R.color.color_FFCC15))
                binding.tvLevel15.visibility = View.VISIBLE
                binding.tvLevel15.setTextColor(ResUtils.getColor(this, R.color.color_FFCC15))
            }
            else ->{}
        }
    }
}
