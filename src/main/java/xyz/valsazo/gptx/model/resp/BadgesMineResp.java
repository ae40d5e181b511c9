package xyz.valsazo.gptx.model.resp;

import java.math.BigDecimal;

import ke.b_2;

public class BadgesMineResp {
    @b_2("results")
    public BadgesListResp badgesResults;

    @b_2("total_accelerator")
    public BigDecimal totalAccelerator;
}
