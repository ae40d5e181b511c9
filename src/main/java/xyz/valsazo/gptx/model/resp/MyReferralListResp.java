package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class MyReferralListResp {

    /**
     * hasMore is an int, not a boolean, and createTs stays a string.
     */
    @b_2("has_more")
    public int hasMore;
    @b_2("items")
    public List<ItemsBean> items;

    public static class ItemsBean {

        @b_2("profile_img_url")
        public String profileImgUrl;
        @b_2("user_name")
        public String userName;
        @b_2("commissions")
        public int commissions;
        @b_2("create_ts")
        public String createTs;
    }
}
