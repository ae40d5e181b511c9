package app.network

import app.json.JsonUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Request bodies for GptxApi's @Body parameters: the JSON of a request model by its wire names.
 */
object RequestUtils {
    private val JSON = "application/json; charset=UTF-8".toMediaType()

    @JvmStatic
    fun toRequestBody(value: Any?): RequestBody = JsonUtils.toJson(value).toRequestBody(JSON)

    /** An empty JSON object, for endpoints that take no fields (and when a model can't be written). */
    @JvmStatic
    fun emptyRequestBody(): RequestBody = "{}".toRequestBody(JSON)
}
