/*
 * Holds only the text prompt, sent under the text_prompt key.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class Text2ImageAsyncJobReq {

    // 正向描述
    @SerializedName("text_prompt")
    public String textPrompt;

}
