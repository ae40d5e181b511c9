/*
 * Check-in reward data: days is the streak length, status says whether today is already checked
 * in, and reward lists each day's reward. handleRewardList has to run after Gson fills these
 * fields. It sets every RewardBean's status and flags the entry that stands for today.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TaskRewardResp {
    public static final int STATUS_CHECKIN = 1; // 已签到
    public static final int STATUS_UNCHECKIN = 0; //未签到

    @SerializedName("title")
    public String title;
    @SerializedName("days")
    public int days;
    // 1 已经签到、0 未签到
    @SerializedName("status")
    public int status;
    @SerializedName("reward_num")
    public int rewardNum;
    @SerializedName("reward")
    public List<RewardBean> reward;


    /**
     * 处理是否签到，是否为今天的逻辑
     */
    public void handleRewardList() {
        // A missing list is replaced by an empty one, so the loops below and any later reader of
        // reward see a non-null list.
        if (reward == null) {
            reward = new ArrayList<>();
        }

        for (int i = 0; i < reward.size(); i++) {
            RewardBean rewardBean = reward.get(i);
            // The first days entries count as checked in. With days = 3 and seven rewards, indexes
            // 0 to 2 get 1 and indexes 3 to 6 get 0.
            if (i <= days - 1) {
                rewardBean.status = STATUS_CHECKIN;
            } else {
                rewardBean.status = STATUS_UNCHECKIN;
            }
        }

        // Only status 0 takes the not-yet-checked-in branch; any other value, not just 1, goes to
        // the else branch.
        if (status == STATUS_UNCHECKIN) {
            //今日未签到，连签天数位于连签列表中
            if (days < reward.size()) {
                // Today is the next uncounted day, so days = 3 marks index 3. When days is at or
                // beyond the list size, no entry is marked.
                reward.get(days).isToday = true;
            }
        } else {
            // 已经签到
            if (days - 1 < reward.size()) {
                // Today is the last counted day, so days = 3 marks index 2.
                reward.get(days - 1).isToday = true;
            }
        }
    }


    public static class RewardBean {

        @SerializedName("day")
        public int day;

        @SerializedName("reward_num")
        public int rewardNum;

        @SerializedName("reward_point")
        public int rewardPoint;

        //是否是今天签到的
        public boolean isToday;


        //该天的签到情况
        public int status;
    }
}
