/*
 * Handles a tap on a profile popup menu item and never reads the LinearLayout it receives. Both
 * kinds dismiss the popup first and then act only if the popup has a listener. The listener's type
 * picks the host: 0 means CharacterProfileActivity and any other value means
 * CreatorProfileActivity. Kind 0 opens a ReportDialog for the character or creator ID, and any
 * other kind fills the host's capture view with its profile data.
 */
package app.ui2

import android.widget.LinearLayout
import app.profile.ProfileMenuClickListener
import app.profile.ProfileMenuClickListener as OnProfileMenuClickListener
import app.ui2.ChatPopup as ProfileMenuPopup
import app.ui2.ReportDialog as ReportDialogFragment
import app.viewbinding.CharacterProfileBinding
import app.viewbinding.CreatorProfileBinding
import characterlist.CharacterListAdapter
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.creator.profile.CreatorProfileActivity

/**
 * popup supplies both dismissMenu and the listener. kind is fixed at construction, so one instance
 * always takes the same branch.
 */
class ProfileMenuClickHandler(
    @JvmField val popup: ProfileMenuPopup,
    @JvmField val kind: Int
) : (LinearLayout) -> Unit {
    // 先关闭菜单，再按菜单项与页面类型分发
    override fun invoke(view: LinearLayout) {
        when (kind) {
            0 -> {
                popup.dismissMenu()
                // A null listener ends the tap after dismissal. A non-null one must be a
                // ProfileMenuClickListener, and its activity must match its type, or the casts
                // throw ClassCastException.
                val listener = popup.listener as OnProfileMenuClickListener?
                if (listener != null) {
                    val clickListener = listener as ProfileMenuClickListener
                    when (clickListener.type) {
                        0 -> {
                            val activity = clickListener.activity as CharacterProfileActivity
                            val characterId = activity.characterId
                            // Each tap creates a new ReportDialog with only characterId set. The
                            // creator branch sets only creatorId.
                            val dialog = ReportDialogFragment()
                            dialog.characterId = characterId
                            dialog.showDialog(activity)
                        }
                        else -> {
                            val activity = clickListener.activity as CreatorProfileActivity
                            val creatorId = activity.creatorId
                            val dialog = ReportDialogFragment()
                            dialog.creatorId = creatorId
                            dialog.showDialog(activity)
                        }
                    }
                }
            }
            else -> {
                popup.dismissMenu()
                val listener = popup.listener as OnProfileMenuClickListener?
                if (listener != null) {
                    val clickListener = listener as ProfileMenuClickListener
                    when (clickListener.type) {
                        0 -> {
                            // Passes the activity's profileResp to the capture view as it stands
                            // at tap time.
                            val activity = clickListener.activity as CharacterProfileActivity
                            (activity.binding as CharacterProfileBinding).captureView.bindProfile(activity.profileResp)
                        }
                        else -> {
                            val activity = clickListener.activity as CreatorProfileActivity
                            // The creator path also passes pageData.value.detail, which requires
                            // pageData to hold a value.
                            // (Here: the capture view binds the creator card with the creator's listed
                            // characters, then captures and shares it, as bindProfile does for a character.)
                            (activity.binding as CreatorProfileBinding).captureView.bindCreatorProfile(activity.profile, (activity.adapter.value as CharacterListAdapter).data)
                        }
                    }
                }
            }
        }
    }
}
