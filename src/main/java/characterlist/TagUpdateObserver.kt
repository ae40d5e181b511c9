package characterlist

import app.util.LoadingUtils
import app.util.ToastUtils
import xyz.valsazo.gptx.http.network.common.BaseObserver

/**
 * Result of saving the category order from the edit panel. Kind 0: on success the explore tab
 * loads its category strip again, so it shows the saved order; a failure is shown as a toast and
 * the strip keeps the old order.
 */
class TagUpdateObserver(private val presenter: ExplorePresenter, private val kind: Int) : BaseObserver<Any?>() {

    override fun success(data: Any?) {
        LoadingUtils.hideLoading()
        if (kind == 0) {
            presenter.loadCategories()
        }
    }

    override fun error(code: Int, errorMsg: String?) {
        LoadingUtils.hideLoading()
        ToastUtils.showToast(presenter.view, errorMsg)
    }
}
