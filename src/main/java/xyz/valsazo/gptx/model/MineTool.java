/*
 * Gson model of a tool whose type is compared with TYPE_TOOL_SHOVEL or TYPE_TOOL_CART. Level,
 * price, image and numeric limits come from snake_case keys.
 */
package xyz.valsazo.gptx.model;

import com.google.gson.annotations.SerializedName;

public class MineTool {
    public static final int TYPE_TOOL_SHOVEL = 1;
    public static final int TYPE_TOOL_CART = 2;

    /**
     * The JSON key is spelled "equiped", so renaming the field must keep the SerializedName value
     * unchanged.
     */
    @SerializedName("equiped")
    public int equiped;

    @SerializedName("type")
    public int type;//1-铲子 2-车

    /**
     * With the implicit no-arg constructor, Gson keeps this initializer, so a response without
     * level parses as level 1.
     */
    @SerializedName("level")
    public int level = 1;

    @SerializedName("mint_gold_price")
    public int mintGoldPrice;//铸造价格

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("gold_limit")
    public int goldLimit;

    @SerializedName("rate")
    public int rate;

    @SerializedName("prop_id")
    public int propId;
}
