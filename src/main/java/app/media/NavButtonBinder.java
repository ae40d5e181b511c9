/*
 * Attaches ClickHandler listeners to the next and skip buttons inside the step view's root. Next
 * gets action 0, which advances, and skip gets action 1, which finishes. A button is left
 * untouched if the step view, its root or the button is missing.
 */
package app.media;

import android.view.View;
import android.widget.ImageView;

import fa.StepState;
import sf.StepView;

import xyz.valsazo.gptx.R;

public final class NavButtonBinder {

    public ImageView playIcon;
    public ImageView pauseIcon;
    public ImageView stopIcon;
    public ImageView nextIcon;
    public ImageView closeIcon;
    public boolean visible;

    public static void bindNavButtons(NavButtonBinder binder, StepState state) {

        boolean visible = false;
        StepView stepView = (StepView) state.view;
        View view = stepView != null
                && stepView.root != null ? stepView.root.findViewById(R.id.btn_next) : null;
        if (view != null) {
            view.setOnClickListener(new ClickHandler(0, state));
        }

        stepView = (StepView) state.view;
        if (stepView != null
                && stepView.root != null) {
            visible = true;
        }

        // visible is true only when stepView and its root are non-null, so it guards this
        // dereference.
        view = visible ? stepView.root.findViewById(R.id.btn_skip) : null;
        if (view != null) {
            view.setOnClickListener(new ClickHandler(1, state));
        }
    }
}
