package app.digging2;

import android.widget.ProgressBar;

import app.digging.DiggingActivityHolder;
import app.util.ResUtils;

import app.dispatch.MultiTaskRunnable;

import app.viewbinding.ChatPresenter;

import xyz.valsazo.gptx.AppGlobals;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.digging.DiggingActivity;

/**
 * Applies one mining progress step on the posted thread. It stores the host on the controller and
 * fills the progress bar, either to progress or, when complete, to its max while clearing running.
 * It then posts a ProgressMarginTask and a MultiTaskRunnable with the same values.
 */
public final class ProgressUpdateTask implements Runnable {
    public final DiggingActivityHolder host;
    public final DiggingController controller;
    public final boolean complete;
    public final int progress;

    /**
     * Parameters map by position: the second is the host, the third is the controller and the
     * fourth sets complete.
     */
    public ProgressUpdateTask(int progress, DiggingActivityHolder startTimer, DiggingController finishMining, boolean boosted) {
        this.controller = finishMining;
        this.host = startTimer;
        this.complete = boosted;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DiggingActivityHolder host = this.host;
        DiggingController controller = this.controller;
        controller.host = host;
        ChatPresenter binding = controller.binding;
        boolean complete = this.complete;
        int progress = this.progress;
        if (complete) {
            // With running false, later ProgressTimerTask runs return without counting.
            controller.running = false;
            binding.progressBar.setProgressDrawable(ResUtils.getDrawable(AppGlobals.context, R.drawable.progressbar_mining));
            ProgressBar bar = binding.progressBar;
            bar.setProgress(bar.getMax());
        } else {
            binding.progressBar.setProgressDrawable(ResUtils.getDrawable(AppGlobals.context, R.drawable.progressbar_mining));
            binding.progressBar.setProgress(progress);
        }
        DiggingController.post(new ProgressMarginTask(controller, complete, progress));
        DiggingController.post(new MultiTaskRunnable(progress, 4, controller));
        // Gold is credited only for incomplete steps with a tool and positive bar progress. The
        // bar's own value is read, since ProgressBar clamps progress to its range. For example, a
        // rate of 3 while boosted adds 6.
        if (!complete && controller.tool != null && binding.progressBar.getProgress() > 0) {
            int rate = controller.tool.rate;
            if (controller.tapProgress.boosted) rate *= 2;
            DiggingActivityHolder h = controller.host;
            if (h != null) {
                h.activity.addGold(rate);
            }
        }
    }
}
