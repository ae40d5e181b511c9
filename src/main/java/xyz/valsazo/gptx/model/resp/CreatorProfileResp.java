package xyz.valsazo.gptx.model.resp;

import ke.b_2;

import xyz.valsazo.gptx.model.ThirdAuthBean;

public class CreatorProfileResp {

    /**
     * The Java name isSdidMinted reads as a boolean but holds an int.
     */
    @b_2("sdid_mint")
    public int isSdidMinted;
    @b_2("character_count")
    public int characterCount;
    @b_2("auth")
    public ThirdAuthBean auth;
    @b_2("follower_cnt")
    public int followerCount;
    @b_2("following_cnt")
    public int followingCount;
    @b_2("user_name")
    public String userName;
    @b_2("profile_img_url")
    public String profileImgUrl;
    @b_2("follow_status")
    public int followStatus;
    @b_2("twitter_name")
    public String twitterUserName;

}
