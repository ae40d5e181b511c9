/*
 * A one-second Timer task scheduled by DiggingController.start. Each run while the controller is
 * running bumps tapCount and posts a ProgressUpdateTask with the new count. Once the count passes
 * maxTicks, it cancels its own timer through cancelProgressTimer instead. If a host is set, it
 * then queues a TaskRunnable for the host's mining PAG animator.
 */
package app.digging2;

import java.util.TimerTask;

import app.digging.DiggingActivityHolder;
import app.media.Schedulers;
import app.task.TaskRunnable;

import xyz.valsazo.gptx.mvp.digging.DiggingActivity;

public final class ProgressTimerTask extends TimerTask {
    public final DiggingController controller;
    public final int maxTicks;
    public final DiggingActivityHolder host;

    public ProgressTimerTask(DiggingController controller, int maxTicks, DiggingActivityHolder host) {
        super();
        this.controller = controller;
        this.maxTicks = maxTicks;
        this.host = host;
    }

    @Override
    public final void run() {
        DiggingController controller = this.controller;
        if (!controller.running) return;
        int taps = controller.tapCount + 1;
        controller.tapCount = taps;
        // For example, with maxTicks 100, counts 1 to 100 update the bar and count 101 stops the
        // timer.
        if (taps > maxTicks) {
            controller.cancelProgressTimer();
            DiggingActivityHolder h = controller.host;
            if (h != null) {
                PagAnimator pagAnimator = h.activity.miningPagHelper;
                TaskRunnable task = new TaskRunnable(pagAnimator, 22);
                Schedulers.DEFAULT.execute(task);
            }
        } else {
            DiggingController.post(new ProgressUpdateTask(taps, host, controller, false));
        }
    }
}
