package chat.callbacks

import android.view.View
import android.content.SharedPreferences
import android.widget.ImageView
import android.widget.TextView
import app.crypto2.AppRouter
import chat.callbacks.ChatCallback
import app.storage.AppStorage
import app.ui2.ChatPopup
import app.util.DisplayUtils
import app.viewbinding.PlotsChatBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity

/**
 * One class serves several click targets, and kind selects the action. invoke casts its argument
 * to TextView or ImageView by kind, so a view of the wrong type throws ClassCastException.
 */
class PlotsChatClickHandler(
    private val activity: PlotsChatRoomActivity,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> onTextClick(p1 as TextView)
            1 -> onTextClick(p1 as TextView)
            2 -> onImageClick(p1 as ImageView)
            3 -> onImageClick(p1 as ImageView)
            else -> {
                // Any kind outside 0 to 3 dismisses the guide. It stores the guide flag, hides
                // guideLayout (8 is View.GONE) and resets the status bar colour.
                AppStorage.prefs.edit().putBoolean("plots_chatroom_guide_show", true).apply()
                (activity.binding as PlotsChatBinding).guideLayout.setVisibility(View.GONE)
                activity.setStatusBarColor(
                    R.color.color_222222
                )
            }
        }
    }

    fun onImageClick(view: ImageView) {
        when (kind) {
            // Kind 2 closes the screen. Kind 3 opens the menu popup anchored to menuButton with a
            // negative x offset.
            2 -> activity.finish()
            else -> {
                val popup = ChatPopup(activity, 4)
                popup.show(
                    (activity.binding as PlotsChatBinding).menuButton,
                    -DisplayUtils.dpToPx(60), 0
                )
                popup.callback = ChatCallback(activity)
            }
        }
    }

    fun onTextClick(view: TextView) {
        when (kind) {
            // Kind 0 passes character and plot ids onward. Kind 1 passes the creator id, or ""
            // when the character is null.
            0 -> {
                AppRouter.openCharacterProfileFromPlots(
                    activity,
                    activity.characterId,
                    activity.plotsCardId
                )
            }
            else -> {
                val creatorId = activity.character?.creatorId ?: ""
                AppRouter.openCreatorProfile(activity, creatorId)
            }
        }
    }
}
