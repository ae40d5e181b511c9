/*
 * Performs one deferred UI action on the target, chosen by the integer type, so one Runnable class
 * can be posted for many screens. Each branch casts target to the class its type expects, so a
 * mismatched pair throws ClassCastException when run. Types 0 to 6 change navigation, visibility,
 * layout or scroll position. Types 7 to 10 and any other value capture a view to an image file and
 * pass its path to ImageSaver with the current activity. No state is kept between runs besides the
 * two constructor values.
 */
package app.ui.dispatch

import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lifecycle2.ActivityTracker
import app.util.DisplayUtils
import app.util.ViewUtils
import characterlist.ExploreFragment
import app.viewbinding.CreatePlotsDetailBinding
import app.viewbinding.ScrollTitleBinding as CreatePlotsGuideBinding
import app.viewbinding.ExploreBinding
import app.viewbinding.MainTabBinding
import feedback.SaveFeedback
import kotlin.math.abs
import me.jingbin.library.ByRecyclerView
import xyz.valsazo.gptx.AppGlobals
import util.ImageSaver
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.mvp.main.explore.category.CharacterCategoryEditView
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatBottomGuidedView
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity
import xyz.valsazo.gptx.widgets.AutoLoopPlusGalleryView
import xyz.valsazo.gptx.widgets.capture.CharacterProfileCaptureView
import xyz.valsazo.gptx.widgets.capture.ChatCaptureView
import xyz.valsazo.gptx.widgets.capture.CreatorProfileCaptureView
import xyz.valsazo.gptx.widgets.capture.EarnedYesterdayCaptureView
import xyz.valsazo.gptx.widgets.capture.PlotsChatCaptureView

