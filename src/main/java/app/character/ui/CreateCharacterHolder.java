/*
 * Holds the create-character activity as an ActionCallback and adds no behaviour of its own.
 */
package app.character.ui;

import app.ui2.ActionCallback;
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity;

public final class CreateCharacterHolder implements ActionCallback {
    public final CreateCharacterActivity activity;

    public CreateCharacterHolder(final CreateCharacterActivity activity) {
        this.activity = activity;
    }
}
