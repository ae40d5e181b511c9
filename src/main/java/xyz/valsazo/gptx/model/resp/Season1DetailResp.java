package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

public class Season1DetailResp {

    /**
     * defeatPeopleNum is annotated rate, and totalSeason1Point is annotated session.
     */
    @b_2("rate")
    public int defeatPeopleNum;
    @b_2("session")
    public BigDecimal totalSeason1Point;
}
