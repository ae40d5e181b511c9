/*
 * Models a daily claim streak: the consecutive login count, int totals for pending and claimed
 * rewards, and per-day items. buildDefaultDaysList supplies a seven-entry placeholder list.
 * getTotalCXCWeek sums the reward_num of whatever items were received.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlusClaimDaysResp {

    // 连续登录天数
    @SerializedName("continuous_login")
    public int continuousLogin;
    @SerializedName("total_reward_cxc_pending")
    public int totalRewardCxcPending;
    @SerializedName("total_reward_cxc")
    public int totalRewardCxc;
    @SerializedName("items")
    public List<ItemsBean> items;

    /**
     * Static and independent of any response. Each entry gets rewardNum 0 and rewardStatus 0,
     * while day and rewardType keep their defaults of 0 and null.
     */
    public static List<ItemsBean> buildDefaultDaysList() {
        List<ItemsBean> daysList = new ArrayList<>();
        // Runs i from 1 to 7, giving exactly seven entries; i is not stored in day.
        for (int i = 1; i <= 7; i++) {
            ItemsBean itemsBean = new ItemsBean();
            itemsBean.rewardNum = 0;
            itemsBean.rewardStatus = 0;
            daysList.add(itemsBean);
        }
        return daysList;
    }

    public static class ItemsBean {

        @SerializedName("day")
        public int day;
        @SerializedName("reward_type")
        public String rewardType;
        @SerializedName("reward_num")
        public int rewardNum;
        @SerializedName("reward_status")
        public int rewardStatus;
    }

    public int getTotalCXCWeek() {
        // Null or empty items give 0. Otherwise items with rewardNum 10, 20 and 30 sum to 60,
        // using plain int addition.
        if (items == null || items.size() == 0) return 0;
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).rewardNum;
        }
        return total;
    }
}
