package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class UpdateUserProfileReq {

    /**
     * Boxed Integer, unlike the other int fields here, so gender can stay null when not being
     * changed.
     */
    @b_2("gender")
    public Integer gender;
    @b_2("user_name")
    public String userName;
    @b_2("profile_img_url")
    public String profileImgUrl;
    @b_2("referral_code")
    public String referralCode;
}
