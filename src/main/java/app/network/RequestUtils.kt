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

    /**
     * The body of the streamed chat answer (ChatStream): the user's words for one character.
     * messageType is 1 for a text reply, 2 for a voice reply and 4 for an image message; model is
     * the chosen model name, empty for the character's own.
     */
    @JvmStatic
    fun getPlaygroundChatAnswerRequest(content: String, characterId: Int, messageType: Int, model: String): RequestBody {
        val req = xyz.valsazo.gptx.model.req.ChatAnswerReq()
        req.characterId = characterId
        req.type = messageType
        req.userPrompt = content
        req.modelName = model
        return toRequestBody(req)
    }

    /** The body of a character's greeting: the character and the chat type (3 for a voice call). */
    @JvmStatic
    fun buildGreetingBody(characterId: Int, chatType: Int): RequestBody {
        val req = xyz.valsazo.gptx.model.req.ChatAnswerReq()
        req.characterId = characterId
        req.chatType = chatType
        return toRequestBody(req)
    }

    /** The body of a like or dislike of one answer: the character and the server's message id. */
    @JvmStatic
    fun createMessageBody(characterId: Int, messageId: String): RequestBody {
        val req = xyz.valsazo.gptx.model.req.ChatMessageLikeReq()
        req.character_id = characterId
        req.messageId = messageId
        return toRequestBody(req)
    }

    /** The body of a character usage query: the character and the usage type (2: voice replies). */
    @JvmStatic
    fun getCharacterUsageRequest(characterId: Int, usageType: Int): RequestBody {
        val req = xyz.valsazo.gptx.model.req.ChatAnswerReq()
        req.characterId = characterId
        req.type = usageType
        return toRequestBody(req)
    }
}
