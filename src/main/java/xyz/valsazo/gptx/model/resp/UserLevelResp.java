/*
 * Reads the verification part of a booster configuration: booster_config holds verification, whose
 * items each have a category, a status and a reward point value. Verification counts completed
 * items and checks whether all are done. Both helpers treat a null or empty list as nothing
 * verified.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserLevelResp {

    @SerializedName("booster_config")
    public BoosterConfigBean boosterConfigBean;

    public static class BoosterConfigBean {

        @SerializedName("verification")
        public Verification verification;

    }

    public static class Verification {
        @SerializedName("items")
        public List<VerificationItem> verificationItems;

        /**
         * Counts only status == 1. For statuses [1, 0, 1] the count is 2, and any value other than
         * 1 is not counted.
         */
        public int getVerifiedWaysCount() {
            if (verificationItems == null || verificationItems.size() == 0) return 0;
            int count = 0;
            for (int i = 0; i < verificationItems.size(); i++) {
                if (verificationItems.get(i).status == 1) {
                    count++;
                }
            }
            return count;
        }

        //全部认证完成
        public boolean isAllVerify() {
            // An empty list returns false, so having no items never counts as fully verified.
            if (verificationItems == null || verificationItems.size() == 0) return false;

            for (int i = 0; i < verificationItems.size(); i++) {
                // Only status 0 fails this check, so a status such as 2 passes here even though
                // getVerifiedWaysCount does not count it. For example, [1, 2] is all-verified with
                // a count of 1.
                if (verificationItems.get(i).status == 0) {
                    return false;
                }
            }

            return true;
        }
    }

    public static class VerificationItem {

        //认证类别
        @SerializedName("category")
        public int category;
        //认证状态   0：未完成  1：已经完成
        @SerializedName("status")
        public int status;
        @SerializedName("reward")
        public VerificationRewardBean reward;
    }

    public static class VerificationRewardBean {
        @SerializedName("reward_cxt")
        public int rewardPoint;
    }
}
