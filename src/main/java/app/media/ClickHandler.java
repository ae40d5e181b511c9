/*
 * Click listener for a sequence of steps. Action 0 advances to the step after the current key in
 * state.steps, rebuilds and refreshes the step view, then notifies the listener. Any other action
 * ends the sequence through state.finish().
 */
package app.media;

import android.util.SparseArray;
import android.view.View;

import fa.StepState;
import sf.Step;
import sf.StepView;

public final class ClickHandler implements View.OnClickListener {

    // 0 = next step, anything else = skip
    public final int action;
    public final StepState state;

    public ClickHandler(int action, StepState state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // The position after the current key's index in the SparseArray; keys are ordered,
                // so this is the next step.
                int next = ((SparseArray) state.steps).indexOfKey(state.currentKey) + 1;
                SparseArray steps = (SparseArray) state.steps;
                Step step = null;
                // Reading past the last step leaves step null, and the else branch below then
                // finishes the sequence.
                try {
                    step = (Step) steps.valueAt(next);
                } catch (Exception ignored) {
                    // no step after the current one
                }
                if (step != null) {
                    state.showStep(step);
                    StepView stepView = (StepView) state.view;
                    // Root is cleared and the content re-attached before refresh, so the new step
                    // renders in a fresh container.
                    stepView.root.removeAllViews();
                    stepView.root.addView(stepView.content);
                    stepView.refresh();
                    // currentKey is updated only after the view refresh, and the listener receives
                    // the new key.
                    int key = state.currentKey = ((SparseArray) state.steps).keyAt(next);
                    com.google.android.gms.common.api.internal.p_2 listener = (com.google.android.gms.common.api.internal.p_2) state.listener;
                    if (listener != null) {
                        listener.i(key, state);
                    }
                } else {
                    state.finish();
                }
                return;
            }
            default: {
                state.finish();
                return;
            }
        }
    }
}
