/*
 * Gson response for starting a mining run; its awarded value defaults to 0 when the key is
 * missing.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class MineStartResp {

    @SerializedName("awarded")
    public int award = 0;

}
