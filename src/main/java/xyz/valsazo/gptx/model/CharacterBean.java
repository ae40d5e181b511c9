/*
 * Gson model of a character returned by the server, with each field mapped from a snake_case JSON
 * key through SerializedName. Several fields are renamed on the Java side, so a search by JSON key
 * must go through the annotations. Integer fields such as voiceEnabled and isDefault are not
 * turned into booleans here. Tags come as a list of CharacterCategoryBean, unread messages as a
 * list of ChatUnreadMessageBean, and auth as a ThirdAuthBean.
 */
package xyz.valsazo.gptx.model;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CharacterBean {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("img_greeting")
    public String imgGreeting;

    @SerializedName("img_link")
    public String imgLink;

    @SerializedName("description")
    public String description;

    @SerializedName("creator_id")
    public String creatorId;

    @SerializedName("creator")
    public String creator;

    @SerializedName("prompt")
    public String prompt;

    /**
     * The JSON key total_point fills totalRewards; BigDecimal keeps the decimal value exact.
     */
    @SerializedName("total_point")
    public BigDecimal totalRewards;

    /**
     * totalChat is a double, unlike the int counters.
     */
    @SerializedName("total_chat")
    public double totalChat;

    /**
     * The JSON key tg_group_member fills groupMembers.
     */
    @SerializedName("tg_group_member")
    public int groupMembers;

    @SerializedName("level")
    public int level;

    /**
     * The level progress values (this field and the next two) are BigDecimal, so comparisons
     * between them need compareTo rather than ==.
     */
    @SerializedName("cur_level_exp")
    public BigDecimal curLevelExp;

    @SerializedName("next_level_exp")
    public BigDecimal nextLevelExp;

    @SerializedName("cur_exp")
    public BigDecimal curExp;

    @SerializedName("group_link")
    public String groupLink;

    @SerializedName("voice_name")
    public String voiceName;

    @SerializedName("voice_style")
    public String voiceStyle;

    @SerializedName("voice_rate")
    public String voiceRate;

    @SerializedName("voice_id")
    public String voiceId;

    @SerializedName("voice_enabled")
    public int voiceEnabled;

    @SerializedName("character_type")
    public int characterType;

    @SerializedName("content_level")
    public int contentLevel;

    /**
     * The JSON key tg_bot_token fills botToken.
     */
    @SerializedName("tg_bot_token")
    public String botToken;

    @SerializedName("tags")
    public List<CharacterCategoryBean> tags;

    /**
     * The JSON key tts_type fills voiceClone, an int.
     */
    @SerializedName("tts_type")
    public int voiceClone;

    @SerializedName("greeting")
    public String greeting;

    @SerializedName("chat_img")
    public int chatImg;

    @SerializedName("is_default")
    public int isDefault;

    @SerializedName("publish_status")
    public int publishStatus;

    @SerializedName("rejected_reason")
    public String rejectedReason;

    @SerializedName("intro_message_enabled")
    public int introMessageEnabled;

    @SerializedName("unread_messages")
    public List<ChatUnreadMessageBean> unreadMessages;

    @SerializedName("auth")
    public ThirdAuthBean auth;

    /**
     * Only id 1 returns true. A response with no id key leaves id at 0, which returns false.
     */
    public boolean isAssistant() {
        if (id == 1) {
            return true;
        }
        return false;
    }
}
