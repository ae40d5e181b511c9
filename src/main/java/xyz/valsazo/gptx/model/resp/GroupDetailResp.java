/*
 * Gson response describing a group space: ids, name, owner, membership, mute and block flags, head
 * images, counts, boost dates and the intimacy level needed to join. Helper methods turn the int
 * flags into booleans. isGroupOwner compares the owner id with the current user cached in
 * UserDataCache.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

import app.media.UserDataCache;

public class GroupDetailResp {

    /**
     * Values expected in mute. isMuteNormal tests only against MUTE_NORMAL, so any value other
     * than 0 counts as muted.
     */
    public static int MUTE_NORMAL = 0;
    public static int MUTE_OPEN = 1;

    @SerializedName("id")
    public String groupId;
    @SerializedName("space_name")
    public String groupName;
    @SerializedName("space_owner_id")
    public String ownerId;
    @SerializedName("is_join")
    public int isJoin;
    @SerializedName("is_mute")
    public int mute;
    @SerializedName("is_blocked")
    public int isBlocked;
    @SerializedName("level")
    public int level;

    @SerializedName("owner_head_url")
    public String creatorImgUrl;

    @SerializedName("ai_head_url")
    public String characterImgUrl;

    @SerializedName("user_count")
    public int totalNum;

    @SerializedName("online_count")
    public int onlineNum;

    /**
     * The boost dates are kept as raw strings; they are not parsed here.
     */
    @SerializedName("boost_country_date")
    public String boostCountryDate;

    @SerializedName("boost_world_date")
    public String boostWorldDate;

    /**
     * Defaults to 1, and keeps that value when the JSON leaves require_intimacy out.
     */
    @SerializedName("require_intimacy")
    public int requireIntimacy = 1;

    /**
     * Only the value 1 counts as joined; 0 or any other number gives false.
     */
    public boolean isInGroup() {
        return isJoin == 1;
    }

    public boolean isMuteNormal() {
        return mute == MUTE_NORMAL;
    }

    public boolean isInBlocked() {
        return isBlocked == 1;
    }

    /**
     * A null ownerId gives false.
     */
    public boolean isGroupOwner() {
        // equals is called on the cached id, so this check relies on UserDataCache holding the
        // current user with an id before it runs.
        return UserDataCache.INSTANCE.getUserHolder().getUserId().equals(ownerId);
    }
}
