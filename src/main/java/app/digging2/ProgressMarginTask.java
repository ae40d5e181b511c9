/*
 * Moves the progress indicator along the mining progress bar. It hides or shows the indicator,
 * sets its start margin in proportion to progressFraction out of the bar's max, and applies the
 * new layout params between begin and end transition calls on the container. ProgressUpdateTask
 * posts one after each progress change. Any exception is printed and the indicator stays where it
 * was.
 */
package app.digging2;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.DisplayUtils;
import app.viewbinding.ChatPresenter;

public final class ProgressMarginTask implements Runnable {
    public final DiggingController controller;
    public final boolean hidden;
    public final int progressFraction;

    public ProgressMarginTask(DiggingController controller, boolean hidden, int progressFraction) {
        this.controller = controller;
        this.hidden = hidden;
        this.progressFraction = progressFraction;
    }

    @Override
    public final void run() {
        ChatPresenter binding = controller.binding;
        try {
            View view = binding.progressIndicator;
            FrameLayout frame = binding.progressContainer;
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
            int width = DisplayUtils.screenWidth();
            int available = width - DisplayUtils.dpToPx(45.0F);
            // Margin = (screen width − 45dp) × progress / max. For example, 1000 px available at
            // progress 30 of 100 gives 300. Multiplying first avoids integer truncation, and a max
            // of 0 throws, which the catch absorbs.
            int targetMargin = available * progressFraction / binding.progressBar.getMax();
            ViewGroup.MarginLayoutParams margins = (FrameLayout.LayoutParams) view.getLayoutParams();
            margins.setMarginStart(targetMargin);
            TransitionManager.beginDelayedTransition(frame);
            view.setLayoutParams(margins);
            TransitionManager.endTransitions(frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
