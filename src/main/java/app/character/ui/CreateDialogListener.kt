/*
 * Runs the confirm action of dialogs opened from the create-character screen, with kind choosing
 * it: open the subscription offer, open the bot guide, or finish the activity. Cancel does
 * nothing.
 */
package app.character.ui

import app.crypto2.AppRouter
import app.config.AppLinks
import app.util.SystemUtils
import app.ui2.DialogCallback
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class CreateDialogListener(
    private val activity: CreateCharacterActivity,
    private val kind: Int
) : DialogCallback {
    override fun onConfirm() {
        when (kind) {
            0 -> {
                AppRouter.openSubscribePlus(activity, "unlimited_ch_create", SubscribeBenefitBean.TYPE_UNLIMITED_CHARACTER)
            }
            1 -> {
                SystemUtils.openUrl(AppLinks.createBotGuideUrl)
            }
            3 -> {
                // The leave dialog's right button: the unsaved form is dropped.
                activity.finish()
            }
            else -> {
                // Kind 2, the bot-token alert, and any other kind land here; the token and link
                // are blanked on the model and on screen.
                val user = activity.character
                if (user != null) {
                    user.botToken = ""
                    user.groupLink = ""
                }
                activity.showBotToken("")
                activity.showGroupLink("")
            }
        }
    }

    override fun onCancel() {}
}
