package app.receivers;

import android.widget.TextView;

import xyz.valsazo.gptx.AppGlobals;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.chat.widgets.voice.LongPressAudioRecordButton;

/**
 * Runs when a press on the hold-to-talk button has lasted 120 ms (kind 27): the press now records,
 * the tip asks to release, and the button's listener is told.
 */
public final class LongPressRunnable implements Runnable {
    public final LongPressAudioRecordButton button;
    public final int kind;

    public LongPressRunnable(LongPressAudioRecordButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void run() {
        button.recording = true;
        ((TextView) button.binding.tertiaryView).setText(AppGlobals.context.getString(R.string.s_chat_release_to_send));
        if (button.listener != null) {
            button.listener.onPress();
        }
    }
}
