/*
 * Names the target user by string id under target_user_id.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class FollowReq {

    @SerializedName("target_user_id")
    public String targetUserId;

}
