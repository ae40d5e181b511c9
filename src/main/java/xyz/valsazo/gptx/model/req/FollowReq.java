package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class FollowReq {

    /**
     * The target user id is a string, not an int like character ids.
     */
    @b_2("target_user_id")
    public String targetUserId;

}
