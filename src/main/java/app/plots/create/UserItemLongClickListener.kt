/*
 * While showSendWindow is set, a long press on a user item passes its root view and the guide
 * container to onGuideItemLongPressed, the same steps the AI item listener takes.
 */
package app.plots.create

import android.view.View
import app.viewbinding.ScrollTitleBinding as ActivityCreatePlotsGuideBinding
import app.viewbinding.InputEditBinding as ItemCreatePlotsGuideBinding
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity

class UserItemLongClickListener(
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
        // True consumes the press only when it was handled; false keeps the input's default
        // long-press handling.
        return activity.showSendWindow
    }
}
