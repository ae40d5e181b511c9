/*
 * Runs a voice call with one chat character, whose data is parsed from a JSON intent extra. The
 * activity records the user's speech to a temporary MPEG-4 file. A recognised transcript is sent
 * on as a chat request, and the answer text streams back in chunks that are batched and handed to
 * the speech player to synthesize and play. The integer `state` drives the screen: 0 is
 * connecting, 1 is recording, 3 shows the cancel prompt and 4 shows the character's wave. `state`
 * is also read by onChatAnswer to drop answers that arrive while the user is recording. Error code
 * 100012 opens a balance dialog and any other error goes back to recording. onDestroy releases the
 * sound pool, recorder, timers, handler callbacks and animations.
 */
package xyz.valsazo.gptx.mvp.chat.voicecall

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.valsazo.gptx.http.network.RequestManager
import androidx.viewbinding.ViewBinding
import android.media.AudioAttributes
import android.media.MediaRecorder
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.base.BasePresenter
import app.util.DisplayUtils
import app.util.FileUtils
import app.util.ViewUtils
import callback.ChatResultListener
import com.trello.rxlifecycle2.android.ActivityEvent
import app.util.MainExecutor
import app.media.SoundHolder
import app.media.UserDataCache
import xyz.valsazo.gptx.AppGlobals
import org.greenrobot.eventbus.Subscribe
import app.viewbinding.VoiceCallBinding
import de.hdodenhof.circleimageview.CircleImageView
import app.ui2.ConfirmDialog
import app.imageutil.CommonUtils
import app.json.JsonUtils
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView
import app.network.RequestUtils
import app.audio.PlayerHolder as SpeechAudioHolder
import app.audio.VoiceHolder
import app.chat2.EventHolder
import app.ui2.DialogCallback
import app.base.DefaultPresenter
import app.voice.ConnectionListener
import app.voice.DismissFinishListener
import app.voice.LoadingAnimationFactory
import app.voice.VoiceCallClickHandler
import app.voice.VoiceCallHolder
import app.voice.VoiceCallResponseObserver
import app.voice.VoiceCallRunnable
import app.voice.VoiceCallTimerTask
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.event.SubscribePageCloseEvent
import xyz.valsazo.gptx.model.event.SubscribePlusSuccessEvent
import xyz.valsazo.gptx.model.resp.ChatAnswerResp
import xyz.valsazo.gptx.model.resp.Voice2TextResp
import xyz.valsazo.gptx.mvp.chat.widgets.voice.CharacterVoiceWaveView
import xyz.valsazo.gptx.mvp.chat.widgets.voice.UserVoiceWaveView
import java.util.Timer
import chat.callbacks.GlobalEventObserver
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * The voice-to-text and chat-answer callbacks below are overrides, reached through the presenter
 * and listeners that this class creates.
 */
class VoiceCallActivity : BaseActivity(), ConnectionListener {

    // 语音通话状态
    @JvmField
    var state = 0
    // 对应角色
    var character: CharacterBean? = null
    // 录音器
    @JvmField
    var recorder: MediaRecorder? = null
    // 是否开始
    @JvmField
    var isStarted = false
    var isFirstRound = true
    // 语音输出地址
    var outputPath = ""
    // 是否是 Plus 会员
    var isPlusSubscriber = false

    // 定时器
    var waveTimer: Timer? = null
    /**
     * The waveTimer and waveTask pair drives the user's wave while recording. cancelWaveTimer
     * cancels and nulls both, so startRecording can schedule a fresh pair each time.
     */
    var waveTask: VoiceCallTimerTask? = null
    /**
     * This hint pair is only ever cancelled here, through cancelHintTimer in onDestroy.
     */
    var hintTimer: Timer? = null
    var hintTask: VoiceCallTimerTask? = null

    // Loading 动画
    val connectingAnimation: Lazy<PAGFile> = lazy(LoadingAnimationFactory.CONNECTING)
    /**
     * Each lazy, including the connecting one above, builds its PAGFile only when updateStateView
     * first reads `.value` for that state, so a state that is never shown never loads its file.
     */
    val speakingAnimation: Lazy<PAGFile> = lazy(LoadingAnimationFactory.SPEAKING)
    val cancelAnimation: Lazy<PAGFile> = lazy(LoadingAnimationFactory.CANCEL)

