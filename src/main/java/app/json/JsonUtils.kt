package app.json

import com.google.gson.Gson

/**
 * Gson reading and writing of the app's models by their wire names.
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** Reads [json] as [cls]; malformed JSON throws. */
    @JvmStatic
    fun requireObject(cls: Class<*>, json: String): Any = gson.fromJson(json, cls)
}
