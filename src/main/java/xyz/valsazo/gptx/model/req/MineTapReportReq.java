package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Normal and boost taps are counted separately, and each is 0 unless set.
 */
public class MineTapReportReq extends Object {

    // 随机串
    @b_2("nonce")
    public String nonce;

    // 点击普通能量的次数
    @b_2("normal_tap_num")
    public int normalTapNum;

    // 点击boost能量的次数
    @b_2("boost_tap_num")
    public int boostTapNum;

}