    // Handler
    val handler: Handler = Handler(Looper.myLooper()!!)
    /**
     * The handler uses the looper of the constructing thread, which for an activity is the main
     * thread. startConnecting posts on it, and onDestroy removes every pending callback, including
     * a connect runnable that has not run yet.
     */
    val retryRunnable: VoiceCallRunnable = VoiceCallRunnable(this, 0)

    /**
     * ============================ P层回调 Start ============================
     */
    override fun createPresenter(): BasePresenter<*> {
        // requestGreeting and onVoice2TextResult cast `presenter` back to DefaultPresenter, so
        // returning any other type here would make those casts throw.
        return DefaultPresenter(this)
    }

    /**
     * ============================ 生命周期 Start ============================
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Cleanup runs after super.onDestroy. It releases shared singletons (SoundHolder, VoiceHolder,
     * EventHolder) that outlive this activity, so a later call starts from empty holders.
     */
    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // This closes the channel that onVoice2TextResult uses to send chat requests, so no
        // request goes out after the screen is gone.
        EventHolder.instance.close()

        // 释放点击音效
        val soundPlayer = SoundHolder.player
        // Any exception from release is only printed, so the stop, cancel and refresh steps below
        // still run.
        try {
            val soundPool = soundPlayer.soundPool
            if (soundPool != null) {
                soundPool.release()
                // The pool is nulled after release because initView builds and stores a new pool
                // on the next call.
                soundPlayer.soundPool = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 停止播放
        VoiceHolder.player.stopAll()
        // 清除 Handler
        handler.removeCallbacksAndMessages(null)
        // 取消动画
        (viewBinding as VoiceCallBinding).userVoice.animator.cancel()
        (viewBinding as VoiceCallBinding).characterVoice.animator.cancel()
        // 停止录音
        stopRecording()
        // 取消定时器
        cancelWaveTimer()
        // Both timers are cancelled here, so no timer task outlives the activity.
        cancelHintTimer()

        // 300 ms later the wallet is fetched again, so the balance shows what the call used.
        (MainExecutor.handler as Handler).postDelayed({ RequestManager.api().getWalletDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GlobalEventObserver(10)) }, 300L)
    }

    /**
     * ============================ 订阅事件 Start ============================
     */

