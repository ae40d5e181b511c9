/*
 * Gson response for one chat reply: a message id, the completion text and an optional extra data
 * object. The extra object describes a typed message that may carry text or an image, along with
 * an image price and a hidden flag.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class ChatAnswerResp {

    @SerializedName("message_id")
    public String messageId;
    @SerializedName("completion")
    public String completion;
    /**
     * This field has no SerializedName, so Gson looks only for the key extraData, not extra_data.
     * If that key is absent, the field stays null.
     */
    public ExtraDataBean extraData;

    public static class ExtraDataBean {

        @SerializedName("message_type")
        public int messageType;
        @SerializedName("text")
        public String text;
        @SerializedName("img_id")
        public int imgId;
        @SerializedName("img_url")
        public String imgUrl;
        @SerializedName("img_price")
        public int imgPrice;
        @SerializedName("img_hidden")
        public int imgHidden;
    }
}
