package xyz.valsazo.gptx.model.resp;

import ke.b_2;

import app.media.UserDataCache;

public class GroupDetailResp {

    /**
     * The mute state is compared against these values.
     */
    public static int MUTE_NORMAL = 0;
    public static int MUTE_OPEN = 1;

    @b_2("id")
    public String groupId;
    @b_2("space_name")
    public String groupName;
    @b_2("space_owner_id")
    public String ownerId;
    @b_2("is_join")
    public int isJoin;
    @b_2("is_mute")
    public int mute;
    @b_2("is_blocked")
    public int isBlocked;
    @b_2("level")
    public int level;

    @b_2("owner_head_url")
    public String creatorImgUrl;

    @b_2("ai_head_url")
    public String characterImgUrl;

    @b_2("user_count")
    public int totalNum;

    @b_2("online_count")
    public int onlineNum;

    @b_2("boost_country_date")
    public String boostCountryDate;

    @b_2("boost_world_date")
    public String boostWorldDate;

    @b_2("require_intimacy")
    public int requireIntimacy = 1;

    /**
     * Only exactly 1 counts as joined; any other value is false.
     */
    public boolean isInGroup() {
        return isJoin == 1;
    }

    public boolean isMuteNormal() {
        return mute == MUTE_NORMAL;
    }

    /**
     * Only exactly 1 counts as blocked.
     */
    public boolean isInBlocked() {
        return isBlocked == 1;
    }

    /**
     * A null ownerId gives false. UserDataCache.userData and its user id must not be null, or this
     * call throws.
     */
    public boolean isGroupOwner() {
        return UserDataCache.userData.getUserId().equals(ownerId);
    }
}
