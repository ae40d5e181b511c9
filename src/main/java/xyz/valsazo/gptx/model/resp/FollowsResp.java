/*
 * Gson response for one page of a follow list. has_more is an int flag, and each item carries a
 * user id, name, image, character count, Twitter name and a ThirdAuthBean.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class FollowsResp {

    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("items")
    public List<FollowsBean> items;

    public static class FollowsBean {

        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("profile_img_url")
        public String profileImgUrl;
        /**
         * character_count is a String here, unlike the int in CreatorProfileResp, so it must be
         * parsed before any arithmetic.
         */
        @SerializedName("character_count")
        public String characterCount;
        @SerializedName("twitter_name")
        public String twitterUserName;
        @SerializedName("auth")
        public ThirdAuthBean auth;
    }
}
