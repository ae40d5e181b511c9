package xyz.valsazo.gptx.model.resp;

import ke.b_2;

public class LoginResp  {

    @b_2("access_token")
    public String accessToken;
    @b_2("profile")
    public UserProfileResp userProfile;
    @b_2("new_user")
    public int newUser;
}
