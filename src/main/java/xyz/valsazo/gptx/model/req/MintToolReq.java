package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * type and level are plain ints, and no ranges are enforced here.
 */
public class MintToolReq {

    // 工具类型
    @b_2("type")
    public int type;

    // 工具等级
    @b_2("level")
    public int level;
}
