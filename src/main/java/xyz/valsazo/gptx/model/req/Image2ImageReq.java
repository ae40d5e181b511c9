package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * generate is an int count that is 0 unless set, with no range check.
 */
public class Image2ImageReq {

    // 正向描述
    @b_2("image_prompt")
    public String imagePrompt;

    // 生成图片数量
    @b_2("generate")
    public int generate;

    // 生成参考的图片
    @b_2("image_reference")
    public String imageReference;

}
