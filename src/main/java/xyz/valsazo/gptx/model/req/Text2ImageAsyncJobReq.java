package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Carries only the prompt, with no image count as in Image2ImageReq.
 */
public class Text2ImageAsyncJobReq {

    // 正向描述
    @b_2("text_prompt")
    public String textPrompt;

}
