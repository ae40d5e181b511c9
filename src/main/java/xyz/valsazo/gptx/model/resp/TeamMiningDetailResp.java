package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

/**
 * Boosters are Strings while rewards are BigDecimal; timeLeft is a long.
 */
public class TeamMiningDetailResp {

    @b_2("booster")
    public String currentBooster;
    @b_2("commission_reward")
    public BigDecimal commissionReward;
    @b_2("base_booster")
    public String baseBooster;
    @b_2("team_booster")
    public String teamBooster;
    @b_2("total_reword")
    public BigDecimal totalReword;
    @b_2("time_left")
    public long timeLeft;
}
