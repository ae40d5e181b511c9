/*
 * Gson response for the mining screen: owned hoes and carts, a start flag, server timestamps and
 * gold counts. The four helpers scan the hoes or cart list for the first tool with equiped == 1,
 * then return that tool or the one after it in list order. Each helper loops over its list
 * directly, so hoes and cart must be non-null before any helper runs.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.MineTool;

public class MineDetailResp {

    /**
     * Named values for startFlag.
     */
    public static final int FLAG_NOT_START = 0;
    public static final int FLAG_STARTED = 1;
    public static final int FLAG_FINISHED = 2;

    @SerializedName("hoes")
    public List<MineTool> hoes;

    @SerializedName("cart")
    public List<MineTool> cart;

    //0-还没开始 1-开始 2-结束
    @SerializedName("start_flag")
    public int startFlag;

    /**
     * The time fields default to 0, and keep that value when the JSON leaves them out.
     */
    @SerializedName("start_time")
    public long startTime = 0;

    @SerializedName("finish_time")
    public long finishTime = 0;

    @SerializedName("now_time")
    public long nowTime = 0;

    @SerializedName("last_mint_time")
    public long latestMintTime = 0;

    @SerializedName("mine_gold_num")
    public String mineGoldNum;

    /**
     * todayGoldNum defaults to the string "0" when absent, while mineGoldNum stays null.
     */
    @SerializedName("today_gold_num")
    public String todayGoldNum = "0";

    /**
     * Returns the first equipped cart, or null when none is equipped or the list is empty.
     */
    public MineTool getCurrentMineCart (){
        for (MineTool tool : cart) {
            if (tool.equiped == 1) {
                return tool;
            }
        }
        return null;
    }

    /**
     * Returns the cart right after the first equipped one. For example, with three carts and index
     * 1 equipped the result is cart.get(2); with index 2 equipped it is null.
     */
    public MineTool getNextMineCart (){
        int find = -1 ;
        for (int i= 0; i< cart.size(); i++) {
            MineTool tool = cart.get(i);
            if (tool.equiped == 1) {
                find = i;
                break;
            }
        }

        // Null is returned when no tool is equipped (find stays -1) or when the equipped tool is
        // last. This also keeps find + 1 inside the list.
        if (find == -1 || find == cart.size() - 1) {
            return null;
        }

        return cart.get(find + 1);
    }


    /**
     * The same first-match scan as getCurrentMineCart, run over hoes.
     */
    public MineTool getCurrentMineHoes (){
        for (MineTool tool : hoes) {
            if (tool.equiped == 1) {
                return tool;
            }
        }
        return null;
    }


    /**
     * The same index scan as getNextMineCart, run over hoes. It returns null when no hoe is
     * equipped or the equipped one is last.
     */
    public MineTool getNextMintHoes (){
        int find = -1 ;
        for (int i= 0; i< hoes.size(); i++) {
            MineTool tool = hoes.get(i);
            if (tool.equiped == 1) {
                find = i;
                break;
            }
        }

        if (find == -1 || find == hoes.size() - 1) {
            return null;
        }

        return hoes.get(find + 1);
    }
}
