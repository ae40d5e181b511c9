/*
 * Callable factories chosen by kind. Kind 0 creates a Handler bound to the calling thread's
 * Looper; any other kind returns the chat history DAO from the shared Room database.
 */
package chat.presenter

import android.os.Handler
import android.os.Looper
import app.database.AppDatabaseHolder
import xyz.valsazo.gptx.db.AppRoomDataBase

class ServiceProvider(
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        // On a thread without a Looper, checkNotNull throws IllegalStateException.
        0 -> Handler(checkNotNull(Looper.myLooper()))
        else -> (AppDatabaseHolder.database.value as AppRoomDataBase).chatHistoryDao()
    }

    companion object {
        /**
         * Two shared instances are exposed as static fields for Java callers.
         */
        @JvmField
        val HANDLER_FACTORY: ServiceProvider = ServiceProvider(0)

        @JvmField
        val DATABASE_FACTORY: ServiceProvider = ServiceProvider(1)
    }
}
