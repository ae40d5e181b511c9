package xyz.valsazo.gptx.model.req;

import ke.b_2;

/**
 * The int fields are 0 and the strings null when not assigned.
 */
public class ChatAnswerReq extends Object {

    @b_2("character_id")
    public int characterId;

    @b_2("type")
    public int type;

    @b_2("user_prompt")
    public String userPrompt;

    @b_2("model_name")
    public String modelName;

    @b_2("chat_type")
    public int chatType;
}
