package app.json

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Gson reading and writing of the app's models by their wire names.
 */
object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun gson(): Gson = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    /** Reads [json] as [cls]; malformed JSON throws. */
    @JvmStatic
    fun requireObject(cls: Class<*>, json: String): Any = gson.fromJson(json, cls)

    /** Reads [json] as [cls]; null for empty or malformed JSON. */
    @JvmStatic
    fun <T> fromJson(cls: Class<T>, json: String?): T? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, cls) }.getOrNull()

    /** Reads a JSON array of [cls]; empty for empty or malformed JSON. */
    @JvmStatic
    fun <T> parseJsonArray(cls: Class<T>, json: String?): ArrayList<T> {
        val list = ArrayList<T>()
        if (json.isNullOrEmpty()) return list
        runCatching {
            JsonParser.parseString(json).asJsonArray.forEach {
                list.add(gson.fromJson(it, cls))
            }
        }.onFailure { list.clear() }
        return list
    }

    /** Same as [parseJsonArray], null when nothing could be read. */
    @JvmStatic
    fun <T> fromJsonList(cls: Class<T>, json: String?): ArrayList<T>? = parseJsonArray(cls, json).ifEmpty { null }
}
