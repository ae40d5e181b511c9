/*
 * Receives the two creator profile responses and pushes them into CreatorProfileActivity, with
 * type choosing how each is handled. A character list result, or a failure for it, goes to
 * showCharacters. A profile result is stored on the activity and bound to its header adapter
 * together with the creator id.
 */
package creator

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.model.resp.CreatorProfileResp
import xyz.valsazo.gptx.mvp.creator.profile.CreatorProfileActivity

class CreatorProfileObserver(private val presenter: CreatorProfilePresenter, private val type: Int) :
    BaseObserver<Any>() {
    override fun success(result: Any?) {
        when (type) {
            // Any type other than TYPE_CREATOR_CHARACTERS is handled as a profile response.
            Companion.TYPE_CREATOR_CHARACTERS -> {
                // A null list result is still passed to showCharacters with the success flag set.
                val charactersResp = result as CharacterListResp?
                (presenter.view as CreatorProfileActivity).showCharacters(true, charactersResp)
            }

            else -> {
                val profileResp = result as CreatorProfileResp?
                val activity = presenter.view as CreatorProfileActivity
                // A null profile leaves the activity and the header unchanged.
                if (profileResp != null) {
                    activity.profile = profileResp
                    (activity.headerAdapter.value as CreatorHeaderAdapter).bindProfile(activity.creatorId, profileResp)
                }
            }
        }
    }

    override fun error(errorCode: Int, msg: String) {
        when (type) {
            // Only character loading reports failure; profile errors are dropped.
            Companion.TYPE_CREATOR_CHARACTERS -> {
                (presenter.view as CreatorProfileActivity).showCharacters(false, null)
            }

            else -> {
            }
        }
    }

    companion object {
        const val TYPE_CREATOR_CHARACTERS = 0

        const val TYPE_CREATOR_PROFILE = 1
    }
}
