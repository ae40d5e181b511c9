package app.digging2;

import app.digging.DiggingActivityHolder;

import app.imageutil.CommonUtils;

import app.media.Schedulers;

import app.receivers.IndexedAction;

import app.viewbinding.ChatPresenter;

import com.google.android.gms.common.api.internal.p0_2;

import java.util.Timer;
import java.util.TimerTask;

import xyz.valsazo.gptx.model.MineTool;
import xyz.valsazo.gptx.model.TapCounter;
import xyz.valsazo.gptx.model.TapProgress;
import xyz.valsazo.gptx.model.resp.MineDetailResp;

/**
 * Holds mining state and three independent Timers: progress, countdown and boost. UI work from
 * their threads goes through post.
 */
public final class DiggingController {
    public static final int IDLE_STATE = 0;
    public static void post(Runnable r) { Schedulers.DEFAULT.execute(r); }

    public final ChatPresenter binding;
    public Timer progressTimer;
    public MineTool tool;
    public MineTool secondaryTool;
    public DiggingActivityHolder presenter;
    public DiggingActivityHolder secondPresenter;
    public TapProgress tapProgress;
    public DiggingActivityHolder finishedPresenter;
    public CountdownTimerTask countdownTask;
    public Timer countdownTimer;
    public CountdownTimerTask boostTask;
    public Timer boostTimer;
    public MineDetailResp detail;
    public final TapCounter tapCounter = new TapCounter();
    public int tapCount = 0;
    public p0_2 host;
    public boolean running = false;
    public long remainingSeconds = 0L;
    public final IndexedAction completionAction = new IndexedAction(this, 29);
    public ProgressTimerTask progressTask;

    public DiggingController(ChatPresenter binding) {
        this.binding = binding;
    }

    public final void updateLabel() {
        if (tool != null) {
            // Needs tapProgress whenever tool is set. For example, rate 3 while boosted shows
            // "x6".
            binding.rateText.setText("x" + tool.rate * (tapProgress.boosted ? 2 : 1));
            binding.multiplierText.setText("x".concat(tapProgress.boosted ? "2" : "1"));
        }
    }

    /**
     * Needs both tools and a non-null detail. A call while already running is ignored.
     */
    public final void start(p0_2 host) {
        if (tool == null || secondaryTool == null) return;
        if (running) return;
        running = true;
        this.host = host;
        // Resumes from gold already earned today. For example, 50 gold at rate 5 starts at tick
        // 10. tapCount only ever moves forward here.
        int rate = CommonUtils.toInt(detail.todayGoldNum) / tool.rate;
        if (tapCount < rate) tapCount = rate;
        int max = binding.progressBar.getMax();
        // Any previous progress timer is cancelled first, so only one ever ticks.
        cancelProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask(this, max, host);
        // The first tick runs at once, then one follows every 1000 ms on the Timer's own thread.
        progressTimer.schedule(progressTask, 0L, 1000L);
    }

    /**
     * Fields are left null, so repeated calls do nothing more.
     */
    public final void cancelProgressTimer() {
        TimerTask pending = progressTask;
        if (pending != null) {
            pending.cancel();
        }
        progressTask = null;
        Timer timer = progressTimer;
        if (timer != null) {
            timer.cancel();
        }
        progressTimer = null;
    }

    /**
     * Despite its name, this stops the boost pair, boostTimer and boostTask.
     */
    public final void cancelCountdown() {
        Timer timer = boostTimer;
        if (timer != null) {
            timer.cancel();
            boostTimer = null;
        }
        TimerTask task = boostTask;
        if (task != null) {
            task.cancel();
            boostTask = null;
        }
    }

    /**
     * Stops the countdown pair, countdownTimer and countdownTask.
     */
    public final void cancelTicker() {
        Timer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
            countdownTimer = null;
        }
        TimerTask task = countdownTask;
        if (task != null) {
            task.cancel();
            countdownTask = null;
        }
    }
}
