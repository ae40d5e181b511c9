package xyz.valsazo.gptx.model.resp;

import ck.UserCenter;

import java.math.BigDecimal;
import java.util.List;

import lb.JsonName;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class CXTLeaderBoardResp {

    @JsonName("myself")
    public LeaderBoardBean myself;

    @JsonName("items")
    public List<LeaderBoardBean> items;

    /**
     * Returns the current user's 1-based rank in items, so a match at index 2 gives 3. Returns 0
     * when items is null, empty or lacks the user.
     */
    public int getSelfInBoarderIndex(){
        if (items == null || items.size() == 0){
            return 0;
        }
        for (int i = 0; i < items.size(); i++){
            LeaderBoardBean leaderBoardBean = items.get(i);
            // A null userId in an item only fails the match.
            if (UserCenter.Holder.INSTANCE.getUserId().equals(leaderBoardBean.userId)){
                return (i + 1);
            }
        }
        return 0;
    }

    public static class LeaderBoardBean{
        @JsonName("user_id")
        public String userId;

        @JsonName("user_name")
        public String userName;

        @JsonName("profile_img_url")
        public String profileImgUrl;

        @JsonName("twitter_name")
        public String twitterName; // twitter上的 name

        @JsonName("auth")
        public ThirdAuthBean auth;

        @JsonName("in_board")
        public int inBoard;

        @JsonName("cxt_point")
        public BigDecimal pointNum;
    }
}
