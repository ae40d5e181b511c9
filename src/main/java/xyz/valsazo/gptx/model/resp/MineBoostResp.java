/*
 * Gson response with a single last_time int.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class MineBoostResp {
    @SerializedName("last_time")
    public int lastTime;
}
