/*
 * Bottom dialog that shows three generated-image result pages in a ViewPager2 with a page
 * indicator and lets the user pick one. The fields are shared state: ResultPagerAdapter reads
 * callback, referenceImageUrl and imagePrompt when it builds each page. ImageResultCallback writes
 * imageUrl and toggles swiping, and PlotsResultClickAction reads result and imageUrl when the pick
 * view is clicked.
 */
package app.ui2

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseBindingDialog as BaseBindingFragment
import app.plots.generate.PlotsImageCallback
import app.util.ClickUtils
import app.util.ResUtils
import app.viewbinding.PagerIndicatorBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.ViewPager2IndicatorView

class PlotsResultDialog : BaseBindingFragment<PagerIndicatorBinding>() {

    /**
     * Stays null unless the caller sets it, and while it is null the pick click does nothing.
     */
    var result: PlotsImageCallback? = null

    var callback: ImageResultCallback? = null

    /**
     * Copied into each page fragment when that fragment is created, so setting it after the pages
     * exist does not update them; the same holds for imagePrompt.
     */
    var referenceImageUrl: String = ""

    var imagePrompt: String = ""

    /**
     * Empty until a page reports a selection through ImageResultCallback.
     */
    var imageUrl: String = ""

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_plots_generate_img_result, null, false)
        // Each required view is checked in turn, and missingId names the first absent one in the
        // thrown error; tv_title is checked but not stored.
        var missingId = R.id.btn_close
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
        if (closeButton != null) {
            missingId = R.id.btn_pick
            val pickButton = ViewBindings.findChildViewById<TextView>(view, R.id.btn_pick)
            if (pickButton != null) {
                val layout = view as ConstraintLayout
                missingId = R.id.indicatorView
                val indicatorView = ViewBindings.findChildViewById<ViewPager2IndicatorView>(view, R.id.indicatorView)
                if (indicatorView != null) {
                    missingId = R.id.tv_title
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                        missingId = R.id.viewPager
                        val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                        if (pager != null) {
                            return PagerIndicatorBinding(layout, closeButton, pickButton, indicatorView, pager)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onInitDialog() {
    }

    override fun setupViews() {
        gravity = Gravity.BOTTOM
        widthRatio = 1.0
        dimAmount = 0.5f
        animStyle = R.style.BottomDialogAnimation
        ClickUtils.setOnClick(binding.image, PlotsResultClickAction(this, 0))
        ClickUtils.setOnClick(binding.titleText, PlotsResultClickAction(this, 1))
        // callback has to exist before the adapter is attached, because createFragment hands it to
        // every page.
        callback = ImageResultCallback(this)
        val adapter = ResultPagerAdapter(this)
        binding.pager.setAdapter(adapter)
        // A limit of 3 covers all three pages, so none is destroyed while the dialog is open;
        // swiping stays off until updateInputState enables it.
        binding.pager.offscreenPageLimit = 3
        binding.pager.setUserInputEnabled(false)
        val accent = ResUtils.getColor(this, R.color.color_39F881)
        val indicator = ResUtils.getColor(this, R.color.white_p25)
        binding.indicatorView.normalPaint.setColor(indicator)
        binding.indicatorView.selectedPaint.setColor(accent)
        binding.indicatorView.invalidate()
        binding.indicatorView.bindViewPager(binding.pager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
