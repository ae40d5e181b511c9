/*
 * Gson reads one page of a referral list. The has_more flag is kept as an int rather than a
 * boolean, and each item gives the avatar URL, name, int commissions and a raw creation-time
 * string.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MyReferralListResp {

    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("items")
    public List<ItemsBean> items;

    public static class ItemsBean {

        @SerializedName("profile_img_url")
        public String profileImgUrl;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("commissions")
        public int commissions;
        @SerializedName("create_ts")
        public String createTs;
    }
}
