/*
 * Holds a Gson-deserialized leaderboard response, with the caller's own entry and a ranked list,
 * and works out the current user's 1-based position in that list.
 */
package xyz.valsazo.gptx.model.resp;

import app.media.UserDataCache;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class CXTLeaderBoardResp {

    @SerializedName("myself")
    public LeaderBoardBean myself;

    @SerializedName("items")
    public List<LeaderBoardBean> items;

    /**
     * Compares each entry's userId with the cached current user id in list order and returns index
     * plus one, so a match in the third entry yields 3; a null list, an empty list or no match
     * yields 0.
     */
    public int getSelfInBoarderIndex(){
        if (items == null || items.size() == 0){
            return 0;
        }
        for (int i = 0; i < items.size(); i++){
            LeaderBoardBean leaderBoardBean = items.get(i);
            if (UserDataCache.INSTANCE.getUserHolder().getUserId().equals(leaderBoardBean.userId)){
                return (i + 1);
            }
        }
        return 0;
    }

    public static class LeaderBoardBean{
        @SerializedName("user_id")
        public String userId;

        @SerializedName("user_name")
        public String userName;

        @SerializedName("profile_img_url")
        public String profileImgUrl;

        @SerializedName("twitter_name")
        public String twitterName; // twitter上的 name

        @SerializedName("auth")
        public ThirdAuthBean auth;

        @SerializedName("in_board")
        public int inBoard;

        @SerializedName("cxt_point")
        public BigDecimal pointNum;
    }
}
