/*
 * Creates a Handler on the calling thread's Looper; throws when that thread has no Looper.
 */
package fr

import android.os.Handler
import android.os.Looper

class MainHandlerFactory : Function0<Handler> {
    override fun invoke(): Handler {
        val looper = Looper.myLooper()!!
        return Handler(looper)
    }

    companion object {
        val instance = MainHandlerFactory()
    }
}
