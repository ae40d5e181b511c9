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
import app.lifecycle2.ActivityTracker
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.PlotsCardBean
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.creator.profile.CreatorProfileActivity
import xyz.valsazo.gptx.mvp.plots.chat.PlotsChatRoomActivity
import xyz.valsazo.gptx.mvp.plots.create.image.CreatePlotsImageActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity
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

        /**
         * Every activity created and not yet destroyed, oldest first, as ActivityTracker keeps
         * them. Callers check its size to tell a cold start from a running app.
         */
        @JvmStatic
        fun liveActivities(): ArrayList<Any> = ActivityTracker.activityList

        /**
         * Opens the character profile. fromPage tells the profile where it was opened from: 0 from
         * lists and links, 1 from the character's chat room (its chat button then just finishes),
         * 2 from a creator page.
         */
        @JvmStatic
        fun openCharacterProfile(activity: Activity?, characterId: Int, fromPage: Int) {
            val intent = Intent(activity, CharacterProfileActivity::class.java)
            intent.putExtra("extra_character_id", characterId)
            intent.putExtra("extra_from_page", fromPage)
            activity?.startActivity(intent)
        }

        /**
         * Opens the character profile from a plot, so the profile knows which plot card led there.
         */
        @JvmStatic
        fun openCharacterProfileFromPlots(activity: Activity?, characterId: Int, plotsCardId: String?) {
            val intent = Intent(activity, CharacterProfileActivity::class.java)
            intent.putExtra("extra_character_id", characterId)
            intent.putExtra("extra_from_plots_id", plotsCardId ?: "")
            activity?.startActivity(intent)
        }

        /**
         * Opens the Plus subscription page. analysicType names the entry point for analytics
         * ("unlimited_voice_chat", "referral_x2", …); sourceType is the SubscribeBenefitBean type
         * the page's gallery starts on.
         */
        @JvmStatic
        fun openSubscribePlus(activity: Activity?, analysicType: String?, sourceType: String?) {
            val intent = Intent(activity, SubscribePlusActivity::class.java)
            intent.putExtra("extra_analysic_type", analysicType ?: "")
            intent.putExtra("extra_source_type", sourceType ?: "")
            activity?.startActivity(intent)
        }

        @JvmStatic
        fun openCreatorProfile(activity: Activity?, creatorId: String?) {
            val intent = Intent(activity, CreatorProfileActivity::class.java)
            intent.putExtra("extra_creator_id", creatorId ?: "")
            activity?.startActivity(intent)
        }

        /**
         * Opens character creation (not edit) with fromPage 0, so that leaving it after a
         * character was made switches the main screen to the create tab.
         */
        @JvmStatic
        fun openCreateCharacter(activity: Activity?) {
            val intent = Intent(activity, CreateCharacterActivity::class.java)
            intent.putExtra("extra_edit", false)
            intent.putExtra("extra_from_page", 0)
            activity?.startActivity(intent)
        }

        /**
         * Starts a plot chat. Both beans travel as JSON strings, which the chat room parses back.
         */
        @JvmStatic
        fun openPlotsChat(activity: Activity?, character: CharacterBean, plotsCard: PlotsCardBean?) {
            val intent = Intent(activity, PlotsChatRoomActivity::class.java)
            intent.putExtra("EXTRA_CHARACTER_DATA", JsonUtils.toJson(character))
            intent.putExtra("extra_plots_data", if (plotsCard != null) JsonUtils.toJson(plotsCard) else "")
            activity?.startActivity(intent)
        }

        /**
         * Starts a new plot for a character, with the character's image offered as the plot's
         * reference image.
         */
        @JvmStatic
        fun openCreatePlots(activity: Activity?, characterId: Int, referenceImage: String?) {
            val intent = Intent(activity, CreatePlotsImageActivity::class.java)
            intent.putExtra("extra_edit", false)
            intent.putExtra("extra_character_id", characterId)
            intent.putExtra("extra_plots_image", referenceImage ?: "")
            activity?.startActivity(intent)
        }
    }
}
