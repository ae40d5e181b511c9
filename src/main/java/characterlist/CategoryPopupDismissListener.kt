/*
 * When the filter popup closes, cancels any pending refreshRunnable, posts it again with an 800 ms
 * delay, and posts a RefreshCharacterList event on the default EventBus.
 */
package characterlist

import org.greenrobot.eventbus.EventBus
import android.widget.PopupWindow
import xyz.valsazo.gptx.model.event.RefreshCharacterList

class CategoryPopupDismissListener(
    private val fragment: ExploreFragment
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        fragment.getHandler().apply {
            removeCallbacks(fragment.refreshRunnable)
            postDelayed(fragment.refreshRunnable, 800)
        }
        EventBus.getDefault().post(RefreshCharacterList())
    }
}
