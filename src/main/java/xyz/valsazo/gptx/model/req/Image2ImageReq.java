/*
 * Image-to-image body with a prompt, an image count and a reference image string.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class Image2ImageReq {

    // 正向描述
    @SerializedName("image_prompt")
    public String imagePrompt;

    // 生成图片数量
    @SerializedName("generate")
    public int generate;

    // 生成参考的图片
    @SerializedName("image_reference")
    public String imageReference;

}
