/*
 * Gson reads one page of team members and their rewards. The top level gives paging, a BigDecimal
 * total reward and an int total. Each TeamMembersBean carries the member's identity, avatar, a
 * BigDecimal reward, several int flags and a long last-active timestamp.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class TeamMembersRewardsResp {

    @SerializedName("has_more")
    public int hasMore;
    @SerializedName("total_reward")
    public BigDecimal todayTotalRewards;
    @SerializedName("total")
    public int total;
    @SerializedName("items")
    public List<TeamMembersBean> items;

    public static class TeamMembersBean {

        @SerializedName("user_name")
        public String userName;

        @SerializedName("twitter_name")
        public String twitterUserName;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("reward")
        public BigDecimal todayRewardsCxt;

        @SerializedName("has_notify")
        public int hasNotify;

        @SerializedName("profile_img_url")
        public String profileImgUrl;

        /**
         * 成员最近激活时间戳
         */
        @SerializedName("last_active")
        public long lastActiveTimeStamp;

        @SerializedName("auth")
        public ThirdAuthBean auth;

        /**
         * sdid_mint arrives as an int flag, not a boolean.
         */
        @SerializedName("sdid_mint")
        public int isSdidMinted;
    }
}
