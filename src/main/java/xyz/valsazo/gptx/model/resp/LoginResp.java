/*
 * Gson response from login: the access token, the user profile parsed as UserProfileResp, and a
 * new_user int flag.
 */
package xyz.valsazo.gptx.model.resp;

import com.google.gson.annotations.SerializedName;

public class LoginResp  {

    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("profile")
    public UserProfileResp userProfile;
    @SerializedName("new_user")
    public int newUser;
}
