package app.crypto2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import app.codec.MessageLogger
import app.storage.AppStorage
import app.json.JsonUtils
import java.io.PrintStream
import java.lang.reflect.Method
import java.util.logging.Level
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.mvp.badges.MyBadgesActivity
import xyz.valsazo.gptx.mvp.cai.rules.CAIRulesActivity
import xyz.valsazo.gptx.mvp.chat.chatroom.image.WatchImageActivity
import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity
import xyz.valsazo.gptx.mvp.login.AppleLoginActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.mvp.plots.history.PlotsHistoryActivity
import xyz.valsazo.gptx.mvp.season.season1.Season1DetailActivity
import xyz.valsazo.gptx.mvp.team.rules.TeamBoosterRulesActivity

open class AppRouter(@JvmField var destination: Int) : MessageLogger {

    // Destinations outside 6..22 fall back to 5
    constructor(i: Int, flags: Int) : this(if (i in 6..22) i else 5)

    final override fun sendMessage(level: Level?, message: String?) {
        val msg = "[" + level + "] " + message
        System.out.println(msg)
    }

    final override fun sendMessage(level: Level?, message: String?, cause: Throwable?) {
        val out: PrintStream = System.out
        out.println("[" + level + "] " + message)
        // The cause must not be null. A null cause throws NullPointerException after the message
        // has already been printed.
        cause!!.printStackTrace(out)
    }

    open fun describeParameter(method: Method?, index: Int): String {
        // index is zero-based, so index 0 is reported as "parameter #1".
        return "parameter #${index + 1}"
    }

    @Throws(Throwable::class)
    open fun invokeDefault(
        receiverClass: Class<*>?,
        proxy: Any?,
        method: Method?,
        args: Array<Any?>?
    ): Any? {
        // This always throws AssertionError. Since isDefaultMethod returns false, this class
        // treats no method as a default method.
        throw AssertionError()
    }

    open fun isDefaultMethod(method: Method?): Boolean {
        return false
    }

    fun navigateToActivity(context: Activity?) {
        // Unlisted values, including the fallback 5 and others such as 8, open
        // TeamBoosterRulesActivity. With a null context no screen is started.
        when (destination) {
            14 -> {
                val intent = Intent(context, AppleLoginActivity::class.java)
                context?.startActivity(intent)
            }

            6 -> {
                val intent = Intent(context, MyBadgesActivity::class.java)
                context?.startActivity(intent)
            }

            7 -> context?.startActivity(Intent(context, CAIRulesActivity::class.java))

            15 -> {
                val intent = Intent(context, LoginActivity::class.java)
                context?.startActivity(intent)
            }

            18 -> {
                val intent = Intent(context, PlotsHistoryActivity::class.java)
                context?.startActivity(intent)
            }

            19 -> {
                val intent = Intent(context, Season1DetailActivity::class.java)
                context?.startActivity(intent)
            }

            else -> {
                context?.startActivity(Intent(context, TeamBoosterRulesActivity::class.java))
            }
        }
    }

    companion object {
        @JvmStatic
        fun saveBoolean(key: String?, value: Boolean) {
            // The preferences are cast to SharedPreferences, and the cast throws
            // ClassCastException for any other type.
            AppStorage.prefs.edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun openMainWithUri(activity: Activity, uri: Uri?) {
            val intent = Intent(activity, MainActivity::class.java)
            // uri may be null, which leaves the intent without data.
            intent.data = uri
            activity.startActivity(intent)
        }

        @JvmStatic
        fun openImageViewer(context: Context?, imageUrl: String) {
            val intent = Intent(context, WatchImageActivity::class.java)
            // The extra key is a literal string that the receiving screen must read under the same
            // name.
            intent.putExtra("extra_image_url", imageUrl)
            context?.startActivity(intent)
        }

        @JvmStatic
        fun openVoiceCall(context: Context, character: CharacterBean) {
            val intent = Intent(context, VoiceCallActivity::class.java)
            // The character is passed as a JSON string, so the receiver has to parse it back.
            intent.putExtra("EXTRA_CHARACTER_DATA", JsonUtils.toJson(character))
            context.startActivity(intent)
        }
    }
}
