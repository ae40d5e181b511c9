/*
 * Gson reads two strings for image generation, a prompt and a reference, from snake_case keys.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class PlotsOptimizeImagePromptResp {

    @SerializedName("image_prompt")
    public String imagePrompt;

    @SerializedName("image_reference")
    public String imageReference;
}
