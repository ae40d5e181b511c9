/*
 * ActionObserver routes the outcome of one network call back to a screen, choosing the callback by
 * the integer type given at construction. Both error and success switch on that type. Each branch
 * casts the presenter to the matching presenter class and its view to the matching screen, then
 * hands over the result together with the stored position. Type 3 also hides the loading
 * indicator, and either shows the message as a toast or removes the adapter row. The presenter
 * must be of the class its type implies, or the cast throws.
 */
package app.observer

import app.base.BasePresenter
import chat.presenter.ChatPresenter
import chat.presenter.ChatView
import app.util.LoadingUtils
import app.lifecycle3.ItemLoaderPresenter
import plots.history.ui.PlotsHistoryAdapter
import plots.history.ui.PlotsHistoryPresenter
import app.team.invite.TeamFragment
import app.team.invite.TeamPresenter
import app.util.ToastUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.Text2ImageJobResp
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.plots.history.PlotsHistoryActivity
import xyz.valsazo.gptx.mvp.team.members.TeamMemberRewardsActivity

class ActionObserver : BaseObserver<Any> {

    val type: Int
    val position: Int
    val presenter: BasePresenter<*>

    /**
     * The position is stored unchanged and passed to the view callbacks. For type 3, a value of -1
     * means no row is removed on success.
     */
    constructor(presenter: BasePresenter<*>, postion: Int, type: Int) : super() {
        this.presenter = presenter
        this.type = type
        this.position = postion
    }

    override fun error(code: Int, msg: String) {
        when (type) {
            TYPE_TEXT_TO_IMAGE -> ((presenter as ChatPresenter).view as ChatView).onText2ImageResult(false, position, null)
            TYPE_NOTIFY_MEMBER -> ((presenter as TeamPresenter).view as TeamFragment).updateNotifyStatus(msg, position, false)
            TYPE_UPDATE_CHARACTER -> ((presenter as CharacterProfilePresenter).view as CharacterProfileActivity).onUpdateCharacterResult(false, code, msg, position, null)
            // Only the history delete branch hides the loading indicator here, and it shows the
            // server message as a toast.
            TYPE_DELETE_HISTORY -> {
                val activity = (presenter as PlotsHistoryPresenter).view as PlotsHistoryActivity
                LoadingUtils.hideLoading()
                ToastUtils.showToast(activity, msg)
            }
            else -> ((presenter as ItemLoaderPresenter).view as TeamMemberRewardsActivity).onNotifyResult(msg, position, false)
        }
    }

    override fun success(value: Any?) {
        when (type) {
            TYPE_TEXT_TO_IMAGE -> {
                // A null response is passed through to onText2ImageResult as null.
                val data = value as Text2ImageJobResp?
                ((presenter as ChatPresenter).view as ChatView).onText2ImageResult(true, position, data)
                return
            }
            TYPE_NOTIFY_MEMBER -> ((presenter as TeamPresenter).view as TeamFragment).updateNotifyStatus("", position, true)
            // On success the code is 0 and the message is empty. The raw value is passed on
            // without conversion.
            TYPE_UPDATE_CHARACTER -> ((presenter as CharacterProfilePresenter).view as CharacterProfileActivity).onUpdateCharacterResult(true, 0, "", position, value)
            TYPE_DELETE_HISTORY ->  {
                val view = (presenter as PlotsHistoryPresenter).view as PlotsHistoryActivity
                LoadingUtils.hideLoading()
                // A position of -1 leaves the list unchanged, so the call only hides the loading
                // indicator.
                if (position != -1) {
                    (view.adapter as PlotsHistoryAdapter).removeItem(position)
                }
            }
            else -> ((presenter as ItemLoaderPresenter).view as TeamMemberRewardsActivity).onNotifyResult("", position, true)
        }
    }

    /**
     * Only the values 0 to 3 select a named branch. Any other type reaches the rewards screen's
     * onNotifyResult.
     */
    companion object {
        const val TYPE_TEXT_TO_IMAGE: Int = 1
        const val TYPE_NOTIFY_MEMBER: Int = 2
        const val TYPE_UPDATE_CHARACTER: Int = 0
        const val TYPE_DELETE_HISTORY: Int = 3
    }
}
