/*
 * Holds the uploaded image's URL, read from the url key into resourceUrl.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class UploadPicResp {

    /**
     * url : 图片Url
     */

    @SerializedName("url")
    public String resourceUrl;
}
