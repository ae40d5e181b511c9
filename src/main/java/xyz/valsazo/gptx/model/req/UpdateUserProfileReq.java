/*
 * Gson request body for editing the user profile: gender, user name, profile image URL and
 * referral code.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class UpdateUserProfileReq {

    /**
     * Boxed Integer, unlike the int flags in the other request beans, so gender can stay null
     * instead of defaulting to 0.
     */
    @SerializedName("gender")
    public Integer gender;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("profile_img_url")
    public String profileImgUrl;
    @SerializedName("referral_code")
    public String referralCode;
}
