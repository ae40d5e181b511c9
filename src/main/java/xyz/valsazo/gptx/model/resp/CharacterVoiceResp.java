package xyz.valsazo.gptx.model.resp;

import java.util.List;

import ke.b_2;

public class CharacterVoiceResp {

    @b_2("items")
    public List<VoiceBean> items;

    public static class VoiceBean {
        public static final int PLAY_STATUS_LOADING = 1;
        public static final int PLAY_STATUS_PLAYING = 2;
        public static final int PLAY_STATUS_COMPLETE = 3;
        /**
         * These two fields carry no key annotation, unlike the fields below. playStatus starts at
         * 0, which is none of the PLAY_STATUS values 1 to 3.
         */
        public boolean isSelect;
        public int playStatus;

        @b_2("voice_id")
        public String voiceId;
        @b_2("voice_display_name")
        public String voiceDisplayName;
        @b_2("voice_model_name")
        public String voiceModelName;
        @b_2("voice_img_link")
        public String voiceImgLink;
        @b_2("voice_demo_link")
        public String voiceDemoLink;
        @b_2("voice_need_vip")
        public int voiceNeedVip;
        @b_2("voice_tags")
        public List<String> voiceTags;
        @b_2("voice_clone")
        public int voiceClone;
    }
}
