package xyz.valsazo.gptx.model.req;

import java.util.List;

import ke.b_2;

/**
 * Body of the character update request, split into profile, definition and voice sections. Unset
 * int fields hold 0, not null.
 */
public class UpdateCharacterDetailReq {

    @b_2("character_id")
    public int characterId;
    @b_2("profile")
    public ProfileBean profile;
    @b_2("definition")
    public DefinitionBean definition;
    @b_2("voice")
    public VoiceBean voice;

    public static class ProfileBean {

        @b_2("description")
        public String description;
        @b_2("img_link")
        public String imgLink;
        @b_2("intro_message")
        public String introMessage;
        /**
         * Flag held as an int, not a boolean.
         */
        @b_2("intro_message_enabled")
        public int introMessageEnabled;
        @b_2("tags")
        public List<TagBean> tags;

        public static class TagBean {

            @b_2("tag_id")
            public String tagId;
        }
    }

    public static class DefinitionBean {

        @b_2("character_name")
        public String characterName;
        @b_2("character_type")
        public int characterType;
        @b_2("content_level")
        public int contentLevel;
        @b_2("character_prompt")
        public String characterPrompt;
    }

    public static class VoiceBean {

        @b_2("voice_id")
        public String voiceId;
        @b_2("voice_enabled")
        public int voiceEnabled;
    }
}
