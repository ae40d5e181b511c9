package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class FollowsResp {

    @b_2("has_more")
    public int hasMore;
    @b_2("items")
    public List<FollowsBean> items;

    public static class FollowsBean {

        @b_2("user_id")
        public String userId;
        @b_2("user_name")
        public String userName;
        @b_2("profile_img_url")
        public String profileImgUrl;
        @b_2("character_count")
        public String characterCount;
        @b_2("twitter_name")
        public String twitterUserName;
        @b_2("auth")
        public ThirdAuthBean auth;
    }
}
