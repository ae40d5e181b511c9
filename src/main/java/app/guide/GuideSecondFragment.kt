/*
 * Second guide page: inflates fragment_guid2, requires its image, status bar and title views, and
 * passes them with the root to a ContentBinding. Unlike the other guide pages, it has no tip view
 * and it keeps the found views. onViewReady starts loadData, and a pause on a first install
 * records this page.
 */
package app.guide

import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.base.DefaultPresenter
import app.util.AppFlags
import app.storage.AppStorage
import ui.binding.ContentBinding
import androidx.viewbinding.ViewBindings as AppUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class GuideSecondFragment : BaseFragment<ContentBinding, DefaultPresenter>() {

    /**
     * Zero-based position; onPause stores it one-based, so 1 becomes "splash2".
     */
    var pageIndex = 0

    override fun initView() {
    }

    override fun onViewReady() {
        loadData()
    }

    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ContentBinding {
        // Inflated with a null parent and no attach, so the root's layout params are not resolved
        // against a container.
        val view = layoutInflater.inflate(R.layout.fragment_guid2, null, false)
        // Id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.iv_guide
        val image = AppUtils.findChildViewById(view, R.id.iv_guide) as ImageView?
        if (image != null) {
            missingId = R.id.status_view
            val statusBar = AppUtils.findChildViewById(view, R.id.status_view) as StatusBarView?
            if (statusBar != null) {
                missingId = R.id.tv_guide_title
                val title = AppUtils.findChildViewById(view, R.id.tv_guide_title) as TextView?
                if (title != null) {
                    // The root must be a ConstraintLayout or the cast throws; the last argument,
                    // 3, is passed as given.
                    return ContentBinding(view as ConstraintLayout, image, statusBar, title, 3)
                }
            }
        }
        // The message carries the full resource name of whichever of the three views was absent.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onPause() {
        super.onPause()
        val splash = "splash" + (pageIndex + 1)
        // Written only when AppFlags.isFirstInstall() is true. The key is shared with the other guide pages, so the
        // latest pause wins.
        if (AppFlags.isFirstInstall()) {
            // apply() queues the write without blocking the pause.
            AppStorage.prefs.edit().putString("analysic_first_background_source", splash).apply()
        }
    }
}
