/*
 * Keeps the create-character screen's character counters and save button in step with typing, with
 * one watcher per text field.
 */
package app.character.ui;

import android.text.Editable;
import android.text.TextWatcher;

import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity;

/**
 * Updates one field's character counter on each edit. Index 0 is the name, 1 the prompt, 2
 * the description, and any other value the intro message.
 */
public final class CreateCharacterTextWatcher implements TextWatcher {
    /**
     * Set at construction and never changed; it decides which counter label and limit this watcher
     * updates.
     */
    public final int index;
    public final CreateCharacterActivity activity;

    public CreateCharacterTextWatcher(final CreateCharacterActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Only afterTextChanged reacts, once the edit has been applied, so the counter reads the final
     * length.
     */
    @Override
    public final void beforeTextChanged(
            final CharSequence s,
            final int start,
            final int count,
            final int after
    ) {
        //Empty method.
    }

    @Override
    public final void onTextChanged(
            final CharSequence s,
            final int start,
            final int count,
            final int after
    ) {
        //Empty method.
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.index) {
            case 0:
                // A null Editable skips both the counter update and the save-button refresh.
                if (s != null) {
                    // For example, 12 typed characters with maxNameLength 30 show as 12/30; the
                    // length is not clamped here, so text over the limit shows as, say, 35/30.
                    this.activity.getUi().tvNameInputNum.setText(
                            s.length() + "/" +
                                    this.activity.maxNameLength
                    );
                    // Re-evaluated after every edit so the save button follows the latest text.
                    this.activity.updateSaveButton();
                }
                break;
            case 1:
                if (s != null) {
                    this.activity.getUi().tvPromptInputNum.setText(s.length() + "/" + this.activity.maxPromptLength);
                    this.activity.updateSaveButton();
                }
                break;
            case 2:
                if (s != null) {
                    this.activity.getUi().tvDescriptionInputNum.setText(s.length() + "/" + this.activity.maxDescriptionLength);
                    this.activity.updateSaveButton();
                }
                break;
            default:
                if (s != null) {
                    this.activity.getUi().tvIntroMessageInputNum.setText(s.length() + "/" + this.activity.maxIntroLength);
                    this.activity.updateSaveButton();
                }
        }
    }
}
