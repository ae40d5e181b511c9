package app.audio;

import typeinfo.GenericType;

import xyz.valsazo.gptx.http.network.common.BaseResponse;

/**
 * Subclass that fixes the type argument BaseResponse<Object>, read through its type field.
 */
class BaseResponseType extends GenericType<BaseResponse<Object>> {
    public BaseResponseType() {
    }
}
