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

    /**
     * The body that names one plot card of a character (PlotsDetailReq): its detail, its guided
     * rounds, and the card refresh after an edit all ask with it.
     */
    @JvmStatic
    fun buildPlotsDetailBody(characterId: Int, plotsCardId: String?): RequestBody {
        val req = xyz.valsazo.gptx.model.req.PlotsDetailReq()
        req.characterId = characterId
        req.plotsCardId = plotsCardId
        return toRequestBody(req)
    }

    /** The body of a like or dislike of one answer (ChatMessageLikeReq). */
    @JvmStatic
    fun buildFeedbackBody(characterId: Int, messageId: String): RequestBody {
        val req = xyz.valsazo.gptx.model.req.ChatMessageLikeReq()
        req.character_id = characterId
        req.messageId = messageId
        return toRequestBody(req)
    }

    /** The body of the voice pre-check for a character; chatType 2 is the plots chat. */
    @JvmStatic
    fun ttsCheckBody(characterId: Int, chatType: Int): RequestBody {
        val req = xyz.valsazo.gptx.model.req.Text2VoicePreCheckReq()
        req.characterId = characterId
        req.chatType = chatType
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

    /** The body of the email verification (GptxApi.updateUserEmail): the email and its code. */
    @JvmStatic
    fun verifyEmailBody(email: String, code: String): RequestBody =
        toRequestBody(xyz.valsazo.gptx.model.req.VerifyEmailReq().apply { this.email = email; this.code = code })
}
