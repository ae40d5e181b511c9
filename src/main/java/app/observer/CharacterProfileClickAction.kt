/*
 * Handles taps on the character profile screen as a function that takes the tapped view, with the
 * fixed index choosing the action. invoke casts the view to the type its index expects, then
 * either acts itself or hands the view to onTextClick or onLayoutClick. Every branch reads shared
 * state from the CharacterProfileActivity: profileResp for the loaded character, plus characterId,
 * fromPage, creatorId and presenter. The outcome is a new screen, a dialog, an opened URL or a
 * publish-status change through CharacterProfilePresenter, and several branches do nothing while
 * the character is null.
 */
package app.observer

import actions.ConfirmAction
import android.content.Intent
import android.text.SpannableString
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.crypto2.AppRouter
import app.util.SystemUtils
import app.util.ToastUtils
import app.util.LoadingUtils
import app.ui2.ConfirmDialog
import app.json.JsonUtils
import app.media.UserDataCache
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.character.intimacy.CharacterIntimacyActivity
import xyz.valsazo.gptx.mvp.character.level.CharacterLevelActivity
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.chat.chatroom.ChatRoomActivity
import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity
import xyz.valsazo.gptx.R

class CharacterProfileClickAction(
    val activity: CharacterProfileActivity,
    val index: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // Indexes 0, 3 and 6 expect a TextView, 5 an ImageView, and the rest a LinearLayout; a
        // view of another type makes the cast throw ClassCastException. For example, index 6 goes
        // to onTextClick and falls into its else branch, which opens the level screen.
        when (index) {
            0, 3, 6 -> onTextClick(p1 as TextView)

            1, 2, 4 -> onLayoutClick(p1 as LinearLayout)

            7 -> {
                p1 as LinearLayout
                val character = activity.profileResp?.character
                // A missing character or an empty groupLink stops here, so openUrl only receives a
                // non-empty link.
                if (character?.groupLink.isNullOrEmpty()) return
                SystemUtils.openUrl(character?.groupLink)
            }

            5 -> {
                p1 as ImageView
                activity.profileResp?.character?.let {
                    val intent = Intent(activity, CharacterIntimacyActivity::class.java)
                    // The whole character reaches the intimacy screen as JSON under
                    // extra_character.
                    intent.putExtra("extra_character", JsonUtils.toJson(it))
                    activity.startActivity(intent)
                }

            }

            else -> {
                p1 as LinearLayout
                // Any index not listed above, such as 8, opens plot creation the same way index 4
                // does; without a character the image link is empty.
                AppRouter.openCreatePlots(
                    activity,
                    activity.characterId,
                    activity.profileResp?.character?.imgLink ?: ""
                )
            }
        }
    }

    fun onTextClick(view: TextView) {
        when (index) {
            0 -> {
                activity.profileResp?.character?.let {
                    // When the profile came from page 2 and shows a character by the creator the
                    // screen already holds, the screen closes instead of opening another creator
                    // profile.
                    if (activity.fromPage == 2 && activity.creatorId == it.creatorId) {
                        activity.finish()
                    } else {
                        AppRouter.openCreatorProfile(activity, it.creatorId)
                    }
                }
            }

            3 -> {
                // From page 1 the screen only closes; otherwise opening a chat first needs a
                // linked Twitter account.
                if (activity.fromPage == 1) {
                    activity.finish()
                } else {
                    // Without a linked account, a single-button, cancelable dialog with the
                    // Twitter icon appears and the method returns before any chat opens;
                    // ConfirmAction(0) receives its confirm.
                    if (!UserDataCache.userHolder.isTwitterLinked()) {
                        val title = activity.getString(R.string.s_oops)
                        val content = SpannableString(activity.getString(R.string.s_twitter_limit))
                        val confirmText = activity.getString(R.string.s_go)
                        val confirmAction = ConfirmAction(0)
                        val dialog = ConfirmDialog(0)
                        dialog.iconRes = R.drawable.ic_dialog_twitter
                        dialog.title = title
                        dialog.content = content
                        dialog.confirmText = confirmText
                        dialog.cancelText = null
                        dialog.closeText = null
                        dialog.style = 0
                        dialog.listener = confirmAction
                        dialog.cancelable = true
                        dialog.twoButtons = false
                        dialog.show(activity)
                        return
                    }
                    activity.profileResp?.character?.let {
                        // Characters of type 98 open Text2ImgActivity, and every other type opens
                        // the chat room.
                        if (it.characterType == 98) {
                            Text2ImgActivity.Companion.start(activity, it)
                        } else {
                            ChatRoomActivity.Companion.start(activity, it)
                        }
                    }
                }
            }

            else -> {
                // Index 6 ends here and opens the level screen, with the character as JSON under
                // extra_character_data.
                activity.profileResp?.character?.let {
                    val intent = Intent(activity, CharacterLevelActivity::class.java)
                    intent.putExtra("extra_character_data", JsonUtils.toJson(it))
                    activity.startActivity(intent)
                }
            }
        }
    }

    fun onLayoutClick(layout: LinearLayout) {
        val characterProfileResp = activity.profileResp

        when (index) {
            1 -> {
                // A publishStatus of 1 blocks editing: the pending-limit toast shows and the
                // profile is reloaded by characterId before returning. A null status falls through
                // to the edit screen.
                if (characterProfileResp?.character?.publishStatus == 1) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.s_character_pending_limit)
                    )
                    (activity.presenter as CharacterProfilePresenter).loadCharacterProfile(activity.characterId)
                    return
                }
                val intent = Intent(activity, CreateCharacterActivity::class.java)
                intent.putExtra("extra_edit", true)
                intent.putExtra("extra_character_id", activity.characterId)
                activity.startActivity(intent)
            }

            2 -> {
                val publishStatus = characterProfileResp?.character?.publishStatus ?: return
                // Status toggles through the presenter after a loading indicator: 0 or 4 become 1,
                // and 1 or 3 become 0. A null status has already returned, and any other value,
                // such as 2, does nothing.
                when (publishStatus) {
                    0, 4 -> {
                        LoadingUtils.showLoading(false, true)
                        (activity.presenter as CharacterProfilePresenter).changePublishStatus(activity.characterId, 1)
                    }

                    1 -> {
                        LoadingUtils.showLoading(false, true)
                        (activity.presenter as CharacterProfilePresenter).changePublishStatus(activity.characterId, 0)
                    }

                    3 -> {
                        LoadingUtils.showLoading(false, true)
                        (activity.presenter as CharacterProfilePresenter).changePublishStatus(activity.characterId, 0)
                    }
                }
            }

            4 -> {
                AppRouter.openCreatePlots(
                    activity,
                    activity.characterId,
                    activity.profileResp?.character?.imgLink ?: ""
                )
            }

        }
    }
}