    /**
     * 订阅页关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribePageCloseEvent(event: SubscribePageCloseEvent) {
        // A Plus or VIP user keeps the call when the subscription page closes. Anyone else has the
        // call ended.
        if (isPlusSubscriber || UserDataCache.userHolder.isVip()) {
            return
        }
        // 关闭通话
        finish()
    }

    /**
     * 订阅成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribePlusSuccessEvent(event: SubscribePlusSuccessEvent) {
        // The flag is set first, so a close event that follows this success no longer finishes the
        // call. Connecting then restarts from state 0.
        isPlusSubscriber = true
        // 继续后续流程
        startConnecting()
    }

    /**
     * ============================ 初始化 Start ============================
     */
    override fun createViewBinding(): ViewBinding {
        // Inflating with a null parent leaves the root without layout params from a container. The
        // root is cast to ConstraintLayout when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_voice_call, null, false)
        // `id` always holds the view currently being looked up. If anchor views lookups fail, the
        // exception below names the first missing one; for example, a missing iv_mic leaves `id`
        // as R.id.iv_mic.
        var id = R.id.anima_area
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.anima_area) != null) {
            id = R.id.anima_character_voice
            val characterVoice = ViewBindings.findChildViewById<CharacterVoiceWaveView>(view, R.id.anima_character_voice)
            if (characterVoice != null) {
                id = R.id.anima_pag
                val pagView = ViewBindings.findChildViewById<PAGView>(view, R.id.anima_pag)
                if (pagView != null) {
                    id = R.id.anima_user_voice
                    val userVoice = ViewBindings.findChildViewById<UserVoiceWaveView>(view, R.id.anima_user_voice)
                    if (userVoice != null) {
                        id = R.id.btn_close
                        val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btn_close)
                        if (btnClose != null) {
                            id = R.id.iv_bg
                            val ivBg = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_bg)
                            if (ivBg != null) {
                                id = R.id.iv_character_avatar
                                val ivCharacterAvatar = ViewBindings.findChildViewById<CircleImageView>(view, R.id.iv_character_avatar)
                                if (ivCharacterAvatar != null) {
                                    id = R.id.iv_mic
                                    // iv_mic must exist, but it is not passed into
                                    // VoiceCallBinding.
                                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_mic) != null) {
                                        id = R.id.ln_state_area
                                        val lnStateArea = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_state_area)
                                        if (lnStateArea != null) {
                                            id = R.id.tv_character_desc
                                            val tvCharacterDesc = ViewBindings.findChildViewById<TextView>(view, R.id.tv_character_desc)
                                            if (tvCharacterDesc != null) {
                                                id = R.id.tv_character_name
                                                val tvCharacterName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_character_name)
                                                if (tvCharacterName != null) {
                                                    id = R.id.tv_state
                                                    val tvState = ViewBindings.findChildViewById<TextView>(view, R.id.tv_state)
                                                    if (tvState != null) {
                                                        // This point is reached only when all eleven lookups
                                                        // succeed. Every other path falls through to the
                                                        // throw.
                                                        return VoiceCallBinding(
                                                            view as ConstraintLayout, characterVoice, pagView,
                                                            userVoice, btnClose, ivBg, ivCharacterAvatar, lnStateArea,
                                                            tvCharacterDesc, tvCharacterName, tvState
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onReady() {
    }

    /**
     * The steps run in order: the event bus, window, button margin, insets, sound pool, character
     * views and click handlers are set up, and startConnecting comes last, once every view it
     * touches is ready.
     */
    override fun initView() {
        // The subscription page's events below reach the call while it lives.
        registerEventBus()
        // The window must be made transparent before setupInsets, which pads the root by the
        // status-bar height.
        setupWindow()

        // 调整关闭按钮位置
        ViewUtils.setBottomMargin(
            (viewBinding as VoiceCallBinding).btnClose,
            DisplayUtils.dpToPx(90f) + ImmersionBar.getNavigationBarHeight(this)
        )
        // The bottom margin is 90 dp plus the navigation-bar height, so the close button clears
        // transparent navigation buttons.
        setupInsets()

        // 初始化音效
        val soundPlayer = SoundHolder.player
        val attributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .build()
        // The pool allows up to five click sounds to overlap. onDestroy releases it and nulls the
        // holder's reference.
        val pool = SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build()
        soundPlayer.soundPool = pool
        // SoundPool loads the sound asynchronously, and the returned id is stored for later
        // playback. If the pool is null, the id is stored as 0.
        soundPlayer.soundId = pool?.load(AppGlobals.context, R.raw.sound_voice_call, 1) ?: 0

        // 设置背景
        Glide.with(this)
            .load(character?.imgLink)
            .transform(BlurTransformation(20, 4))
            .into((viewBinding as VoiceCallBinding).ivBg)

        // 角色图标
        CommonUtils.loadCircleImage((viewBinding as VoiceCallBinding).ivCharacterAvatar, character?.imgLink)

        // 姓名
        (viewBinding as VoiceCallBinding).tvCharacterName.text = character?.name
        // 自我介绍
        (viewBinding as VoiceCallBinding).tvCharacterDesc.text = character?.description

        // 点击事件
        ViewUtils.singleClick((viewBinding as VoiceCallBinding).btnClose, VoiceCallClickHandler(this, 0))
        // The two click handlers differ only by the integer passed, 0 for the close button and 1
        // for the state area.
        ViewUtils.singleClick((viewBinding as VoiceCallBinding).lnStateArea, VoiceCallClickHandler(this, 1))

        // 开始连接
        startConnecting()
    }

    // Read before initView, which shows the character's name, description and picture.
    override fun readIntentData() {
        // A missing or empty extra leaves `character` null. In that case the name and description
        // show nothing, and the character id falls back to 0 in requests and to -1 in
        // onChatAnswer.
        intent?.let {
            val extra = it.getStringExtra("EXTRA_CHARACTER_DATA")
            if (!extra.isNullOrEmpty()) {
                this.character = JsonUtils.fromJson(CharacterBean::class.java, extra)
            }
        }
    }

    /**
     * `state` is set to 1 before recording starts, so a chat answer that arrives during the
     * recording is dropped by onChatAnswer.
     */
    fun startRecording() {
        state = 1
        updateStateView()
        try {
            // An existing recorder is reset and reused, and a new one is made only after
            // stopRecording or a failure has nulled it.
            if (recorder == null) {
                recorder = MediaRecorder()
            } else {
                recorder?.reset()
            }
            // 录音
            outputPath = "${FileUtils.tempAudioDir()}/voice_call_${System.currentTimeMillis()}.mp4"
            // MediaRecorder needs this exact order: source, format, encoder, output file, prepare,
            // then start. Any other order throws IllegalStateException, which the catch below
            // handles.
            recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder?.setOutputFile(outputPath)
            recorder?.prepare()
            recorder?.start()
        } catch (e: Exception) {
            // On failure the recorder is released and nulled, but the wave timer below still
            // starts and the state stays at 1.
            e.printStackTrace()
            recorder?.release()
            recorder = null
        }

        // 开启定时器
        cancelWaveTimer()
        // The timer fires first at 0 ms and then every twice the user-wave duration. For example,
        // a duration of 400 gives an 800 ms period.
        waveTimer = Timer()
        val task = VoiceCallTimerTask(this, 1)
        waveTask = task
        waveTimer?.schedule(task, 0, (viewBinding as VoiceCallBinding).userVoice.duration.toLong() * 2)
    }

    /**
     * stop throws if the recorder never started or recorded no data. The finally block releases it
     * anyway and nulls it, so the next startRecording creates a new one. With a null recorder,
     * every call here is skipped.
     */
    fun stopRecording() {
        try {
            recorder?.stop()
            recorder?.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            recorder?.release()
            recorder = null
        }
    }

    /**
     * The task is cancelled before its timer, and both are nulled, so repeated calls do nothing
     * more.
     */
    fun cancelHintTimer() {
        hintTask?.cancel()
        hintTask = null
        hintTimer?.cancel()
        hintTimer = null
    }

    fun cancelWaveTimer() {
        waveTask?.cancel()
        waveTask = null
        waveTimer?.cancel()
        waveTimer = null
    }

    /**
     * A successful recognition is sent to chat, and a failed one goes to handleError. With the
     * current error handling, that means either the balance dialog or a new recording.
     */
    override fun onVoice2TextResult(result: Boolean, code: Int, answer: Voice2TextResp?) {
        if (result && answer != null) {
            var text = answer.text
            // Empty or missing text is replaced with an instruction, so the character asks the
            // user to repeat rather than answering nothing.
            if (text.isNullOrEmpty()) {
                text = "direct reply \"Sorry, can you repeat your question?\""
            }
            // 提交聊天内容
            val request = RequestUtils.getPlaygroundChatAnswerRequest(text, character?.id ?: 0, 3, "")
            // The request uses character id 0 when there is no character. ChatResultListener
            // reports back through the presenter to onChatAnswer.
            EventHolder.instance.send(request, ChatResultListener(presenter as DefaultPresenter, 1))
        } else {
            // 未识别
            handleError(code)
        }
    }

    /**
     * Answers arriving after finish() has been called are ignored, so nothing starts playing on a
     * closing screen.
     */
    override fun onChatAnswer(result: Boolean, code: Int, answer: ChatAnswerResp?, finish: Boolean) {
        if (isFinishing) return
        if (result && answer != null) {
            // 录音中不播放回复
            if (state == 1) {
                return
            }
            // A null completion counts as empty text. It still advances currentIndex but adds
            // nothing to the buffer.
            val text = answer.completion ?: ""

            val player = VoiceHolder.player
            // The listener is replaced on every chunk with a new VoiceCallHolder for this
            // activity.
            SpeechAudioHolder.instance.listener = VoiceCallHolder(this)
            val characterId = character?.id ?: -1

            player.paused.set(finish)
            // currentIndex counts the chunks since the last flush to pendingTexts.
            player.currentIndex++
            player.textBuffer.append(text)

            // The batching works like this: chunks "Hi" (index 1) and " there" (index 2) stay
            // buffered, and a third chunk (index 3) flushes all the text as one queue entry. A
            // chunk with `finish` set flushes at once. An empty buffer is never queued.
            if ((player.currentIndex <= 2 && !finish) || player.textBuffer.isEmpty()) {
                return
            }
            player.pendingTexts.addLast(player.textBuffer.toString())
            player.textBuffer.clear()

            // The count restarts, so the next batch again holds its first two chunks.
            player.currentIndex = 0
            // If playback is already under way, the text only waits in pendingTexts here.
            // onPlaybackFinished clears `ready`, which lets a later flush start synthesis again.
            if (player.ready.get()) {
                return
            }
            // The cancelled flag is cleared and `ready` is set before synthesis, so the next flush
            // sees the player as busy and only queues.
            player.cancelled.set(false)
            player.ready.set(true)

            player.synthesizeAndPlay(characterId, player.pendingTexts.removeFirst())
        } else {
            // 请求失败
            handleError(code)
        }
    }

    /**
     * The runnable is posted 1900 ms after the connecting animation starts. Each call posts
     * another runnable, so calling twice before the first runs schedules two.
     */
    fun startConnecting() {
        state = CONNECTING_STATE
        updateStateView()
        handler.postDelayed(VoiceCallRunnable(this, 1), 1900)
    }

    /**
     * The greeting request uses character id 0 when there is no character.
     */
    fun requestGreeting() {
        val connectionHandler = presenter as DefaultPresenter
        val characterId = character?.id ?: 0
        val request = RequestManager.api().getGreeting(RequestUtils.buildGreetingBody(characterId, 3))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // bindUntilEvent(DESTROY) disposes the subscription when this activity is destroyed, so
        // the observer is not called on a dead screen.
        val activity = connectionHandler.view as BaseActivity
        request.compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(VoiceCallResponseObserver(connectionHandler, 0))
    }

    fun updateStateView() {
        // Only states 0, 1, 3 and 4 have branches. Any other value leaves the views as they are.
        when (state) {
            // The layout params are changed in place and then assigned back, because assigning
            // them is what makes the view lay out again.
            CONNECTING_STATE -> {
                // 连接中
                (viewBinding as VoiceCallBinding).tvState.text = getString(R.string.s_voice_call_connecting)
                // 更改动画
                (viewBinding as VoiceCallBinding).pagView.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    (viewBinding as VoiceCallBinding).pagView.layoutParams = this
                }

                // 连接中的 Loading 动画
                (viewBinding as VoiceCallBinding).userVoice.visibility = View.GONE
                (viewBinding as VoiceCallBinding).pagView.visibility = View.VISIBLE
                (viewBinding as VoiceCallBinding).characterVoice.visibility = View.GONE
                (viewBinding as VoiceCallBinding).pagView.setRepeatCount(1)
                (viewBinding as VoiceCallBinding).pagView.setComposition(connectingAnimation.value)
                (viewBinding as VoiceCallBinding).pagView.play()
            }
            // This state uses a repeat count of 0, which PAGView plays in an endless loop, unlike
            // the single play set for connecting.
            1 -> {
                // 说话中
                (viewBinding as VoiceCallBinding).tvState.text = getString(R.string.s_voice_call_speaking)
                (viewBinding as VoiceCallBinding).pagView.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    (viewBinding as VoiceCallBinding).pagView.layoutParams = this
                }

                // 说话中的 Loading 动画
                (viewBinding as VoiceCallBinding).userVoice.visibility = View.VISIBLE
                (viewBinding as VoiceCallBinding).pagView.visibility = View.VISIBLE
                (viewBinding as VoiceCallBinding).characterVoice.visibility = View.GONE

                (viewBinding as VoiceCallBinding).pagView.setRepeatCount(0)
                (viewBinding as VoiceCallBinding).pagView.setComposition(speakingAnimation.value)
                (viewBinding as VoiceCallBinding).pagView.play()
            }
            // Here the animation shrinks to a 160 dp square, and the user-wave animator is stopped
            // along with hiding its view.
            3 -> {
                (viewBinding as VoiceCallBinding).tvState.text = getString(R.string.s_voice_call_tap_cancel)
                // 更改动画
                (viewBinding as VoiceCallBinding).pagView.layoutParams.apply {
                    width = DisplayUtils.dpToPx(160f)
                    height = DisplayUtils.dpToPx(160f)
                    (viewBinding as VoiceCallBinding).pagView.layoutParams = this
                }

                (viewBinding as VoiceCallBinding).userVoice.visibility = View.GONE
                (viewBinding as VoiceCallBinding).pagView.visibility = View.VISIBLE
                (viewBinding as VoiceCallBinding).characterVoice.visibility = View.GONE
                (viewBinding as VoiceCallBinding).userVoice.animator.cancel()
                (viewBinding as VoiceCallBinding).pagView.setRepeatCount(0)
                (viewBinding as VoiceCallBinding).pagView.setComposition(cancelAnimation.value)
                (viewBinding as VoiceCallBinding).pagView.play()
            }
            // The early return keeps repeated state-4 updates from rewriting the text while the
            // character's wave is already shown.
            4 -> {
                if ((viewBinding as VoiceCallBinding).characterVoice.visibility == View.VISIBLE) {
                    // 已经显示了，就不显示
                    return
                }
                (viewBinding as VoiceCallBinding).tvState.text = getString(R.string.s_voice_call_tap_interrupt)
                (viewBinding as VoiceCallBinding).userVoice.visibility = View.GONE
                (viewBinding as VoiceCallBinding).pagView.visibility = View.GONE
                (viewBinding as VoiceCallBinding).characterVoice.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only code 100012 shows the dialog. Every other code, including a failed request, restarts
     * recording, so the user simply speaks again.
     */
    fun handleError(code: Int) {
        if (code == 100012) {
            // 余额不足
            val title: String = getString(R.string.s_oops)
            val message: String = getString(R.string.s_insufficient_gptc)
            val spannableMessage = SpannableString(message)
            // The one button only closes the dialog; closing it ends the call (dismissListener).
            val buttonStyle = object : DialogCallback {}
            // The confirm, cancel and close texts are all null, and twoButtons is false.
            val dialog = ConfirmDialog(0)
            dialog.iconRes = R.drawable.ic_dialog_alert
            dialog.title = title
            dialog.content = spannableMessage
            dialog.confirmText = null
            dialog.cancelText = null
            dialog.closeText = null
            dialog.style = 0
            dialog.listener = buttonStyle
            // cancelable is true, so tapping outside also dismisses the dialog and triggers the
            // dismiss listener set below.
            dialog.cancelable = true
            dialog.twoButtons = false
            // DismissFinishListener receives this activity and runs when the dialog is dismissed
            // by any route.
            dialog.dismissListener = DismissFinishListener(this)
            dialog.show(this)
        } else {
            startRecording()
        }
    }

    // 通话中屏蔽返回键
    override fun onBackPressed() {
    }

    companion object {
        /**
         * Only state 0 has a named constant. The other states appear as the literals 1, 3 and 4.
         */
        const val CONNECTING_STATE = 0
    }

    /** Set while a quiet spell after speech is counted down, so the retry is armed once. */
    var isEnabled = false

    /** A non-Plus user in the free trial may still call; anyone else is sent to subscribe. */
    val hasFreeChance: Boolean
        get() = UserDataCache.userHolder.userProfile?.inFreeTrial == 1

    /** Starts recording on a free chance, as a Plus user would. */
    fun startWithFreeChance() {
        // This path starts recording directly and skips connecting and the greeting.
        startRecording()
    }

    /** The players' name for updateStateView. */
    fun refreshCallState() {
        // This delegates to updateStateView with whatever `state` currently holds.
        updateStateView()
    }

    /** The character finished speaking: the clone player's queue is done and nothing is pending. */
    fun onPlaybackFinished() {
        // Clearing `ready` lets the next flush in onChatAnswer start synthesis instead of only
        // queuing. Text already queued in pendingTexts is not played from here.
        VoiceHolder.player.ready.set(false)
        (viewBinding as VoiceCallBinding).characterVoice.animator.cancel()
    }

    /** The call fills the screen under transparent bars. */
    fun setupWindow() {
        // Status and navigation bars are made transparent with light icons, over the blurred
        // background.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(false).init()
    }

    /** Keeps the character's name below the status bar. */
    fun setupInsets() {
        // The root's top padding is replaced with the status-bar height, and the other three sides
        // keep their padding.
        val top = ImmersionBar.getStatusBarHeight(this)
        val root = (viewBinding as VoiceCallBinding).rootView
        root.setPadding(root.paddingLeft, top, root.paddingRight, root.paddingBottom)
    }

    /** The voice answer's names for onPlaybackFinished and startRecording: the user's turn again. */
    fun resetSpeakingState() {
        // Ending the character's turn is the same as onPlaybackFinished: the player's ready flag
        // is cleared and the wave animator is cancelled.
        onPlaybackFinished()
    }

    /**
     * This simply starts recording, which switches to state 1 and starts the wave timer.
     */
    fun startListening() {
        startRecording()
    }
}
