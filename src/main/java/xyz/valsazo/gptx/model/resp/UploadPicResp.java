package xyz.valsazo.gptx.model.resp;

import ke.b_2;

/**
 * The Java name resourceUrl differs from its annotated name url.
 */
public class UploadPicResp {

    /**
     * url : 图片Url
     */

    @b_2("url")
    public String resourceUrl;
}
