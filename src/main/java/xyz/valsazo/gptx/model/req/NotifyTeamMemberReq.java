/*
 * Names one user, by string id, under the user_id key.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class NotifyTeamMemberReq {

    @SerializedName("user_id")
    public String userId;

}
