package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * Identifies the member only by a string user id.
 */
public class NotifyTeamMemberReq {

    @b_2("user_id")
    public String userId;

}
