/*
 * Switches the create-character voice preview icon between pause and play as playback starts,
 * completes or stops.
 */
package app.character.ui;

import app.media.PlaybackCallback;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity;

public final class CreateCharacterVoiceCallback implements PlaybackCallback {
    public final CreateCharacterActivity activity;

    public CreateCharacterVoiceCallback(final CreateCharacterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Returns early once the activity is finishing, so a late playback callback does not touch
        // the views of a closing screen.
        if (this.activity.isFinishing()) {
            return;
        }
        // Any running animation on the icon is cleared before the image is swapped, so the pause
        // icon shows steadily.
        this.activity.getUi().ivVoicePlay.clearAnimation();
        this.activity.getUi().ivVoicePlay.setImageResource(
                R.drawable.ic_create_character_voice_pause
        );
    }

    @Override
    public void onComplete() {
        if (this.activity.isFinishing()) {
            return;
        }
        // Completion and stop both restore the play icon.
        this.activity.getUi().ivVoicePlay.clearAnimation();
        this.activity.getUi().ivVoicePlay.setImageResource(
                R.drawable.ic_create_character_voice_play
        );
    }

    @Override
    public void onStop() {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.getUi().ivVoicePlay.clearAnimation();
        this.activity.getUi().ivVoicePlay.setImageResource(
                R.drawable.ic_create_character_voice_play
        );
    }
}
