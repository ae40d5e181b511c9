/*
 * Gson reads the JSON key red_count into the single int field unreadCount.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class MineUnreadMessagesResp {

    @SerializedName("red_count")
    public int unreadCount;

}
