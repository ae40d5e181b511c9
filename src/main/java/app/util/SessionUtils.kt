package app.util

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import app.media.UserDataCache
import app.storage.AppStorage
import xyz.valsazo.gptx.AppGlobals

/**
 * The signed-in user's session on this device.
 */
object SessionUtils {
    private const val DATABASE_NAME = "gptx.db"
    private const val LOGIN_ACTIVITY = "xyz.valsazo.gptx.mvp.login.LoginActivity"

    /**
     * Signs the user out here: the request token, the saved token, profile and wallet, and the
     * user's stored chat history are dropped, then the login screen opens as the only screen.
     */
    @JvmStatic
    fun logout() {
        val userId = UserDataCache.userHolder.getUserId()
        AppGlobals.config.token = null
        AppStorage.prefs.edit()
            .remove("user_token")
            .remove("user_profile")
            .remove("user_wallet")
            .apply()
        UserDataCache.userHolder.userProfile = null
        UserDataCache.userHolder.walletDetail = null
        if (userId.isNotEmpty()) {
            Thread({ clearChatHistory(userId) }, "logout-clear-history").start()
        }
        val context = ResUtils.appContext
        context.startActivity(
            Intent().setClassName(context, LOGIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    // Deletes the user's rows from both chat tables of the app's Room database, when that
    // database has been created; the same rows that the DAOs' clearHistoryByUserId delete.
    private fun clearChatHistory(userId: String) {
        val file = ResUtils.appContext.getDatabasePath(DATABASE_NAME)
        if (!file.exists()) return
        try {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
                db.delete("chat_history", "user_id=?", arrayOf(userId))
                db.delete("plots_chat_history", "user_id=?", arrayOf(userId))
            }
        } catch (e: SQLiteException) {
            // A database whose tables were never created holds no history to clear.
            e.printStackTrace()
        }
    }
}
