package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class CheckVersionResp {

    /**
     * bizType is compared against these two strings, which must match the server values exactly.
     */
    public static final String BIZ_TYPE_UPGRADE = "FORCE_UPGRADE";
    public static final String BIZ_TYPE_NOTICE = "APP_NOTICE";

    @b_2("version_code")
    public int versionCode;

    @b_2("force_upgrade")
    public int forceUpgrade;

    @b_2("description")
    public String description;

    @b_2("biz_type")
    public String bizType;

    @b_2("notice_id")
    public String noticeId;

    @b_2("notice_content")
    public String noticeContent;

    @b_2("jump_url")
    public String jumpUrl;
}
