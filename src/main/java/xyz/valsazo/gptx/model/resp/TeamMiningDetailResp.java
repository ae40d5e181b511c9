/*
 * Gson reads a team mining summary. Booster values stay strings, reward amounts use BigDecimal and
 * time_left is a long. The JSON key total_reword is matched exactly as spelled.
 */
package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import com.google.gson.annotations.SerializedName;

public class TeamMiningDetailResp {

    @SerializedName("booster")
    public String currentBooster;
    @SerializedName("commission_reward")
    public BigDecimal commissionReward;
    @SerializedName("base_booster")
    public String baseBooster;
    @SerializedName("team_booster")
    public String teamBooster;
    @SerializedName("total_reword")
    public BigDecimal totalReword;
    @SerializedName("time_left")
    public long timeLeft;
}
