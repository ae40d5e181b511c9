/*
 * Gson reads a user profile: identity strings, linked third-party accounts in a ThirdAuthBean, a
 * GptConfigBean, a wallet address string, invite data, and int flags for free trial and premium.
 * Text2ImgInviteBean pairs the number of invites required with the number made so far. No
 * comparison of the two happens in this class.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

import xyz.valsazo.gptx.model.GptConfigBean;
import xyz.valsazo.gptx.model.ThirdAuthBean;

public class UserProfileResp {

    @SerializedName("handle")
    public String handle;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("profile_img_url")
    public String profileImgUrl;
    //auth 绑定了哪些auth
    @SerializedName("auth")
    public ThirdAuthBean auth;
    @SerializedName("gpt_config")
    public GptConfigBean gptConfig;
    @SerializedName("email")
    public String email;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("invite_code")
    public String inviteCode;
    /**
     * in_free_trial and premium are int flags rather than booleans.
     */
    @SerializedName("in_free_trial")
    public int inFreeTrial;

    /**
     * 是否为Plus用户
     */
    @SerializedName("premium")
    public int premium;
    /**
     * sol地址
     */
    @SerializedName("solana_wallet")
    public String solanaWallet;

    /**
     * The JSON key invite fills text2ImgInvite.
     */
    @SerializedName("invite")
    public Text2ImgInviteBean text2ImgInvite;

    /**
     * Twitter 用户名
     */
    @SerializedName("twitter_name")
    public String twitterName;


    public static class Text2ImgInviteBean {

        //所需邀约人数
        @SerializedName("txt2img_required_num")
        public int requiredNum;

        //已邀约的人数
        @SerializedName("invite_num")
        public int inviteNum;
    }


}
