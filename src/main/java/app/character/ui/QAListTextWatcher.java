/*
 * Refreshes the Q&A screen's save button after each edit to a watched field.
 */
package app.character.ui;

import android.text.Editable;
import android.text.TextWatcher;

import xyz.valsazo.gptx.mvp.character.create.QAListActivity;

public final class QAListTextWatcher implements TextWatcher {
    /**
     * The index is stored but does not change behaviour, because both switch branches make the
     * same call.
     */
    public final int index;
    public final QAListActivity activity;

    public QAListTextWatcher(final QAListActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * The before and during callbacks are left empty; only the final text matters here.
     */
    @Override
    public final void beforeTextChanged(
            final CharSequence s,
            final int start,
            final int count,
            final int after
    ) {
        //Empty body.
    }

    @Override
    public final void onTextChanged(
            final CharSequence s,
            final int start,
            final int before,
            final int count
    ) {
        //Empty body.
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        switch (this.index) {
            case 0:
                // Called with false on every edit, after the text has been applied.
                this.activity.updateSaveButton(false);
                break;
            default:
                this.activity.updateSaveButton(false);
        }
    }
}
