/*
 * Creates a Handler on the calling thread's Looper and throws if that thread has none.
 */
package app.chat.text2img

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.myLooper()!!)
    }
}
