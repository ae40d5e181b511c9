/*
 * Body for creating a character, with type, name, prompt and content level mapped by Gson to
 * snake_case JSON keys.
 */
package xyz.valsazo.gptx.model.req;

import com.google.gson.annotations.SerializedName;

public class CreateCharacterReq extends Object {

    @SerializedName("character_type")
    public int characterType;

    @SerializedName("character_name")
    public String characterName;

    @SerializedName("character_prompt")
    public String characterPrompt;

    @SerializedName("content_level")
    public int contentLevel;

}
