/*
 * Runs a tap-to-mine screen: it loads the mine state, shows the current hoe and cart with their
 * images, rate and gold limit, and turns each tap into a PAG animation, a floating "+n" label and
 * gold credited toward the cart's daily limit. Server data enters through onMineDetailLoaded,
 * which shifts its timestamps onto the local clock and hands the same MineDetailResp to the
 * PagAnimator and the DiggingController, which both read it. A tap asks startMining to begin
 * mining, and onStartMiningResult settles the startFlag from the reply. Taps also fill a 100-step
 * boost meter, restored from preferences at startup, and startBoost switches that meter into a
 * timed boost with a per-second countdown. The startFlag values 0, 1 and 2 select the not started,
 * mining and full states.
 */
package xyz.valsazo.gptx.mvp.digging

import xyz.valsazo.gptx.http.network.RequestManager
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.imageutil.CommonUtils
import app.util.Analytics
import app.util.LoadingUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.crypto2.AppRouter
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.json.JsonUtils
import app.analytics.AnalyticsEvent
import xyz.valsazo.gptx.AppGlobals
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView
import app.base.BaseActivity
import app.base.BasePresenter
import androidx.viewbinding.ViewBindings as ViewUtils
import app.viewbinding.ActivityDiggingBinding
import app.digging.DiggingActivityHolder
import app.digging.DiggingPresenter
import app.digging.DiggingResponseObserver
import app.digging.DiggingView
import app.util.MainExecutor
import app.media.UserDataCache
import app.digging2.CountdownTimerTask
import app.digging2.DiggingController
import app.digging2.PagAnimator
import app.digging2.ProgressUpdateTask
import app.util.ClickUtils
import app.util.ToastUtils
import app.storage.AppStorage
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.MineTool
import xyz.valsazo.gptx.model.SubscribeBenefitBean
import xyz.valsazo.gptx.model.TapProgress
import xyz.valsazo.gptx.model.event.NftMintSuccessEvent
import xyz.valsazo.gptx.model.event.UpdateWalletEvent
import xyz.valsazo.gptx.model.resp.MineBoostResp
import xyz.valsazo.gptx.model.resp.MineDetailResp
import xyz.valsazo.gptx.mvp.digging.nft.NftMarketActivity
import xyz.valsazo.gptx.widgets.AddNumberView
import xyz.valsazo.gptx.widgets.CXCBalanceView
import xyz.valsazo.gptx.widgets.common.title.CommonTitleView
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import java.util.Timer

/**
 * Acts as the DiggingView for its DiggingPresenter and as the click listener for the cart, hoe and
 * tap views. It keeps the counters that addGold and updateGoldDisplay read and write.
 */
class DiggingActivity : BaseActivity(), DiggingView, View.OnClickListener {
    /**
     * Owns the PAG playback on pag_view_bg: the loaded file, its timing fields, the tapping and
     * playing flags, and the stopRunnable posted on animFrame.
     */
    lateinit var miningPagHelper: PagAnimator
    /**
     * Owns the tap boost progress, the tap counters, the countdown timers and the progress bar
     * updates. Each tap and each server load writes its tool, detail and listener fields.
     */
    lateinit var miningController: DiggingController

    /**
     * Stays null until the first successful onMineDetailLoaded, so the click handlers return early
     * and startMining does nothing before then.
     */
    var mineDetail: MineDetailResp? = null

    /**
     * Resolved from mineDetail on each load; currentHoes supplies the per-tap rate and currentCart
     * the daily goldLimit used by addGold.
     */
    var currentHoes: MineTool? = null
    var currentCart: MineTool? = null

    //已经释放了多少今日gold
    var goldEarned: Long = 0

    //挖掘总输 今日已挖金额 todayGoldNum
    var todayGold: Int = 0

    var isRunning: Boolean = false

    // 上报过一次后不再上报了
    var boostReported = false

