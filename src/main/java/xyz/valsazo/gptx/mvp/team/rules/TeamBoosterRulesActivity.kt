/*
 * Static rules screen for team boosters, launched through start. createViewBinding needs a status
 * view and a title view and throws naming the first one that is absent. initView only sets the
 * title. With DefaultPresenter and an empty loadData, nothing is fetched.
 */
package xyz.valsazo.gptx.mvp.team.rules

import androidx.viewbinding.ViewBinding

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.TitleOnlyBinding
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import androidx.viewbinding.ViewBindings as AppUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class TeamBoosterRulesActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TeamBoosterRulesActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_rules_booster_team, null, false)
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before the missing-view check.
        val layout = view as ConstraintLayout
        // id follows the lookups, so the exception below names the first view not found.
        var id = R.id.status_view
        if ((AppUtils.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
            id = R.id.title_view
            val titleView = AppUtils.findChildViewById(view, R.id.title_view) as CommonTitleView?
            if (titleView != null) {
                return TitleOnlyBinding(layout, titleView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The screen's text comes from the layout, so there is nothing to load.
     */
    override fun loadData() {}

    override fun initView() {
        (binding as TitleOnlyBinding).titleView.setTitle(getString(R.string.s_team_booster))
    }
}
