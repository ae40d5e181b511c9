/*
 * Captures the generic type BaseResponse<Object> so Gson can deserialize into it.
 */
package app.audio;

import com.google.gson.reflect.TypeToken;

import xyz.valsazo.gptx.http.network.common.BaseResponse;

class BaseResponseType extends TypeToken<BaseResponse<Object>> {
    public BaseResponseType() {
    }
}
