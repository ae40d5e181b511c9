/*
 * Two ints, type and level, sent as a mint request body.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class MintToolReq {

    // 工具类型
    @SerializedName("type")
    public int type;

    // 工具等级
    @SerializedName("level")
    public int level;
}
