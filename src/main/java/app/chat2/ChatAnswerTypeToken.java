/*
 * Records BaseResponse<ChatAnswerResp> as a runtime generic type for Gson, the same type that
 * ChatAnswerListTypeToken captures.
 */
package app.chat2;

import com.google.gson.reflect.TypeToken;

import xyz.valsazo.gptx.http.network.common.BaseResponse;
import xyz.valsazo.gptx.model.resp.ChatAnswerResp;

class ChatAnswerTypeToken extends TypeToken<BaseResponse<ChatAnswerResp>> {

    public ChatAnswerTypeToken() {
    }
}
