/*
 * Routes the character list's events back to the fragment: a tap on a card opens that character's
 * profile, refresh reloads from page 1, and load-more requests fragment.page with the current
 * keyword.
 */
package characterlist

import android.view.View
import app.crypto2.AppRouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import me.jingbin.library.ByRecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.media.UserDataCache
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.mvp.login.LoginActivity

class CharacterListListener(val fragment: CharacterListFragment) : ByRecyclerView.OnItemChildClickListener,
    ByRecyclerView.OnLoadMoreListener, OnRefreshListener {

    override fun onItemChildClick(view: View, position: Int) {
        val item = (fragment.adapter.value as CharacterListAdapter).getItem(position) as CharacterBean
        if (view.id == R.id.cl_container) {
            // characterType 99 is the create-character entry: logged-out users go to login first,
            // others open character creation, and no profile is opened.
            if (item.characterType == 99) {
                //判断用户是否登录了
                if (!UserDataCache.userHolder.isLoggedIn()) {
                    LoginActivity.start(fragment.requireActivity())
                } else {
                    AppRouter.openCreateCharacter(fragment.activity)
                }
                return
            }
            AppRouter.openCharacterProfile(fragment.activity, item.id, 0)
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        fragment.refreshList()
    }

    /**
     * Uses page as the fragment left it, already advanced past the last loaded page.
     */
    override fun onLoadMore() {
        (fragment.presenter as CategoryPresenter).loadCategory(fragment.page, fragment.keyword)
    }
}