class ActionRunnable(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            // Switches the main pager to page 0 without a smooth scroll animation.
            0 -> {
                val activity = target as MainActivity
                (activity.binding as MainTabBinding).viewpager.setCurrentItem(0, false)
            }

            1 -> {
                val fragment = target as ExploreFragment
                // An empty query does nothing. Otherwise the result list jumps back to the top and
                // a refresh starts before searchCharacters(false) reloads the results.
                if (fragment.searchText.isNotEmpty()) {
                    (fragment.binding as ExploreBinding).rvSearchResult.scrollToPosition(0)
                    (fragment.binding as ExploreBinding).refreshSearchResult.autoRefresh()
                    fragment.searchCharacters(false)
                }
            }

            2 -> {
                // Hides the edit view together with its content layout. The mask is made INVISIBLE
                // rather than GONE, so it still keeps its layout space.
                val view = target as CharacterCategoryEditView
                view.setVisibility(View.GONE)
                (view.binding.contentLayout as ConstraintLayout).setVisibility(View.GONE)
                view.binding.maskView.setVisibility(View.INVISIBLE)
            }

            3 -> {
                // Swaps the loading frame for the guide scroller, then shows the guide entry at
                // currentIndex. An index out of range yields null, and the text is left unchanged.
                val view = target as PlotsChatBottomGuidedView
                (view.binding.flLoading as FrameLayout).setVisibility(View.INVISIBLE)
                (view.binding.guideScrollView as HorizontalScrollView).setVisibility(View.VISIBLE)
                (view.guideList.getOrNull(view.currentIndex) as PlotsGuidedBean?)?.let {
                    (view.binding.guideScrollView as HorizontalScrollView).scrollTo(0, 0)
                    val tv = view.binding.guideText as TextView
                    val param = tv.layoutParams as FrameLayout.LayoutParams
                    val text = it.content
                    val textPaint = Paint()
                    // Measures at 14sp rounded to whole pixels: with scaledDensity 3.0 the size is
                    // (42 + 0.5).toInt() = 42 px.
                    textPaint.setTextSize(
                        (AppGlobals.context.getResources().getDisplayMetrics().scaledDensity * 14 + 0.5f).toInt()
                                .toFloat()
                    )
                    val width = textPaint.measureText(text)
                    // Long text starts at the left edge, short text stays centered
                    if (width >= DisplayUtils.screenWidth() - DisplayUtils.dpToPx(34)) {
                        param.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    } else {
                        param.gravity = Gravity.CENTER
                    }
                    // Reassigning layoutParams is what makes the new gravity take effect.
                    tv.layoutParams = param
                    tv.text = it.content
                }
            }

            4 -> {
                val activity = target as CreatePlotsDetailActivity
                // Skipped once the activity is finishing, since the posted action may run after
                // teardown has begun.
                if (activity.isFinishing) return
                // The target y is the anchor view's top while a focus is pending, otherwise the
                // top of the content.
                val top =
                    if (activity.isPendingFocus) (activity.binding as CreatePlotsDetailBinding).anchorView.top else 0
                val scrollView = (activity.binding as CreatePlotsDetailBinding).scrollView
                // smoothScrollBy takes deltas, so subtracting the current scroll turns the target
                // into an absolute position. At scrollY 500 with an anchor top of 200 it scrolls
                // by -300, and x returns to 0.
                scrollView.smoothScrollBy(
                    0 - scrollView.getScrollX(),
                    top - scrollView.getScrollY(),
                )
            }

            5 -> {
                val activity = target as CreatePlotsGuideActivity
                if (activity.isFinishing) return
                val scrollView = (activity.binding as CreatePlotsGuideBinding).scrollView
                scrollView.smoothScrollBy(
                    0 - scrollView.getScrollX(),
                    abs(activity.targetView?.top ?: 0) - scrollView.getScrollY(),
                )
            }

            6 -> {
                val view = target as AutoLoopPlusGalleryView
                // Advances one slide and wraps around. With 5 items, position 4 becomes 5, which
                // is not below the count, so it resets to 0. An empty adapter also lands on 0.
                view.currentPosition = view.currentPosition + 1
                if (view.currentPosition >= AutoLoopPlusGalleryView.getGalleryAdapterOf(view)
                        .itemCount
                ) {
                    view.currentPosition = 0
                }
                (view.binding.headerView as ByRecyclerView).smoothScrollToPosition(view.currentPosition)
            }

            7 -> {
                val view = target as CharacterProfileCaptureView
                val file = ViewUtils.captureScrollViewToFile(view)
                // Saving and the feedback happen only when a file was produced and exists on disk.
                // A null current activity is passed to ImageSaver as it is.
                if (file != null && file.exists()) {
                    ImageSaver.save(ActivityTracker.currentActivity?.get(), file.absolutePath)
                    SaveFeedback.show()
                }
            }

            8 -> {
                // This type saves the image without showing feedback.
                val view = target as ChatCaptureView
                val file = ViewUtils.captureScrollViewToFile(view)
                if (file != null && file.exists()) {
                    ImageSaver.save(ActivityTracker.currentActivity?.get(), file.absolutePath)
                }
            }

            9 -> {
                val view = target as CreatorProfileCaptureView
                // SaveFeedback below runs even when the capture returned null or a file that does
                // not exist.
                val file = ViewUtils.captureToFile(view)
                if (file != null && file.exists()) {
                    ImageSaver.save(ActivityTracker.currentActivity?.get(), file.absolutePath)
                }
                SaveFeedback.show()
            }

            10 -> {
                // This type saves the image without showing feedback.
                val view = target as EarnedYesterdayCaptureView
                val file = ViewUtils.captureToFile(view)
                if (file != null && file.exists()) {
                    ImageSaver.save(ActivityTracker.currentActivity?.get(), file.absolutePath)
                }
            }

            else -> {
                // Every type not listed above lands here, so the target must be a
                // PlotsChatCaptureView.
                val view = target as PlotsChatCaptureView
                val file = ViewUtils.captureScrollViewToFile(view)
                if (file != null && file.exists()) {
                    ImageSaver.save(ActivityTracker.currentActivity?.get(), file.absolutePath)
                }
            }
        }
    }
}
