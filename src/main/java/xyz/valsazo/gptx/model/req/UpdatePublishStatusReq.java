package xyz.valsazo.gptx.model.req;

import ke.b_2;

public class UpdatePublishStatusReq {
    @b_2("character_id")
    public int characterId;
    @b_2("publish_status")
    public int publishStatus;
}
