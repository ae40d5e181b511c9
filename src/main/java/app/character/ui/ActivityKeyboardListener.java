/*
 * Routes keyboard show and hide events to one of several screens or widgets, chosen by an integer
 * kind fixed at construction. Each callback switches on kind, casts the stored target to the type
 * that kind expects, and forwards a shown flag plus the keyboard height, using 0 when the keyboard
 * hides. Kinds 0 to 5 each map to their own target type, and any other value falls through to the
 * plot guide screen.
 */
package app.character.ui;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import app.util.KeyboardVisibilityListener;
import app.storage.AppStorage;
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity;
import xyz.valsazo.gptx.mvp.character.create.QAListActivity;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView;
import xyz.valsazo.gptx.mvp.chat.widgets.voice.LongPressAudioRecordButton;
import xyz.valsazo.gptx.mvp.login.AppleLoginActivity;
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity;
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity;
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity;

public final class ActivityKeyboardListener implements KeyboardVisibilityListener {

    /**
     * Selects the target type; it must match the object passed as target, or the cast in either
     * callback throws ClassCastException.
     */
    public final int kind;

    public final KeyEvent.Callback target;

    public ActivityKeyboardListener(final KeyEvent.Callback target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onKeyboardHidden() {
        switch (kind) {
            case 0:
                ((CreateCharacterActivity) target).onKeyboardChanged(false, 0);
                break;
            case 1:
                QAListActivity.adjustForKeyboard((QAListActivity) target, false, 0);
                break;
            case 2:
                // On hide, the chat input resets its mode only when it is not in voice mode, so
                // voice mode is left as it is.
                if (!((ChatBottomInputView) target).isVoiceMode) {
                    ((ChatBottomInputView) target).resetInputMode();
                }
                break;
            case 3:
                AppleLoginActivity.updateContainerMargin((AppleLoginActivity) target, false, 0);
                break;
            case 4:
                TwitterLoginActivity.updateContentMargin((TwitterLoginActivity) target, false, 0);
                break;
            case 5:
                CreatePlotsDetailActivity.adjustForKeyboard((CreatePlotsDetailActivity) target, false, 0);
                break;
            default:
                // Default branch, reached for every kind above 5; it also records the hidden state
                // in keyboardHidden, which the shown branch sets back to false.
                CreatePlotsGuideActivity.adjustForKeyboard((CreatePlotsGuideActivity) target, false, 0);
                ((CreatePlotsGuideActivity) target).keyboardHidden = true;
        }
    }

    @Override
    public void onKeyboardShown(int v) {
        switch (kind) {
            case 0:
                ((CreateCharacterActivity) target).onKeyboardChanged(true, v);
                break;
            case 1:
                QAListActivity.adjustForKeyboard((QAListActivity) target, true, v);
                break;
            case 2:
                // A zero height is not stored, so a reported height of 0 cannot overwrite the last
                // saved keyboard_height.
                if (v != 0) {
                    ((ChatBottomInputView) target).getClass();
                    SharedPreferences storage = AppStorage.getPrefs();
                    // Saved with apply, which writes asynchronously.
                    storage.edit().putInt("keyboard_height", v).apply();
                }
                ((LongPressAudioRecordButton) ((ChatBottomInputView) target).chatInputBinding.recordButton).setVisibility(View.INVISIBLE);
                ((ChatBottomInputView) target).showKeyboardSpace();
                break;
            case 3:
                AppleLoginActivity.updateContainerMargin((AppleLoginActivity) target, true, v);
                break;
            case 4:
                TwitterLoginActivity.updateContentMargin((TwitterLoginActivity) target, true, v);
                break;
            case 5:
                CreatePlotsDetailActivity.adjustForKeyboard((CreatePlotsDetailActivity) target, true, v);
                break;
            default:
                CreatePlotsGuideActivity.adjustForKeyboard((CreatePlotsGuideActivity) target, true, v);
                ((CreatePlotsGuideActivity) target).keyboardHidden = false;
        }
    }
}
