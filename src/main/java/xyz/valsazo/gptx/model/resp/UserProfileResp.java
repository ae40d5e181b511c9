package xyz.valsazo.gptx.model.resp;

import ke.b_2;

import xyz.valsazo.gptx.model.GptConfigBean;
import xyz.valsazo.gptx.model.ThirdAuthBean;

public class UserProfileResp {

    @b_2("handle")
    public String handle;
    @b_2("user_name")
    public String userName;
    @b_2("profile_img_url")
    public String profileImgUrl;
    //auth 绑定了哪些auth
    @b_2("auth")
    public ThirdAuthBean auth;
    @b_2("gpt_config")
    public GptConfigBean gptConfig;
    @b_2("email")
    public String email;
    @b_2("user_id")
    public String userId;
    @b_2("invite_code")
    public String inviteCode;
    /**
     * inFreeTrial and premium are int flags, not booleans.
     */
    @b_2("in_free_trial")
    public int inFreeTrial;

    /**
     * 是否为Plus用户
     */
    @b_2("premium")
    public int premium;
    /**
     * sol地址
     */
    @b_2("solana_wallet")
    public String solanaWallet;

    /**
     * The Java name text2ImgInvite differs from its annotated name invite.
     */
    @b_2("invite")
    public Text2ImgInviteBean text2ImgInvite;

    /**
     * Twitter 用户名
     */
    @b_2("twitter_name")
    public String twitterName;


    /**
     * Holds the required invite count and the number already invited, both as ints.
     */
    public static class Text2ImgInviteBean {

        //所需邀约人数
        @b_2("txt2img_required_num")
        public int requiredNum;

        //已邀约的人数
        @b_2("invite_num")
        public int inviteNum;
    }


}
