/*
 * Gson response with a list of prompt strings and a separate total_cnt, which can be larger than
 * the list when results are paged.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ChatPromptResp  {

    @SerializedName("total_cnt")
    public int totalCnt;
    @SerializedName("items")
    public List<String> items;
}
