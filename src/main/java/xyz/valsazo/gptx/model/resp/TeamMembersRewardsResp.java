package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import ke.b_2;

import xyz.valsazo.gptx.model.ThirdAuthBean;

/**
 * hasMore is an int flag; the reward totals are BigDecimal so decimal amounts stay exact.
 */
public class TeamMembersRewardsResp {

    @b_2("has_more")
    public int hasMore;
    @b_2("total_reward")
    public BigDecimal todayTotalRewards;
    @b_2("total")
    public int total;
    @b_2("items")
    public List<TeamMembersBean> items;

    public static class TeamMembersBean {

        @b_2("user_name")
        public String userName;

        @b_2("twitter_name")
        public String twitterUserName;

        @b_2("user_id")
        public String userId;

        @b_2("reward")
        public BigDecimal todayRewardsCxt;

        @b_2("has_notify")
        public int hasNotify;

        @b_2("profile_img_url")
        public String profileImgUrl;

        /**
         * 成员最近激活时间戳
         */
        @b_2("last_active")
        public long lastActiveTimeStamp;

        @b_2("auth")
        public ThirdAuthBean auth;

        /**
         * isSdidMinted is an int despite its boolean-style name.
         */
        @b_2("sdid_mint")
        public int isSdidMinted;
    }
}
