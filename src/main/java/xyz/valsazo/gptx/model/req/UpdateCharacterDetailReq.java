/*
 * Gson request body that sends a character's editable data under its character_id, as three JSON
 * objects: profile, definition and voice. Each nested bean maps one of those objects. The
 * SerializedName keys, not the Java field names, set the wire format, so renaming a field is safe
 * but changing a key is not.
 */
package xyz.valsazo.gptx.model.req;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpdateCharacterDetailReq {

    @SerializedName("character_id")
    public int characterId;
    @SerializedName("profile")
    public ProfileBean profile;
    @SerializedName("definition")
    public DefinitionBean definition;
    @SerializedName("voice")
    public VoiceBean voice;

    public static class ProfileBean {

        @SerializedName("description")
        public String description;
        @SerializedName("img_link")
        public String imgLink;
        @SerializedName("intro_message")
        public String introMessage;
        /**
         * Sent as an int flag rather than a boolean, so the JSON carries a number here.
         */
        @SerializedName("intro_message_enabled")
        public int introMessageEnabled;
        @SerializedName("tags")
        public List<TagBean> tags;

        /**
         * Each tag is wrapped in its own object, so tags goes out as a list of {tag_id: ...}
         * objects rather than bare strings.
         */
        public static class TagBean {

            @SerializedName("tag_id")
            public String tagId;
        }
    }

    public static class DefinitionBean {

        @SerializedName("character_name")
        public String characterName;
        /**
         * characterType and contentLevel are raw ints; this class defines no named values for
         * them.
         */
        @SerializedName("character_type")
        public int characterType;
        @SerializedName("content_level")
        public int contentLevel;
        @SerializedName("character_prompt")
        public String characterPrompt;
    }

    public static class VoiceBean {

        @SerializedName("voice_id")
        public String voiceId;
        @SerializedName("voice_enabled")
        public int voiceEnabled;
    }
}
