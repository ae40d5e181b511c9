/*
 * Gson response that lists, under characters, the CharacterBean entries returned by the
 * unread-messages call.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.CharacterBean;

public class ChatUnreadMessagesResp {

    @SerializedName("characters")
    public List<CharacterBean> characters;
}
