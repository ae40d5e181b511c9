/*
 * A Timer task whose behaviour depends on mode. Mode 0 ticks the shared TapProgress boost down by
 * one. When the boost runs out, it calls cancelTicker and resets the boost state, and it then
 * refreshes the speed bar. Any other mode shows the current remainingSeconds as text and
 * decrements it. At zero it calls cancelCountdown and, if a finished holder is set, shows loading
 * and has that holder's presenter call loadPrimary. Both modes route their view and TapProgress
 * work through DiggingController.post.
 */
package app.digging2;

import java.util.TimerTask;

import app.base.BaseActivity;
import app.digging.DiggingActivityHolder;
import app.digging.DiggingPresenter;
import app.task.TaskRunnable;
import app.util.LoadingUtils;

import xyz.valsazo.gptx.model.TapProgress;
import xyz.valsazo.gptx.mvp.digging.DiggingActivity;

public final class CountdownTimerTask extends TimerTask {
    public final int mode;
    public final DiggingController controller;

    public CountdownTimerTask(DiggingController controller, int mode) {
        super();
        this.mode = mode;
        this.controller = controller;
    }

    // Mode 0 ticks the boost down; any other mode ticks the countdown.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                DiggingController controller = this.controller;
                TapProgress counter = controller.tapProgress;
                // The decrement, the zero check and the reset sit in one runnable, so they stay
                // together as a single posted step.
                DiggingController.post(() -> {
                    int boostedDuration = --counter.boostedDuration;
                    counter.progress--;
                    // For example, a boostedDuration of 1 drops to 0 here, which ends the boost
                    // and restores an unboosted bar with maxProgress 100.
                    if (boostedDuration == 0) {
                        controller.cancelTicker();
                        controller.tapProgress.boostedDuration = 0;
                        controller.tapProgress.progress = 0;
                        controller.tapProgress.maxProgress = 100;
                        controller.tapProgress.boosted = false;
                        controller.tapProgress.boostedTime = 0L;
                    }
                });
                // This is queued after the decrement runnable, so the speed bar and labels are
                // refreshed from the updated TapProgress.
                DiggingController.post(controller::updateSpeedProgress);
                break;
            }
            default: {
                DiggingController controller;
                controller = this.controller;
                // The local holds the remaining time. For example, 3725 splits into 1 hour, (3725
                // − 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
                long elapsedSeconds = controller.remainingSeconds;
                long hours = elapsedSeconds / 3600;
                long minutes = (elapsedSeconds - (hours * 3600)) / 60;
                elapsedSeconds = elapsedSeconds % 60;
                DiggingController.post(new CountdownTextTask(controller, hours, minutes, elapsedSeconds));
                // The text shows the value from before this decrement. A result of 0 or less ends
                // the countdown.
                controller.remainingSeconds -= 1;
                if (controller.remainingSeconds <= 0L) {
                    controller.cancelCountdown();
                    DiggingActivityHolder holder = controller.finishedPresenter;
                    // With no finished holder the countdown just stops. With one, it shows loading
                    // and triggers a reload through the presenter.
                    if (holder != null) {
                        BaseActivity activity = holder.activity;
                        LoadingUtils.showLoading(true, true);
                        DiggingPresenter presenter = (DiggingPresenter) activity.getPresenter();
                        presenter.loadPrimary();
                    }
                }
                break;
            }
        }
    }
}
