/*
 * Keeps the voice call screen's views as final references, set once by the constructor and read
 * through public fields; getRoot returns the ConstraintLayout as the root the ViewBinding
 * interface asks for. Three fields are second names rather than extra views: characterWave,
 * userWave and statusText hold the same objects as characterVoice, userVoice and tvState, so a
 * change through either name changes one view.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;
import org.libpag.PAGView;
import xyz.valsazo.gptx.mvp.chat.widgets.voice.CharacterVoiceWaveView;
import xyz.valsazo.gptx.mvp.chat.widgets.voice.UserVoiceWaveView;

/**
 * Views of the voice call screen (activity_voice_call). VoiceCallActivity looks the views up itself
 * and builds this holder; anima_area and iv_mic are checked there but not kept.
 */
public final class VoiceCallBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final CharacterVoiceWaveView characterVoice;
    @NonNull
    public final PAGView pagView;
    @NonNull
    public final UserVoiceWaveView userVoice;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final CircleImageView ivCharacterAvatar;
    @NonNull
    public final LinearLayout lnStateArea;
    @NonNull
    public final TextView tvCharacterDesc;
    @NonNull
    public final TextView tvCharacterName;
    @NonNull
    public final TextView tvState;
    /** The voice call's steps name characterVoice, userVoice and tvState so. */
    @NonNull
    public final CharacterVoiceWaveView characterWave;
    @NonNull
    public final UserVoiceWaveView userWave;
    @NonNull
    public final TextView statusText;

    public VoiceCallBinding(@NonNull ConstraintLayout rootView,
            @NonNull CharacterVoiceWaveView characterVoice, @NonNull PAGView pagView,
            @NonNull UserVoiceWaveView userVoice, @NonNull ImageView btnClose, @NonNull ImageView ivBg,
            @NonNull CircleImageView ivCharacterAvatar, @NonNull LinearLayout lnStateArea,
            @NonNull TextView tvCharacterDesc, @NonNull TextView tvCharacterName,
            @NonNull TextView tvState) {
        this.rootView = rootView;
        this.characterVoice = characterVoice;
        this.pagView = pagView;
        this.userVoice = userVoice;
        this.btnClose = btnClose;
        this.ivBg = ivBg;
        this.ivCharacterAvatar = ivCharacterAvatar;
        this.lnStateArea = lnStateArea;
        this.tvCharacterDesc = tvCharacterDesc;
        this.tvCharacterName = tvCharacterName;
        this.tvState = tvState;
        // The second names are copied from the parameters, not looked up again, so each pair
        // always refers to one object, for example characterWave == characterVoice.
        this.characterWave = characterVoice;
        this.userWave = userVoice;
        this.statusText = tvState;
    }

    @NonNull
    @Override
    public View getRoot() {
        // This is the same ConstraintLayout passed to the constructor; it cannot change because
        // the field is final.
        return rootView;
    }
}
