package characterlist

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.CharacterListResp
import xyz.valsazo.gptx.model.resp.CharacterTagListResp

/**
 * Hands the explore requests' results to ExploreFragment. Kind 2 is the search result; any other
 * kind is the category list.
 */
class ExploreResponseObserver(private val presenter: ExplorePresenter, private val kind: Int) : BaseObserver<Any?>() {

    private val fragment: ExploreFragment
        get() = presenter.view as ExploreFragment

    override fun success(data: Any?) {
        when (kind) {
            2 -> fragment.showSearchResult(true, "", data as CharacterListResp?)
            else -> fragment.showCategories(true, data as CharacterTagListResp?)
        }
    }

    override fun error(code: Int, errorMsg: String?) {
        when (kind) {
            2 -> fragment.showSearchResult(false, errorMsg ?: "", null)
            else -> fragment.showCategories(false, null)
        }
    }
}
