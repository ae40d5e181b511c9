package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Base of the tab and page fragments. onCreateView inflates the binding; onViewCreated creates the
 * presenter and calls initView, loadData and onViewReady in that order.
 */
abstract class BaseFragment<B : ViewBinding, P : BasePresenter<*>> : RxFragment(), BaseView {

    lateinit var binding: B

    var presenter: P? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createViewBinding()
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter() as P?
        initView()
        loadData()
        onViewReady()
    }

    abstract fun createPresenter(): BasePresenter<*>?

    abstract fun createViewBinding(): B

    open fun initView() {
    }

    open fun loadData() {
    }

    /** Runs last, when the views and the presenter are ready. */
    open fun onViewReady() {
    }

    /** Called by the host when the page should load its data again. */
    open fun onRefresh() {
    }

    /** True once onFirstShow has run. */
    private var firstShowDone = false

    /**
     * Pages of a pager load lazily: onFirstShow runs at the first onResume, when the page first
     * comes on screen.
     */
    open fun onFirstShow() {
    }

    override fun onResume() {
        super.onResume()
        if (!firstShowDone) {
            firstShowDone = true
            onFirstShow()
        }
    }
}
