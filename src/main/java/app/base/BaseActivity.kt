package app.base

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.R

/**
 * Base of every screen. onCreate reads the intent, inflates the binding and shows its root, creates
 * the presenter, then calls initView, initListener, loadData and onReady in that order. Requests bind to the
 * screen's lifecycle through bindUntilEvent.
 */
abstract class BaseActivity : RxAppCompatActivity(), BaseView {

    lateinit var binding: ViewBinding

    var presenter: BasePresenter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentData()
        binding = createViewBinding()
        setContentView(binding.root)
        presenter = createPresenter()
        initView()
        initListener()
        loadData()
        onReady()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    abstract fun createPresenter(): BasePresenter<*>?

    abstract fun createViewBinding(): ViewBinding

    /** Reads the launch intent's extras, before the views exist. */
    open fun readIntentData() {
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun loadData() {
    }

    /** Runs last, when the views and the presenter are ready. */
    open fun onReady() {
    }

    /** Subscribes this screen's @Subscribe methods until it is destroyed. */
    fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /** Draws the content under a transparent status bar. */
    fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init()
    }

    /** The video screen's name for initImmersionBar. */
    fun initImmersiveStatusBar() {
        initImmersionBar()
    }

    /** A status bar of [color] above the content. */
    fun initStatusBar(@ColorRes color: Int = R.color.color_121212) {
        ImmersionBar.with(this).statusBarColor(color).fitsSystemWindows(true).statusBarDarkFont(false).init()
    }

    /** The chat screens' name for initStatusBar: the status bar in [color], content below it. */
    fun setStatusBarColor(@ColorRes color: Int) {
        initStatusBar(color)
    }

    /** The chat screens keep their bottom input bar above the soft keyboard. */
    fun initSystemBars() {
        ImmersionBar.with(this).keyboardEnable(true).init()
    }

    /** The voice call and CXT screens' name for [binding]. */
    val viewBinding: ViewBinding
        get() = binding
}
