/*
 * Builds a value on each call according to kind. Kinds 0 and 1 each make a new Handler on the
 * calling thread's looper, which must exist or the call throws. Any other kind returns the plots
 * chat history DAO from the shared database.
 */
package chat.callbacks

import android.os.Handler
import android.os.Looper
import app.database.DatabaseHolder
import xyz.valsazo.gptx.db.AppRoomDataBase

/**
 * Lambda 工厂
 */
class SingletonProvider(private val kind: Int) : Function0<Any> {
    companion object {
        val uiHandler = SingletonProvider(0)
        val mainHandler = SingletonProvider(1)
        val databaseDao = SingletonProvider(2)
    }

    override fun invoke(): Any = when (kind) {
        0 -> Handler(Looper.myLooper()!!)
        1 -> Handler(Looper.myLooper()!!)
        else -> (DatabaseHolder.database.value as AppRoomDataBase).plotsChatHistoryDao()
    }
}
