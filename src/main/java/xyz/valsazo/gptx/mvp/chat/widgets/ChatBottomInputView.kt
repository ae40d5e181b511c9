package xyz.valsazo.gptx.mvp.chat.widgets

import android.app.Activity
import android.content.Context
import android.media.MediaRecorder
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.chat.prompt.ChatInputClickHandler
import app.chat.prompt.VoiceInputListener
import app.storage.AppStorage
import app.util.FileUtils
import app.util.KeyboardStateHelper
import app.util.KeyboardVisibilityListener
import app.util.SystemUtils
import app.viewbinding.ChatBottomInputBinding
import xyz.valsazo.gptx.AppGlobals
import xyz.valsazo.gptx.R
import java.io.File

/**
 * The bottom bar of the chat screens: a text field with a send button, or (in voice mode) a
 * hold-to-talk button, plus the voice call icon and a panel with the camera and album icons.
 * Its taps go to ChatInputClickHandler, which acts for the screen its [OnEventListener] names;
 * the bar itself records voice and tracks the keyboard. The screens reach its views under several names (binding,
 * chatInputBinding, inputBinding, viewBinding), all the same binding.
 */
class ChatBottomInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The chat screen behind the bar (an app.observer.ChatEventListener, whose kind and screen
     * the taps' ChatInputClickHandler reads), told of the recorded voice messages.
     */
    interface OnEventListener {
        fun onVoiceRecorded(file: File, seconds: Int)

        /** The hold-to-talk press needs the microphone; false when the screen asked for it first. */
        fun onRecordPermissionCheck(): Boolean
    }

    val binding: ChatBottomInputBinding =
        ChatBottomInputBinding.inflate(LayoutInflater.from(context), this, true)
    // Fields, because the Java keyboard listener reads them directly.
    @JvmField
    val chatInputBinding: ChatBottomInputBinding = binding
    val inputBinding: ChatBottomInputBinding get() = binding
    val viewBinding: ChatBottomInputBinding get() = binding

    var onEventListener: OnEventListener? = null
        private set

    /** True while the hold-to-talk button replaces the text field. */
    @JvmField
    var isVoiceMode = false

    /** The longest question the field takes, in characters (the profile's questionLimit). */
    var questionLimit: Int = 400
        set(value) {
            field = value
            binding.edtInquiry.filters = arrayOf(InputFilter.LengthFilter(value))
        }

    /** Same as questionLimit. */
    var questionMaxLength: Int
        get() = questionLimit
        set(value) {
            questionLimit = value
        }

    /** True while the camera/album panel is open. */
    val isPanelShowing: Boolean
        get() = binding.lnPanel.visibility == View.VISIBLE

    /** Same as isPanelShowing. */
    val panelShowing: Boolean
        get() = isPanelShowing

    private var recorder: MediaRecorder? = null
    /** The file the microphone is recording into, while a hold-to-talk press records. */
    var recordFile: File? = null
        private set
    private var recordStart = 0L

    init {
        binding.edtInquiry.filters = arrayOf(InputFilter.LengthFilter(questionLimit))
        // The taps go to ChatInputClickHandler: 0 switches voice mode, 1 the voice call, 2 the
        // album, 3 the camera, 4 sends the typed text.
        val voiceMode = ChatInputClickHandler(this, 0)
        binding.ivVoiceMode.setOnClickListener { voiceMode(it) }
        val send = ChatInputClickHandler(this, 4)
        binding.tvSend.setOnClickListener { send(it) }
        val voiceCall = ChatInputClickHandler(this, 1)
        binding.ivVoiceCall.setOnClickListener { voiceCall(it) }
        binding.ivMore.setOnClickListener {
            hideKeyboard()
            binding.lnPanel.visibility = if (isPanelShowing) View.GONE else View.VISIBLE
        }
        val camera = ChatInputClickHandler(this, 3)
        binding.ivCamera.setOnClickListener {
            closePanel()
            camera(it)
        }
        val album = ChatInputClickHandler(this, 2)
        binding.ivAlbum.setOnClickListener {
            closePanel()
            album(it)
        }
        binding.recordButton.setOnMotionEventListener(RecordListener())
    }

    fun setOnEventListener(listener: OnEventListener?) {
        onEventListener = listener
    }

    /** The screen learns of the keyboard through [listener]; the bar follows it as well. */
    fun setOnKeyboardListener(listener: KeyboardVisibilityListener) {
        val activity = context as? Activity ?: return
        KeyboardStateHelper.register(activity, object : KeyboardVisibilityListener {
            override fun onKeyboardShown(height: Int) {
                // The last keyboard height is kept, so the panel can open at the same height.
                if (height != 0) {
                    AppStorage.prefs.edit().putInt("keyboard_height", height).apply()
                }
                closePanel()
                listener.onKeyboardShown(height)
            }

            override fun onKeyboardHidden() {
                if (!isVoiceMode) {
                    resetInputMode()
                }
                listener.onKeyboardHidden()
            }
        })
    }

    fun setVoiceCallBtnVisible(visible: Boolean) {
        binding.ivVoiceCall.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setInputHint(hint: String?) {
        binding.edtInquiry.hint = hint
    }

    /** Puts [content] into the field (a tapped prompt) with the cursor at its end. */
    fun setInput(content: String?) {
        isVoiceMode = false
        updateInputMode()
        binding.edtInquiry.setText(content ?: "")
        binding.edtInquiry.setSelection(binding.edtInquiry.text.length)
    }

    fun closePanel() {
        binding.lnPanel.visibility = View.GONE
    }

    /** Same as closePanel. */
    fun hidePanel() {
        closePanel()
    }

    /** Shows the field or the hold-to-talk button as isVoiceMode says. */
    fun updateInputMode() {
        binding.edtInquiry.visibility = if (isVoiceMode) View.GONE else View.VISIBLE
        binding.tvSend.visibility = if (isVoiceMode) View.GONE else View.VISIBLE
        binding.recordButton.visibility = if (isVoiceMode) View.VISIBLE else View.GONE
        if (isVoiceMode) {
            hideKeyboard()
        }
        binding.keyboardSpace.visibility = View.GONE
    }

    /** Back to text input once the keyboard is gone. */
    fun resetInputMode() {
        binding.keyboardSpace.visibility = View.GONE
        updateInputMode()
    }

    fun showKeyboardSpace() {
        binding.keyboardSpace.visibility = View.VISIBLE
    }

    fun hideKeyboard() {
        SystemUtils.hideKeyboard(binding.edtInquiry)
    }

    /** Switches to voice mode, as the microphone permission has just been granted. */
    fun startRecord() {
        isVoiceMode = true
        updateInputMode()
    }

    /** Same as startRecord. */
    fun startVoiceInput() {
        startRecord()
    }

    private fun startRecording() {
        val file = File(FileUtils.tempAudioDir(), "record_" + System.currentTimeMillis() + ".m4a")
        var mediaRecorder: MediaRecorder? = null
        try {
            mediaRecorder = MediaRecorder()
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
            recordFile = file
            recordStart = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.release()
            recorder = null
        }
    }

    /** Stops the recorder; a kept recording of more than one second goes to the listener. */
    private fun stopRecording(cancelled: Boolean) {
        val mediaRecorder = recorder ?: return
        recorder = null
        val seconds = ((System.currentTimeMillis() - recordStart) / 1000L).toInt()
        try {
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when nothing was captured; the file is then useless.
            e.printStackTrace()
        }
        mediaRecorder.release()
        val file = recordFile ?: return
        if (cancelled || seconds <= 1) {
            FileUtils.delete(file)
            return
        }
        onEventListener?.onVoiceRecorded(file, seconds)
    }

    private inner class RecordListener : VoiceInputListener {
        override fun onPress() {
            if (onEventListener?.onRecordPermissionCheck() == false) return
            startRecording()
        }

        override fun onMove(moveY: Int) {
        }

        override fun onRelease(cancelled: Boolean) {
            stopRecording(cancelled)
            binding.recordButton.binding.tertiaryView.let {
                (it as? android.widget.TextView)?.text =
                    AppGlobals.context.getString(R.string.s_chat_hold_to_talk)
            }
        }
    }
}
