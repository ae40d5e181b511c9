package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.SessionUtils

/**
 * Receives xyz.valsazo.gptx.ACTION_TOKEN_EXPIRED, which the app broadcasts when a request answers
 * 401. The session is cleared and the login screen opens as the only screen. Several requests
 * may fail at once; isHandling lets only the first broadcast log out.
 */
class TokenExpiredReceiver : BroadcastReceiver() {

    var isHandling: Boolean = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != ACTION_TOKEN_EXPIRED || isHandling) return
        isHandling = true
        SessionUtils.logout()
    }

    companion object {
        const val ACTION_TOKEN_EXPIRED = "xyz.valsazo.gptx.ACTION_TOKEN_EXPIRED"
    }
}
