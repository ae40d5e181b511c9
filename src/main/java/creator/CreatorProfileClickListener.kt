/*
 * Reacts to the creator profile list. Scrolling to the end asks the presenter for the next page of
 * the creator's characters, and a tap on an item's container either starts character creation or
 * opens that character's profile. The activity supplies page, creatorId, adapter and presenter,
 * and its presenter must be a CreatorProfilePresenter.
 */
package creator

import app.crypto2.AppRouter
import android.content.Intent
import android.view.View
import me.jingbin.library.ByRecyclerView
import app.media.UserDataCache
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.creator.profile.CreatorProfileActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity

class CreatorProfileClickListener(private val activity: CreatorProfileActivity) :
    ByRecyclerView.OnItemChildClickListener, ByRecyclerView.OnLoadMoreListener {
    override fun onLoadMore() {
        (activity.presenter as CreatorProfilePresenter).loadCharacters(
            activity.page,
            activity.creatorId
        )
    }

    override fun onItemChildClick(view: View, position: Int) {
        // The item at the tapped position must be a CharacterBean, or the cast throws.
        val characterBean = activity.adapter.value.getItem(position) as CharacterBean
        // Taps on any other child view of the item are ignored.
        if (view.id == R.id.cl_container) {
            // Items of type 99 lead to character creation and need a logged-in user.
            if (characterBean.characterType == 99) {
                // 创建新角色时检查登录状态
                val userDataManager = UserDataCache.userHolder
                if (!userDataManager.isLoggedIn()) {
                    // 未登录，跳转到登录页面
                    LoginActivity.start(activity)
                    // Returns without reaching openCreateCharacter.
                    return
                }
                AppRouter.openCreateCharacter(activity)
            } else {
                val creatorId = activity.creatorId
                val intent = Intent(activity, CharacterProfileActivity::class.java)
                // The fixed source value 2 and the creator id are passed along with the character
                // id.
                intent.putExtra("extra_character_id", characterBean.id)
                intent.putExtra("extra_from_page", 2)
                intent.putExtra("extra_from_creator_id", creatorId)
                activity.startActivity(intent)
            }
        }
    }
}
