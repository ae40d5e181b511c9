package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class ChatAnswerResp {

    @b_2("message_id")
    public String messageId;
    @b_2("completion")
    public String completion;
    /**
     * No key annotation on this field, unlike the other fields in this class.
     */
    public ExtraDataBean extraData;

    public static class ExtraDataBean {

        @b_2("message_type")
        public int messageType;
        @b_2("text")
        public String text;
        @b_2("img_id")
        public int imgId;
        @b_2("img_url")
        public String imgUrl;
        @b_2("img_price")
        public int imgPrice;
        /**
         * The hidden flag is an int, and imgPrice is a whole number.
         */
        @b_2("img_hidden")
        public int imgHidden;
    }
}
