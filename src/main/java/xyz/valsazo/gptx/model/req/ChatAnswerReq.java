/*
 * Chat answer request body, which Gson serializes under the snake_case keys named in each
 * SerializedName annotation, whatever the Java field names are.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class ChatAnswerReq extends Object {

    @SerializedName("character_id")
    public int characterId;

    @SerializedName("type")
    public int type;

    @SerializedName("user_prompt")
    public String userPrompt;

    @SerializedName("model_name")
    public String modelName;

    @SerializedName("chat_type")
    public int chatType;
}
