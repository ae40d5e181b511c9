/*
 * Gson response from the version check. It carries either an upgrade offer (version code, force
 * flag and description) or a notice (id, content and jump URL). biz_type tells the two apart.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class CheckVersionResp {

    /**
     * Known bizType values. The field itself is a free string, so other values can arrive and
     * match neither constant.
     */
    public static final String BIZ_TYPE_UPGRADE = "FORCE_UPGRADE";
    public static final String BIZ_TYPE_NOTICE = "APP_NOTICE";

    @SerializedName("version_code")
    public int versionCode;

    /**
     * An int flag rather than a boolean.
     */
    @SerializedName("force_upgrade")
    public int forceUpgrade;

    @SerializedName("description")
    public String description;

    @SerializedName("biz_type")
    public String bizType;

    @SerializedName("notice_id")
    public String noticeId;

    @SerializedName("notice_content")
    public String noticeContent;

    @SerializedName("jump_url")
    public String jumpUrl;
}
