/*
 * Wraps one DiggingActivity reference in a holder whose field is set once, at construction.
 */
package app.digging;

import xyz.valsazo.gptx.mvp.digging.DiggingActivity;

public final class DiggingActivityHolder {

    public final DiggingActivity activity;

    public DiggingActivityHolder(DiggingActivity activity) {
        this.activity = activity;
    }
}
