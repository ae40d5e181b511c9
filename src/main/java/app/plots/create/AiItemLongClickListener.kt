/*
 * While the activity's showSendWindow flag is set, a long press on an AI item passes the item's
 * root view and the guide container to onGuideItemLongPressed.
 */
package app.plots.create

import android.view.View
import app.viewbinding.ScrollTitleBinding as ActivityCreatePlotsGuideBinding
import app.viewbinding.InputEditBinding as ItemCreatePlotsGuideBinding
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity

class AiItemLongClickListener(
    private val activity: CreatePlotsGuideActivity,
    private val itemBinding: ItemCreatePlotsGuideBinding,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (activity.showSendWindow) {
            val llViews = itemBinding.rootView
            activity.onGuideItemLongPressed(
                llViews,
                (activity.binding as ActivityCreatePlotsGuideBinding).lnGuideContainer
            )
        }
        // True consumes the press only when it was handled above; false lets the input's default
        // long-press handling run.
        return activity.showSendWindow
    }
}
