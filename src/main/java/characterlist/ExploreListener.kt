/*
 * Routes the explore tab's list callbacks back into ExploreFragment. A category tap selects that
 * category, pull-to-refresh starts a new search, and load-more fetches the next page. A tap inside
 * a search result opens either the create flow or the character profile.
 */
package characterlist

import android.view.View
import app.crypto2.AppRouter
import app.media.UserDataCache
import com.scwang.smart.refresh.layout.api.RefreshLayout
import me.jingbin.library.ByRecyclerView
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.mvp.login.LoginActivity

class ExploreListener(
    private val fragment: ExploreFragment
) : ByRecyclerView.OnItemClickListener, ByRecyclerView.OnItemChildClickListener, ByRecyclerView.OnLoadMoreListener, OnRefreshListener {

    override fun onItemClick(view: View, i: Int) {
        fragment.selectCategory(i)
    }

    override fun onLoadMore() {
        fragment.searchCharacters(isLoadMore = true)
    }

    override fun onItemChildClick(view: View, pos: Int) {
        val bean = fragment.searchAdapter.value.getItem(pos) as CharacterBean
        // Only taps on the card container act; clicks on other child views are ignored.
        if (view.id != R.id.cl_container) return

        // Type 99 is the "create character" entry
        if (bean.characterType == 99) {
            // Creating requires a logged-in user; otherwise the login screen opens instead.
            if (UserDataCache.userHolder.isLoggedIn()) {
                AppRouter.openCreateCharacter(fragment.activity)
            } else {
                LoginActivity.start(fragment.requireActivity())
            }
        } else {
            // Every other character type opens the profile for bean.id.
            AppRouter.openCharacterProfile(fragment.activity, bean.id, 0)
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        fragment.searchCharacters(isLoadMore = false)
    }
}
