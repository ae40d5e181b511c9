/*
 * Reports tap counts, split into normal and boost taps, together with a random nonce string.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class MineTapReportReq extends Object {

    // 随机串
    @SerializedName("nonce")
    public String nonce;

    // 点击普通能量的次数
    @SerializedName("normal_tap_num")
    public int normalTapNum;

    // 点击boost能量的次数
    @SerializedName("boost_tap_num")
    public int boostTapNum;

}
