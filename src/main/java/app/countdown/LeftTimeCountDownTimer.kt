package app.countdown

import android.os.CountDownTimer
import xyz.valsazo.gptx.widgets.TeamMiningLeftTimeView
import java.util.Locale

/**
 * Counts the team mining time left ([timeLeft], in seconds as the server sends it) down on [view]
 * once a second as "HH:mm:ss", ending on "00:00:00".
 */
class LeftTimeCountDownTimer(timeLeft: Long, private val view: TeamMiningLeftTimeView) :
    CountDownTimer(timeLeft * 1000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        view.text = format(millisUntilFinished / 1000L)
    }

    override fun onFinish() {
        view.text = format(0L)
    }

    companion object {
        /** [seconds] as hours, minutes and seconds, two digits each, e.g. 3725 gives "01:02:05". */
        @JvmStatic
        fun format(seconds: Long): String {
            val s = if (seconds < 0) 0 else seconds
            return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        }
    }
}
