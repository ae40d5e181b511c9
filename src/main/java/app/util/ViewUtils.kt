package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.constraintlayout.widget.Group
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Small view helpers shared by the screens: click handling that ignores repeated taps, visibility,
 * margins and padding, and capturing a view into an image file for sharing or saving.
 * A null view is ignored by every member, so a binding's optional view needs no check first.
 */
object ViewUtils {
    /** Taps on the same view closer together than this run the action only once. */
    private const val DEFAULT_CLICK_INTERVAL_MS = 500L

    /** Runs [action] with the clicked [view], at most once per 500 ms. */
    @JvmStatic
    fun <T : View> singleClick(view: T?, action: (T) -> Unit) {
        singleClick(DEFAULT_CLICK_INTERVAL_MS, view, action)
    }

    /**
     * Same as singleClick, for shared click handlers that return a value (ActionClickListener);
     * the value is ignored.
     */
    @JvmStatic
    @JvmName("singleClickHandler")
    fun <T : View> singleClick(view: T?, handler: (T) -> Any?) {
        singleClick(DEFAULT_CLICK_INTERVAL_MS, view) { clicked: T -> handler(clicked); Unit }
    }

    /**
     * Runs [action] with the clicked [view]. A tap within [intervalMs] of the last tap that ran the
     * action is dropped, so a double tap does not start a request or a screen twice.
     */
    @JvmStatic
    fun <T : View> singleClick(intervalMs: Long, view: T?, action: (T) -> Unit) {
        if (view == null) return
        var lastRunAt: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            val last = lastRunAt
            if (last == null || now - last >= intervalMs) {
                lastRunAt = now
                action(view)
            }
        }
    }

    /**
     * Runs [action] for a click on any view that [group] references. A ConstraintLayout Group
     * draws nothing itself, so its own click listener would never fire.
     */
    @JvmStatic
    fun onGroupClick(group: Group?, action: (View) -> Unit) {
        val parent = group?.parent as? View ?: return
        for (id in group.referencedIds) {
            singleClick(parent.findViewById<View>(id), action)
        }
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** Sets the top margin in px; views whose layout params have no margins are left as they are. */
    @JvmStatic
    fun setTopMargin(view: View?, px: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = px
        view.layoutParams = params
    }

    /** Sets the bottom margin in px; views whose layout params have no margins are left as they are. */
    @JvmStatic
    fun setBottomMargin(view: View?, px: Int) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = px
        view.layoutParams = params
    }

    /** Sets the bottom padding in px and keeps the other three sides. */
    @JvmStatic
    fun setBottomPadding(view: View?, px: Int) {
        view?.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, px)
    }

    /**
     * Draws [view] as it is laid out now into a PNG in the temporary image folder. Returns null
     * when the view has no size yet or the file cannot be written.
     */
    @JvmStatic
    fun captureToFile(view: View?): File? {
        if (view == null) return null
        return drawToFile(view, view.width, view.height)
    }

    /**
     * Like [captureToFile], but takes the whole scrolled content of [view] rather than only its
     * visible part, so a long card or chat comes out in one image.
     */
    @JvmStatic
    fun captureScrollViewToFile(view: ScrollView?): File? {
        if (view == null) return null
        var contentHeight = 0
        for (i in 0 until view.childCount) {
            contentHeight += view.getChildAt(i).height
        }
        return drawToFile(view, view.width, maxOf(contentHeight, view.height))
    }

    private fun drawToFile(view: View, width: Int, height: Int): File? {
        if (width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return try {
            // draw() called directly starts at the top of the content, whatever the scroll position.
            view.draw(Canvas(bitmap))
            val file = File(FileUtils.tempImageDir(), "capture_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            bitmap.recycle()
        }
    }
}
