/*
 * Gson response for a creator's public profile: name, image, follower and following counts, follow
 * status, character count, Twitter name and a ThirdAuthBean. The JSON keys differ from several
 * field names, for example follower_cnt is held as followerCount.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class CreatorProfileResp {

    /**
     * Despite the is prefix this is an int, parsed from sdid_mint, not a boolean.
     */
    @SerializedName("sdid_mint")
    public int isSdidMinted;
    @SerializedName("character_count")
    public int characterCount;
    @SerializedName("auth")
    public ThirdAuthBean auth;
    @SerializedName("follower_cnt")
    public int followerCount;
    @SerializedName("following_cnt")
    public int followingCount;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("profile_img_url")
    public String profileImgUrl;
    /**
     * followStatus is a raw int; this class names none of its values.
     */
    @SerializedName("follow_status")
    public int followStatus;
    @SerializedName("twitter_name")
    public String twitterUserName;

}
