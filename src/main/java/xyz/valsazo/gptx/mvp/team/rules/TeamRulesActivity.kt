/*
 * Static team rules screen, launched through start. createViewBinding needs a status view, a title
 * view and a top text view, and throws naming the first one missing. initView sets the title and a
 * styled top paragraph. The screen uses DefaultPresenter and loads no data.
 */
package xyz.valsazo.gptx.mvp.team.rules

import androidx.viewbinding.ViewBinding

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.TitleTextBinding
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.media.SpanUtils
import androidx.viewbinding.ViewBindings as AppUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView

class TeamRulesActivity : BaseActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TeamRulesActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_rules_team, null, false)
        // The root must be a ConstraintLayout; the cast throws ClassCastException before any
        // lookup otherwise.
        val layout = view as ConstraintLayout
        var id = R.id.status_view
        if ((AppUtils.findChildViewById(view, R.id.status_view) as StatusBarView?) != null) {
            id = R.id.title_view
            val titleView = AppUtils.findChildViewById(view, R.id.title_view) as CommonTitleView?
            if (titleView != null) {
                // id moves to each view before it is looked up, so a missing tv_top_content is the
                // name reported.
                id = R.id.tv_top_content
                val tvTopContent = AppUtils.findChildViewById(view, R.id.tv_top_content) as TextView?
                if (tvTopContent != null) {
                    return TitleTextBinding(layout, titleView, tvTopContent)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Empty because all text comes from string resources in initView.
     */
    override fun loadData() {

    }

    /**
     * The top text is the full rule string passed to SpanUtils.applyBoldColors together with the
     * bold sub-string, white and true.
     */
    override fun initView() {
        (binding as TitleTextBinding).titleView.setTitle(getString(R.string.s_team_rule_title))
        (binding as TitleTextBinding).contentText.text = SpanUtils.applyBoldColors(getString(R.string.s_team_rule_top), Triple(getString(R.string.s_team_rule_top_bold), getColor(R.color.white), true))
    }
}
