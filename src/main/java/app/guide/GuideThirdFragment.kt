/*
 * Third guide page: inflates fragment_guid3, checks that its four expected child views exist, and
 * wraps only the root in a RootOnlyBinding. onViewReady starts loadData from the base fragment. On
 * a first install, each pause stores this page's one-based name in shared preferences.
 */
package app.guide

import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.base.DefaultPresenter
import app.util.AppFlags
import app.viewbinding.RootOnlyBinding
import app.storage.AppStorage
import androidx.viewbinding.ViewBindings as AppUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class GuideThirdFragment : BaseFragment<RootOnlyBinding, DefaultPresenter>(){

    /**
     * Zero-based position; onPause stores it one-based, so 2 becomes "splash3".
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

    override fun createViewBinding(): RootOnlyBinding {
        // Inflated with a null parent and no attach, so the root's layout params are not resolved
        // against a container.
        val view = layoutInflater.inflate(R.layout.fragment_guid3, null, false)
        // Id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.iv_guide
        // The found views are only checked for presence and are not kept; the binding holds just
        // the root.
        if ((AppUtils.findChildViewById(view, R.id.iv_guide) as ImageView?) != null) {
            missingId = R.id.status_view
            if ((AppUtils.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                missingId = R.id.tv_guide_tip
                if ((AppUtils.findChildViewById(view, R.id.tv_guide_tip) as TextView?) != null) {
                    missingId = R.id.tv_guide_title
                    if ((AppUtils.findChildViewById(view, R.id.tv_guide_title) as TextView?) != null) {
                        // The root must be a ConstraintLayout or the cast throws; the second
                        // argument is 1 here and 0 in GuideFirstFragment.
                        return RootOnlyBinding(view as ConstraintLayout, 1)
                    }
                }
            }
        }
        // The message carries the full resource name of whichever of the four views was absent.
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
