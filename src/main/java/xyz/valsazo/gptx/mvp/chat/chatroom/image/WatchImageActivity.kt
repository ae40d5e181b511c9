/*
 * Shows one image full screen in a non-swipeable pager with a close button. readIntentData adds
 * the URL from the intent to imageUrls. createViewBinding inflates the layout and checks that the
 * required views exist. initView sets up the bars, the close click and the adapter, then hands the
 * list to the adapter, so the URL must already be stored by then.
 */
package xyz.valsazo.gptx.mvp.chat.chatroom.image

import app.ui2.SelectionItemAdapter
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.ViewUtils
import com.gyf.immersionbar.ImmersionBar
import app.viewbinding.ImagePagerBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class WatchImageActivity : BaseActivity() {

    private lateinit var mImageAdapter: SelectionItemAdapter
    private val imageUrls = ArrayList<String>()

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_watch_image, null, false)
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.btn_close
        val btnClose = ViewFinder.findChildViewById<ImageView>(view, R.id.btn_close)
        if (btnClose != null) {
            missingId = R.id.status_view
            // The status view is only checked for presence; the binding does not keep it.
            if (ViewFinder.findChildViewById<StatusBarView>(view, R.id.status_view) != null) {
                missingId = R.id.viewPager
                val viewPager = ViewFinder.findChildViewById<ViewPager2>(view, R.id.viewPager)
                if (viewPager != null) {
                    // Reached only when all three lookups succeed; for example, a layout without
                    // viewPager throws with that view's resource name.
                    return ImagePagerBinding(view as ConstraintLayout, btnClose, viewPager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onReady() {}

    override fun initView() {
        // With a navigation bar the immersive setup is used; otherwise only the status bar is
        // tinted.
        if (ImmersionBar.hasNavigationBar(this)) initImmersionBar() else initStatusBar(R.color.page_bg_black)

        val views = binding as ImagePagerBinding
        ViewUtils.singleClick(views.btnClose) { finish() }

        mImageAdapter = SelectionItemAdapter(3)
        views.viewPager.adapter = mImageAdapter
        views.viewPager.offscreenPageLimit = 1
        // Swiping is disabled, so only the adapter's current page is shown.
        views.viewPager.isUserInputEnabled = false

        mImageAdapter.setData(imageUrls)
    }

    override fun readIntentData() {
        // A null intent or a missing extra still adds one entry, an empty string.
        val url = intent?.getStringExtra("extra_image_url") ?: ""
        imageUrls.add(url)
    }
}
