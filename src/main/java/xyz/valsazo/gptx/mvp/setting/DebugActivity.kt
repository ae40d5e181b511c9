/*
 * Builds a debug settings screen with four rows under a title bar, each wired to a click action.
 * createViewBinding inflates the layout and checks every row, the status bar and the title view
 * before it builds the binding. initView sets the title and attaches the actions. Three rows get a
 * DebugSettingAction that is told by an integer index which row it serves, and one row gets a
 * no-op MenuLinkAction. Nothing is loaded.
 */
package xyz.valsazo.gptx.mvp.setting

import android.widget.LinearLayout

import app.base.BaseActivity
import app.base.DefaultPresenter

import app.util.ViewUtils
import app.viewbinding.PanelGridBinding

import app.setting.actions.DebugSettingAction
import app.setting.actions.MenuLinkAction

import androidx.viewbinding.ViewBindings

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class DebugActivity : BaseActivity() {

    override fun createPresenter(): DefaultPresenter = DefaultPresenter(this)

    // Looks up every required view; the last ID tried is reported when one is missing
    override fun createViewBinding(): PanelGridBinding {
        val view = layoutInflater.inflate(R.layout.activity_debug, null, false)
        // If ln_set_vip is absent, for example, missingId is ln_set_vip when the exception is
        // thrown.
        var missingId = R.id.ln_open_subscribe_page
        val openSubscribePage = ViewBindings.findChildViewById(view, R.id.ln_open_subscribe_page) as LinearLayout?
        if (openSubscribePage != null) {
            missingId = R.id.ln_set_language
            val setLanguage = ViewBindings.findChildViewById(view, R.id.ln_set_language) as LinearLayout?
            if (setLanguage != null) {
                missingId = R.id.ln_set_not_vip
                val setNotVip = ViewBindings.findChildViewById(view, R.id.ln_set_not_vip) as LinearLayout?
                if (setNotVip != null) {
                    missingId = R.id.ln_set_vip
                    val setVip = ViewBindings.findChildViewById(view, R.id.ln_set_vip) as LinearLayout?
                    if (setVip != null) {
                        missingId = R.id.status_view
                        // status_view is only checked for presence and is not kept in the binding.
                        if ((ViewBindings.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
                            missingId = R.id.title_view
                            val titleView = ViewBindings.findChildViewById(view, R.id.title_view) as CommonTitleView?
                            if (titleView != null) {
                                // The root of the layout must be a LinearLayout, or this cast
                                // throws.
                                return PanelGridBinding(
                                    view as LinearLayout, openSubscribePage, setLanguage, setNotVip, setVip,
                                    titleView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun loadData() {

    }

    override fun initView() {
        (binding as PanelGridBinding).titleView.setTitle("Debug")
        // Indices 0, 1 and 2 go to the first, fourth and third panels, in that order.
        ViewUtils.singleClick((binding as PanelGridBinding).firstPanel, DebugSettingAction(this, 0))
        ViewUtils.singleClick((binding as PanelGridBinding).fourthPanel, DebugSettingAction(this, 1))
        ViewUtils.singleClick((binding as PanelGridBinding).thirdPanel, DebugSettingAction(this, 2))
        // The second panel is wired to the NO_OP action.
        ViewUtils.singleClick((binding as PanelGridBinding).secondPanel, MenuLinkAction.NO_OP)
    }

    companion object {
        @JvmField
        val REQUEST_CODE_IMAGE_PICKER = 0
    }
}
