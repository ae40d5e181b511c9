package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * Holds an image prompt and an image reference, both as plain strings.
 */
public class PlotsOptimizeImagePromptResp {

    @b_2("image_prompt")
    public String imagePrompt;

    @b_2("image_reference")
    public String imageReference;
}
