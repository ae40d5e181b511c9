/*
 * Responds to the confirm button of a profile dialog, with the index choosing the action;
 * cancelling does nothing. Index 0 acts only when NotificationAccess reports notifications
 * disabled. Any other index opens the Plus subscription screen with the plots_cards_unlock source
 * and the plots-unlock benefit type.
 */
package app.observer

import app.crypto2.AppRouter
import android.os.Build
import app.util.SystemUtils
import app.ui2.DialogCallback
import notification.NotificationAccess
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity

class CharacterProfileListener(
    val activity: CharacterProfileActivity,
    val index: Int
) : DialogCallback {

    override fun onCancel() {
    }

    override fun onConfirm() {
        when (index) {
            0 -> {
                if (!NotificationAccess(AppGlobals.context).isEnabled()) {
                    // On SDK 33 and up, the POST_NOTIFICATIONS runtime permission is requested
                    // only if it is not yet held. Older versions have no such permission, so the
                    // system notification settings open instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (!SystemUtils.hasPermission(
                                activity, "android.permission.POST_NOTIFICATIONS"
                            )
                        ) {
                            // 66610 is the request code for the notification permission.
                            SystemUtils.requestPermissions(
                                activity,
                                arrayOf("android.permission.POST_NOTIFICATIONS"),
                                66610
                            )
                        }
                    } else {
                        SystemUtils.openNotificationSettings()
                    }
                }
            }

            else -> {
                AppRouter.openSubscribePlus(
                    activity,
                    "plots_cards_unlock",
                    SubscribeBenefitBean.TYPE_PLOTS_UNLOCK

                )

            }

        }
    }
}
