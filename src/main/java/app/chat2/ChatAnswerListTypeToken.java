/*
 * Subclassing TypeToken keeps the generic type BaseResponse<ChatAnswerResp> available at runtime,
 * so Gson can deserialize into it despite erasure.
 */
package app.chat2;

import com.google.gson.reflect.TypeToken;

import xyz.valsazo.gptx.http.network.common.BaseResponse;
import xyz.valsazo.gptx.model.resp.ChatAnswerResp;

class ChatAnswerListTypeToken extends TypeToken<BaseResponse<ChatAnswerResp>> {

    public ChatAnswerListTypeToken() {
    }
}