    override fun createPresenter(): BasePresenter<*> {
        return DiggingPresenter(this)
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. missingId is moved to
     * the next ID before each lookup, so when a lookup returns null, return@run leaves the block
     * with missingId naming that view, and the code after the block throws. Some views are only
     * checked for presence and are not passed to the binding.
     */
    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_digging, null, false)
        // 依次查找必需的子 View，缺失时记录其 ID
        var missingId = R.id.anim_frame
        run {
            // For example, if bottom_bg is absent, missingId already equals R.id.bottom_bg when
            // its lookup fails, so the exception reports that resource's name.
            val animFrame = ViewUtils.findChildViewById(view, R.id.anim_frame) as FrameLayout? ?: return@run
            missingId = R.id.bottom_bg
            ViewUtils.findChildViewById(view, R.id.bottom_bg) as ImageView? ?: return@run
            missingId = R.id.cart_current_gold
            val cartCurrentGold =
                ViewUtils.findChildViewById(view, R.id.cart_current_gold) as TextView? ?: return@run
            missingId = R.id.cart_img
            val cartImg = ViewUtils.findChildViewById(view, R.id.cart_img) as ImageView? ?: return@run
            missingId = R.id.cart_total_gold
            val cartTotalGold =
                ViewUtils.findChildViewById(view, R.id.cart_total_gold) as TextView? ?: return@run
            missingId = R.id.cart_upgrade
            val cartUpgrade =
                ViewUtils.findChildViewById(view, R.id.cart_upgrade) as ImageView? ?: return@run
            missingId = R.id.count_down_progress
            val countDownProgress =
                ViewUtils.findChildViewById(view, R.id.count_down_progress) as ProgressBar? ?: return@run
            missingId = R.id.count_down_progress_text
            val countDownProgressText =
                ViewUtils.findChildViewById(view, R.id.count_down_progress_text) as TextView? ?: return@run
            missingId = R.id.count_down_progress_thumb
            val countDownProgressThumb =
                ViewUtils.findChildViewById(view, R.id.count_down_progress_thumb) as LinearLayout? ?: return@run
            missingId = R.id.count_progress_frame
            val countProgressFrame =
                ViewUtils.findChildViewById(view, R.id.count_progress_frame) as FrameLayout? ?: return@run
            missingId = R.id.hoes_img
            val hoesImg = ViewUtils.findChildViewById(view, R.id.hoes_img) as ImageView? ?: return@run
            missingId = R.id.hoes_rate
            val hoesRate = ViewUtils.findChildViewById(view, R.id.hoes_rate) as TextView? ?: return@run
            missingId = R.id.hoes_upgrade
            val hoesUpgrade =
                ViewUtils.findChildViewById(view, R.id.hoes_upgrade) as ImageView? ?: return@run
            missingId = R.id.increase_num_container
            val increaseNumContainer =
                ViewUtils.findChildViewById(view, R.id.increase_num_container) as AddNumberView? ?: return@run
            missingId = R.id.ln_count_container
            ViewUtils.findChildViewById(view, R.id.ln_count_container) as LinearLayout? ?: return@run
            missingId = R.id.ln_nftbox_container
            ViewUtils.findChildViewById(view, R.id.ln_nftbox_container) as LinearLayout? ?: return@run
            missingId = R.id.ln_working_progress_container
            ViewUtils.findChildViewById(view, R.id.ln_working_progress_container) as LinearLayout? ?: return@run
            missingId = R.id.mine_total_reward
            val mineTotalReward =
                ViewUtils.findChildViewById(view, R.id.mine_total_reward) as TextView? ?: return@run
            missingId = R.id.nestedScrollView
            ViewUtils.findChildViewById(view, R.id.nestedScrollView) as NestedScrollView? ?: return@run
            missingId = R.id.next_count_down_container
            val nextCountDownContainer =
                ViewUtils.findChildViewById(view, R.id.next_count_down_container) as LinearLayout? ?: return@run
            missingId = R.id.nft_cart
            val fenneLia = ViewUtils.findChildViewById(view, R.id.nft_cart) as LinearLayout? ?: return@run
            missingId = R.id.nft_hoes
            val nftHoes = ViewUtils.findChildViewById(view, R.id.nft_hoes) as LinearLayout? ?: return@run
            missingId = R.id.pag_view_bg
            val pagViewBg = ViewUtils.findChildViewById(view, R.id.pag_view_bg) as PAGView? ?: return@run
            missingId = R.id.speed_progress
            val speedProgress =
                ViewUtils.findChildViewById(view, R.id.speed_progress) as ProgressBar? ?: return@run
            missingId = R.id.speed_progress_parent
            ViewUtils.findChildViewById(view, R.id.speed_progress_parent) as FrameLayout? ?: return@run
            missingId = R.id.status_view
            ViewUtils.findChildViewById(view, R.id.status_view) as StatusBarView? ?: return@run
            missingId = R.id.tap
            val tap = ViewUtils.findChildViewById(view, R.id.tap) as LinearLayout? ?: return@run
            missingId = R.id.tap_hoes_speed
            val tapHoesSpeed =
                ViewUtils.findChildViewById(view, R.id.tap_hoes_speed) as TextView? ?: return@run
            missingId = R.id.tap_speeded
            val tapSpeeded = ViewUtils.findChildViewById(view, R.id.tap_speeded) as TextView? ?: return@run
            missingId = R.id.title_view
            val titleView =
                ViewUtils.findChildViewById(view, R.id.title_view) as CommonTitleView? ?: return@run
            missingId = R.id.tv_next_countdown
            val tvNextCountdown =
                ViewUtils.findChildViewById(view, R.id.tv_next_countdown) as TextView? ?: return@run
            missingId = R.id.tv_working_time_title
            ViewUtils.findChildViewById(view, R.id.tv_working_time_title) as TextView? ?: return@run
            // This is reached only when every lookup succeeded, and it returns straight out of
            // createViewBinding, skipping the throw below.
            return ActivityDiggingBinding(
                view as ConstraintLayout, animFrame,
                cartCurrentGold, cartImg, cartTotalGold, cartUpgrade, countDownProgress,
                countDownProgressText, countDownProgressThumb, countProgressFrame, hoesImg,
                hoesRate, hoesUpgrade, increaseNumContainer, mineTotalReward,
                nextCountDownContainer, fenneLia, nftHoes, pagViewBg, speedProgress, tap,
                tapHoesSpeed, tapSpeeded, titleView, tvNextCountdown
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Shows a loading overlay, which onMineDetailLoaded hides, then fires the mine gold request
     * and the presenter's primary load.
     */
    override fun loadData() {
        LoadingUtils.showLoading(true, true)
        val diggingPresenter = presenter as DiggingPresenter
        val host: RxAppCompatActivity = diggingPresenter.view as BaseActivity
        // The request runs on the io scheduler, delivers on the main thread and is cut off on
        // DESTROY, so no result arrives after the screen is gone. Its DiggingResponseObserver is
        // tagged with 1.
        RequestManager.api().getMineGold()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(DiggingResponseObserver(diggingPresenter, 1))
        (presenter as DiggingPresenter).loadPrimary()
    }

    override fun initView() {
        initStatusBar(R.color.color_222222)
        // A mint on the NFT market reloads the mine and a wallet change the balance (the events below).
        registerEventBus()
        val binding = this.binding as ActivityDiggingBinding
        binding.titleView.setTitle(getString(R.string.s_digging_title))
        binding.fenneLia.setOnClickListener(this)
        binding.nftHoes.setOnClickListener(this)
        binding.tap.setOnClickListener(this)

        miningPagHelper = PagAnimator(binding)
        miningController = DiggingController(binding)

        // Starts on the level-1 animation; onMineDetailLoaded later swaps in the file that matches
        // the hoe's level.
        val file = PAGFile.Load(AppGlobals.context.assets, "digging_level1.pag")
        miningPagHelper.pag = file

        // 首次加载时根据动画时长计算各播放时间
        if (miningPagHelper.elapsedTime == 0L) {
            miningPagHelper.elapsedTime = file.duration()
            val duration = miningPagHelper.elapsedTime.toDouble()
            miningPagHelper.durationMs = (1.2 * duration).toLong()
            miningPagHelper.lastTimestamp = (duration * 0.5).toLong()
            miningPagHelper.pendingStart = miningPagHelper.lastTimestamp / 1000L
        }
        miningPagHelper.resetAnimation()

        // 读取本地保存的点击加速进度，加速已过期则重置
        val controller = miningController
        // An empty or missing "mine_tap_progress" value leaves a fresh TapProgress; otherwise the
        // saved JSON replaces it.
        val string = AppStorage.prefs.getString("mine_tap_progress", "")
        controller.tapProgress = TapProgress()
        if (!TextUtils.isEmpty(string)) {
            controller.tapProgress = JsonUtils.fromJson(TapProgress::class.java, string) as TapProgress
        }
        if (controller.tapProgress.boosted) {
            val currentTimeMillis = System.currentTimeMillis()
            val progress = controller.tapProgress
            // The boost counts as expired only when more whole seconds have passed than
            // boostedDuration. With a duration of 100, 100 s elapsed still counts as boosted,
            // while 101 s resets the meter to 0/100.
            if ((currentTimeMillis - progress.boostedTime) / 1000L > progress.boostedDuration) {
                progress.boosted = false
                progress.progress = 0
                progress.maxProgress = 100
                progress.boostedTime = 0L
            }
        }
        // The speed bar is refreshed through postSafe so it shows the restored or reset state.
        DiggingController.postSafe { controller.updateSpeedProgress() }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Fragment index 0 opens the market on hoes and 1 on carts; both are ignored until mine
        // detail has loaded.
        if (v.id == R.id.nft_hoes) {
            if (mineDetail == null) return
            val intent = Intent(this, NftMarketActivity::class.java)
            intent.putExtra("extra_fragment_index", 0)
            startActivity(intent)
            return
        }
        if (v.id == R.id.nft_cart) {
            if (mineDetail == null) return
            val intent = Intent(this, NftMarketActivity::class.java)
            intent.putExtra("extra_fragment_index", 1)
            startActivity(intent)
            return
        }
        if (v.id == R.id.tap) {
            // 检查是否是VIP
            val isMember = UserDataCache.userHolder.isVip()
            // Non-VIP users are sent to the subscription page, and the tap does nothing else.
            if (!isMember) {
                AppRouter.openSubscribePlus(this, "ai_calculating", SubscribeBenefitBean.TYPE_AI_CALCULATING)
                return
            }
            // A tap needs a loaded detail with at least one cart and one hoe; otherwise it has no
            // effect at all.
            if (mineDetail == null || mineDetail!!.cart == null || mineDetail!!.hoes == null || mineDetail!!.cart.isEmpty() || mineDetail!!.hoes.isEmpty()) {
                return
            }
            // 播放锄头动画；动画进行中时只推迟停止时间
            val pagHelper = miningPagHelper
            // The lock on the animator keeps the isTapping check and the start of playback
            // together.
            synchronized(pagHelper) {
                // While the short tap animation is still running, a quick repeat tap only pushes
                // the stopRunnable back by pendingStart, so rapid tapping keeps it playing without
                // restarting it. A tap that fails isFastClick while isTapping is still true
                // matches neither branch.
                if (pagHelper.isTapping && ClickUtils.isFastClick(R.id.tap, pagHelper.pendingStart)) {
                    pagHelper.animFrame.removeCallbacks(pagHelper.stopRunnable)
                    pagHelper.animFrame.postDelayed(pagHelper.stopRunnable, pagHelper.pendingStart)
                } else if (!pagHelper.isTapping) {
                    pagHelper.isTapping = true
                    // Playback is shortened to lastTimestamp, half of the file's length, and
                    // restarted from progress 0.
                    pagHelper.pag.setDuration(pagHelper.lastTimestamp)
                    pagHelper.binding.pagViewBg.setComposition(pagHelper.pag)
                    pagHelper.binding.pagViewBg.setProgress(0.0)
                    pagHelper.binding.pagViewBg.play()
                    pagHelper.animFrame.postDelayed(pagHelper.stopRunnable, pagHelper.pendingStart)
                }
            }
            //如果是已结束的状态，只播放锄头动画，不用完成挖矿逻辑
            if (mineDetail!!.startFlag == 2) return
            // startMining returns at once once the flag is past 0 or a start request is pending,
            // so calling it on every tap is harmless.
            startMining()
            currentHoes?.let {
                // For example, a hoe with rate 5 credits 10 per tap while boosted and shows "+10".
                var rateValue = it.rate
                val currentProgress = miningController.tapProgress
                if (currentProgress != null && currentProgress.boosted) {
                    rateValue *= 2 // 加速状态下挖矿速度×2
                }
                // 显示 "+数量" 飘字
                val numberView = (binding as ActivityDiggingBinding).increaseNumContainer
                val textView = TextView(numberView.context)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                textView.setTextColor(numberView.context.getColor(R.color.color_FF4665))
                textView.text = "+" + rateValue
                textView.typeface = Typeface.DEFAULT_BOLD
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                val animation = AnimationUtils.loadAnimation(
                    numberView.context,
                    R.anim.anim_slide_from_bottom_to_show
                )
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    // The label is taken away once it has floated up.
                    override fun onAnimationEnd(animation: Animation?) {
                        // Removing the view is posted rather than done inside the callback, so the
                        // container is not changed while the animation is still dispatching.
                        numberView.post { numberView.removeView(textView) }
                    }
                })
                // The label is added and animated on the next frame of the container; each tap
                // adds its own TextView, so several can float at once.
                numberView.post {
                    numberView.addView(textView, params)
                    textView.startAnimation(animation)
                }

                addGold(rateValue)
            }

            // 累计点击次数，满 100 次后进入加速状态并上报
            val controller = miningController
            // The holder is replaced on every tap; the boost report below reaches this activity's
            // boostReported flag and presenter through it.
            controller.tapListener = DiggingActivityHolder(this)
            val progress = controller.tapProgress
            val counter = controller.tapCounter
            // Each unboosted tap adds one step. The tap that takes progress from 99 to 100
            // switches on a 100-second boost stamped with the current time. Taps made while
            // boosted only count boostedTap.
            if (!progress.boosted) {
                counter.normalTap++
                progress.progress++
                if (progress.progress >= 100) {
                    progress.boosted = true
                    progress.progress = 100
                    progress.maxProgress = 100
                    progress.boostedDuration = 100
                    progress.boostedTime = System.currentTimeMillis()
                    val listener = controller.tapListener
                    if (listener != null) {
                        val activity = listener.activity
                        // The boost is reported at most once until startBoost clears
                        // boostReported. The boostMine result is delivered to an observer tagged
                        // with 3, bound to DESTROY like the load request.
                        if (!activity.boostReported) {
                            Log.d("DiggingActivity", "reportBoosted")
                            activity.boostReported = true
                            val diggingPresenter = activity.presenter as DiggingPresenter
                            val host: RxAppCompatActivity = diggingPresenter.view as BaseActivity
                            RequestManager.api().boostMine()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(host.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(DiggingResponseObserver(diggingPresenter, 3))
                        }
                    }
                }
                DiggingController.postSafe { controller.updateSpeedProgress() }
            } else {
                counter.boostedTap++
            }

            // 2 秒内无点击后执行空闲任务
            val idleController = miningController
            idleController.idleListener = DiggingActivityHolder(this)
            val executor = MainExecutor
            val idleRunnable = idleController.idleRunnable
            val handler = executor.handler as Handler?
            handler?.removeCallbacks(idleRunnable)
            executor.postDelayed(idleRunnable, 2000L)
        }
    }

    /**
     * Credits kv gold toward the cart's goldLimit and clamps at the limit. It does nothing until a
     * cart is known or once todayGold has reached the limit.
     */
    @Synchronized
    fun addGold(kv: Int) {
        val currentCart = currentCart ?: return
        if (todayGold < currentCart.goldLimit) {
            goldEarned += kv.toLong()

            var isFull = false
            todayGold += kv
            // For example, with goldLimit 500, todayGold 495 and kv 10, todayGold reaches 505, so
            // extras is 5. goldEarned is lowered by 5 and todayGold is set to 500, which marks the
            // cart full.
            if (todayGold >= currentCart.goldLimit) { //上限了
                isFull = true
                val extras = todayGold - currentCart.goldLimit
                goldEarned -= extras
                todayGold = currentCart.goldLimit
            }

            // Synchronized callers may be on any thread, so the label refresh is sent to the UI
            // thread.
            runOnUiThread { updateGoldDisplay() }

            // Reaching the limit moves the mine to state 2 locally, stamps finishTime and resets
            // the animation. This relies on mineDetail being set, which happens before currentCart
            // is ever assigned.
            if (isFull) { //上限了
                mineDetail!!.startFlag = 2
                mineDetail!!.finishTime = System.currentTimeMillis()
                mineDetail?.let {
                    miningPagHelper.mineDetail = it
                    miningController.detail = it
                }
                MainExecutor.post { miningPagHelper.resetAnimation() }
                miningController.running = false
            }
        }
    }

    /**
     * Shows the larger of the server's todayGoldNum and the locally counted goldEarned, and keeps
     * that larger value. If the server says 300 and the local count is 280, both become 300; local
     * taps then count up from there.
     */
    fun updateGoldDisplay() {
        val mineDetail = mineDetail ?: return
        val mineDetailGold = CommonUtils.parseInt(mineDetail.todayGoldNum)
        if (mineDetailGold.toLong() > goldEarned) {// 两种金额用较大值
            goldEarned = mineDetailGold.toLong()
        }
        (binding as ActivityDiggingBinding).mineTotalReward.text = "" + goldEarned
    }

    /**
     * Hides the loading overlay, then applies a fresh mine detail: it syncs clocks, saves the
     * detail, resets the controller and animation, fills in the tools, upgrade badges and progress
     * maximum, then enters the state given by startFlag.
     */
    fun onMineDetailLoaded(success: Boolean, msg: String?, resp: MineDetailResp?) {
        LoadingUtils.hideLoading()
        if (!success) {
            ToastUtils.showToast(this, msg)
            return
        }

        // 按服务器时间与本地时间的差值校正各时间戳
        val currentTime = System.currentTimeMillis()
        val localNowTime = resp!!.nowTime
        // For example, a nowTime of 1,000,000 seen locally at 1,005,000 gives a difference of
        // 5,000, which is added to startTime, finishTime and latestMintTime so later comparisons
        // with System.currentTimeMillis use one clock.
        val timeDiff: Long = currentTime - localNowTime
        resp.startTime += timeDiff
        resp.finishTime += timeDiff
        resp.latestMintTime += timeDiff
        mineDetail = resp
        val userData = UserDataCache.userHolder
        userData.mineDetail = resp
        val walletDetail = userData.walletDetail
        val json = JsonUtils.toJson(resp)
        // The corrected detail is also cached in the user holder and saved as JSON under
        // "mine_detail".
        AppStorage.prefs.edit().putString("mine_detail", json).apply()

        mineDetail?.let {
            miningPagHelper.mineDetail = it
            miningController.detail = it
        }

        // The UI work is skipped once the activity is finishing.
        if (mineDetail != null && !isFinishing) {
            val binding = this.binding as ActivityDiggingBinding
            Log.d("DiggingActivity", "detail ${JsonUtils.toJson(mineDetail!!)}")

            // Clears any boost, progress, running flag and tap count left from the previous detail
            // before the new state is applied. The bar is posted back to 0 and the countdown label
            // to 00:00:00.
            MainExecutor.post { miningPagHelper.resetAnimation() }
            miningController.stopBoost()
            miningController.stopProgress()
            miningController.clearProgress()
            miningController.running = false
            miningController.tapCount = 0
            DiggingController.postSafe(ProgressUpdateTask(0, null, miningController, false))
            miningController.binding.countDownProgressText.text = "00:00:00"

            updateGoldDisplay()
            // 更新今日矿量todayGoldNum、当前矿车、当前锄头
            this.todayGold = CommonUtils.parseInt(mineDetail!!.todayGoldNum)
            binding.cartCurrentGold.text = mineDetail!!.todayGoldNum
            currentHoes = mineDetail!!.getCurrentMineHoes()
            currentCart = mineDetail!!.getCurrentMineCart()
            // The tools reach the animator and controller only when both exist; the progress
            // maximum and the state branches below depend on them.
            if (null != currentCart && null != currentHoes) {
                miningPagHelper.tool = currentHoes
                miningPagHelper.secondaryTool = currentCart
                miningController.tool = currentHoes
                miningController.secondaryTool = currentCart
            }

            // hoes_img
            currentHoes?.let {
                Glide.with(this)
                    .load(it.imgUrl)
                    .placeholder(R.drawable.shape_corner2_ff262626)
                    .error(R.drawable.shape_corner2_ff262626)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.hoesImg)
                val rate = currentHoes!!.rate
                val rateText = "$rate/s"
                binding.hoesRate.text = rateText
            }
            // cart_img
            currentCart?.let {
                Glide.with(this)
                    .load(it.imgUrl)
                    .placeholder(R.drawable.shape_corner2_ff262626)
                    .error(R.drawable.shape_corner2_ff262626)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.cartImg)
                binding.cartTotalGold.text =
                    "/" + CommonUtils.formatDecimal("" + currentCart!!.goldLimit)
            }
            // The wallet balance counts as 0 when no wallet detail or gold value is present, so no
            // upgrade badge can show.
            val walletGold =
                CommonUtils.parseInt(walletDetail?.goldNum ?: "0")
            val nextHoes = mineDetail!!.getNextMintHoes()
            // The hoe upgrade badge needs a next hoe with a positive mint price the wallet can
            // cover, and at least a day since latestMintTime. If the last mint was 23 hours ago,
            // leftTime is negative and the badge stays hidden.
            if (nextHoes != null && nextHoes.mintGoldPrice > 0 && nextHoes.mintGoldPrice <= walletGold) {
                val latestMintTime = mineDetail!!.latestMintTime
                val MILLIS_PER_DAY = 24L * 60 * 60 * 1000
                val endTime = latestMintTime + MILLIS_PER_DAY
                val leftTime: Long = System.currentTimeMillis() - endTime

                if (leftTime >= 0) {
                    binding.hoesUpgrade.visibility = View.VISIBLE
                    CommonUtils.loadVersionedResource(
                        this,
                        R.drawable.ic_nft_upgrade,
                        binding.hoesUpgrade
                    )
                } else {
                    binding.hoesUpgrade.visibility = View.GONE
                }
            } else {
                binding.hoesUpgrade.visibility = View.GONE
            }
            val nextCart = mineDetail!!.getNextMineCart()
            // The cart badge uses the same rule, with the next cart's price.
            if (nextCart != null && nextCart.mintGoldPrice > 0 && nextCart.mintGoldPrice <= walletGold) {
                val latestMintTime = mineDetail!!.latestMintTime
                val MILLIS_PER_DAY = 24L * 60 * 60 * 1000
                val endTime = latestMintTime + MILLIS_PER_DAY
                val leftTime: Long = System.currentTimeMillis() - endTime
                if (leftTime >= 0) {
                    binding.cartUpgrade.visibility = View.VISIBLE
                    CommonUtils.loadVersionedResource(
                        this,
                        R.drawable.ic_nft_upgrade,
                        binding.cartUpgrade
                    )
                } else {
                    binding.cartUpgrade.visibility = View.GONE
                }
            } else {
                binding.cartUpgrade.visibility = View.GONE
            }

            // 计算挖矿进度条，计算倒计时， 刷新界面
            if (miningController.secondaryTool != null && miningController.tool != null) {
                val cartGoldLimit = miningController.secondaryTool!!.goldLimit
                val hoesRate = miningController.tool!!.rate
                // The bar maximum is the number of taps needed to fill the cart, rounded up:
                // goldLimit 500 at rate 3 gives 166 remainder 2, so 167.
                val maxTaps =
                    if (cartGoldLimit % hoesRate == 0) (cartGoldLimit / hoesRate) else (cartGoldLimit / hoesRate + 1)
                miningController.binding.countDownProgress.max = maxTaps
            }

            miningController.updateLabel()

            // 按当前锄头等级加载挖矿动画
            val pagHelper = miningPagHelper
            val assets = AppGlobals.context.assets
            // Levels 1 to 3 select their own file. Any other hoe level keeps the file already
            // loaded, while a missing detail or tool falls back to level 1.
            if (pagHelper.mineDetail != null) {
                val tool = pagHelper.tool
                if (tool != null) {
                    val level = tool.level
                    if (level == 1) {
                        pagHelper.pag = PAGFile.Load(assets, "digging_level1.pag")
                    } else if (level == 2) {
                        pagHelper.pag = PAGFile.Load(assets, "digging_level2.pag")
                    } else if (level == 3) {
                        pagHelper.pag = PAGFile.Load(assets, "digging_level3.pag")
                    }
                } else {
                    pagHelper.pag = PAGFile.Load(assets, "digging_level1.pag")
                }
            } else {
                pagHelper.pag = PAGFile.Load(assets, "digging_level1.pag")
            }
            pagHelper.resetAnimation()

            // 隐藏下次倒计时条
            binding.nextCountDownContainer.visibility = View.GONE

            // Flag 0 leaves mining stopped until a tap, flag 1 resumes playback and progress, and
            // any other value is treated as full.
            val status = mineDetail!!.startFlag
            if (status == 0) {
                // 未开始挖矿
                miningController.running = false
            } else if (status == 1) {
                // 挖矿中：播放挖矿动画并启动进度
                val animator = miningPagHelper
                if (animator.tool != null && animator.secondaryTool != null) {
                    val detail = animator.mineDetail
                    val pagBinding = animator.binding
                    if (detail != null && detail.startFlag == 1) {
                        // Playback starts only if it is not already running; any pending tap
                        // stopRunnable is cancelled first so it cannot stop the continuous
                        // animation.
                        if (!animator.isPlaying) {
                            pagBinding.animFrame.removeCallbacks(animator.stopRunnable)
                            val pagView = pagBinding.pagViewBg
                            pagView.setComposition(animator.pag)
                            pagView.setScaleMode(3)
                            pagView.play()
                        }
                    } else if (animator.isPlaying) {
                        pagBinding.pagViewBg.setProgress(0.0)
                        pagBinding.pagViewBg.stop()
                        animator.isPlaying = false
                    }
                }
                // The same startListener is used here and in onStartMiningResult.
                miningController.start(startListener)
            } else { // 已挖满：进度条置满，启动距下次开始的倒计时
                // The bar is posted as full, using its own max, and the countdown row is shown.
                DiggingController.postSafe(
                    ProgressUpdateTask(
                        miningController.binding.countDownProgress.max,
                        null,
                        miningController,
                        true
                    )
                )
                miningController.finishedPresenter = DiggingActivityHolder(this)
                miningController.binding.nextCountDownContainer.visibility = View.VISIBLE
                // 计算剩余时间
                val startTime = miningController.detail!!.startTime

                //24小时 1000 * 60 * 60 * 24 = 86400000
                val endTime: Long = startTime + 24L * 60 * 60 * 1000

                var timeLeft: Long =
                    (endTime - System.currentTimeMillis()) / 1000

                if (timeLeft < 0L) timeLeft = 0L
                // stopBoost runs before a new boostTask and boostTimer are assigned. The new task,
                // created with 1, ticks every 1000 ms starting at once.
                miningController.stopBoost()
                miningController.currentRemainingTime = timeLeft
                miningController.boostTask =
                    CountdownTimerTask(miningController, 1)
                miningController.boostTimer = Timer()
                miningController.boostTimer.scheduleAtFixedRate(
                    miningController.boostTask, 0, 1000
                )
            }
        }
    }

    /**
     * True from the moment startMining sends its request until onStartMiningResult runs; it blocks
     * duplicate start requests in between.
     */
    var startPending = false

    /**
     * Settles the optimistic startFlag. On failure, code 10013 keeps the mine marked started and
     * any other code reverts it to 0, so a later tap can try again.
     */
    fun onStartMiningResult(success: Boolean, errorCode: Int) {
        startPending = false

        if (!success) {
            // 请求失败：10013 时保持已开始状态，其他情况恢复到未开始状态
            if (errorCode == 10013) {
                mineDetail!!.startFlag = 1
            } else {
                mineDetail!!.startFlag = 0
            }
            return
        }

        // On success the detail is passed to both helpers again before the controller starts,
        // because both read startFlag from it.
        mineDetail!!.startFlag = 1
        mineDetail?.let {
            miningPagHelper.mineDetail = it
            miningController.detail = it
        }
        miningController.start(startListener)
    }

    /**
     * Created once with the activity and shared by both places that call miningController.start.
     */
    val startListener = DiggingActivityHolder(this)

    /**
     * Synchronized with addGold, so the flag check and the pending mark cannot interleave between
     * threads.
     */
    @Synchronized
    fun startMining() {
        val mineDetail = mineDetail ?: return
        if (mineDetail.startFlag > 0 || startPending) return
        startPending = true
        //本地先设置已开始状态
        mineDetail.startFlag = 1
        (presenter as DiggingPresenter).loadSecondary()
        Analytics.logEvent(AnalyticsEvent("free_cxc_start_mining"))
    }

    /**
     * Puts the tap meter into a timed boost. A null response defaults to 100, and progress starts
     * full, for example 60 of 60 for a lastTime of 60. A countdown task created with 0 then ticks
     * every second from now.
     */
    fun startBoost(resp: MineBoostResp?) {
        val controller = miningController
        val lastTime = if (resp != null) resp.lastTime else 100
        val progress = controller.tapProgress
        progress.boosted = true
        progress.boostedTime = System.currentTimeMillis()
        progress.boostedDuration = lastTime
        progress.maxProgress = lastTime
        progress.progress = lastTime
        controller.stopProgress()
        controller.countdownTask = CountdownTimerTask(controller, 0)
        val timer = Timer()
        controller.countdownTimer = timer
        timer.scheduleAtFixedRate(controller.countdownTask, 0L, 1000L)
        // Clearing the flag lets the next full meter report a boost again.
        boostReported = false
    }

    /**
     * Stops the controller's flags and timers and clears every callback and message pending on
     * animFrame, including any stopRunnable, before the base teardown.
     */
    override fun onDestroy() {
        miningController.running = false
        miningController.stopProgress()
        miningController.stopBoost()
        miningPagHelper.animFrame.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * After a mint, the primary load is repeated so the new tools and flags come from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onNftMintSuccess(event: NftMintSuccessEvent?) {
        (presenter as DiggingPresenter).loadPrimary()
    }

    /**
     * Only the balance view in the title bar is refreshed; the mine detail is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onUpdateWalletEvent(event: UpdateWalletEvent?) {
        ((binding as ActivityDiggingBinding).titleView.binding.rightBtn as CXCBalanceView).updateBalance()
    }
}
