/*
 * Gson response listing the voices available to a character. Each VoiceBean mixes parsed server
 * fields with two fields for the list's own selection and playback state.
 */
package xyz.valsazo.gptx.model.resp;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CharacterVoiceResp {

    @SerializedName("items")
    public List<VoiceBean> items;

    public static class VoiceBean {
        /**
         * Values meant for playStatus.
         */
        public static final int PLAY_STATUS_LOADING = 1;
        public static final int PLAY_STATUS_PLAYING = 2;
        public static final int PLAY_STATUS_COMPLETE = 3;
        /**
         * isSelect and playStatus have no SerializedName, so Gson matches them only against keys
         * spelled exactly isSelect and playStatus. Without those keys they start as false and 0,
         * and 0 matches none of the PLAY_STATUS constants.
         */
        public boolean isSelect;
        public int playStatus;

        @SerializedName("voice_id")
        public String voiceId;
        @SerializedName("voice_display_name")
        public String voiceDisplayName;
        @SerializedName("voice_model_name")
        public String voiceModelName;
        @SerializedName("voice_img_link")
        public String voiceImgLink;
        @SerializedName("voice_demo_link")
        public String voiceDemoLink;
        /**
         * voiceNeedVip and voiceClone are int flags, not booleans.
         */
        @SerializedName("voice_need_vip")
        public int voiceNeedVip;
        @SerializedName("voice_tags")
        public List<String> voiceTags;
        @SerializedName("voice_clone")
        public int voiceClone;
    }
}
