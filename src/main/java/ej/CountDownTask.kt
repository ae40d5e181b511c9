package ej

import app.util.MainExecutor
import app.viewbinding.TitleFormBinding
import java.util.TimerTask
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.cxt.verify.VerifyEmailActivity

/**
 * One second of the CXT email screen's resend countdown. It runs on the Timer's thread and posts
 * the tick to the main thread: the get-code text shows the seconds left and is disabled until
 * countdownSeconds have passed, then the timer stops and the text asks for a code again.
 */
class CountDownTask(private val activity: VerifyEmailActivity) : TimerTask() {
    override fun run() {
        MainExecutor.post {
            activity.countdown++
            val getCode = (activity.binding as TitleFormBinding).tvGetEmailCode
            val remaining = activity.countdownSeconds - activity.countdown
            if (remaining < 0) {
                activity.cancelCountdown()
                getCode.isEnabled = true
                getCode.text = activity.getString(R.string.s_email_get_code)
            } else {
                getCode.isEnabled = false
                getCode.text = activity.getString(R.string.s_email_resend_code, remaining.toString())
            }
        }
    }
}
