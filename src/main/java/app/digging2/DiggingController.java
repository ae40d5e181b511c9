package app.digging2;

import app.digging.DiggingActivityHolder;

import app.imageutil.CommonUtils;

import app.media.Schedulers;

import app.viewbinding.ChatPresenter;

import android.widget.ProgressBar;

import app.base.BaseActivity;
import app.digging.DiggingPresenter;
import app.digging.TapReportObserver;
import app.json.JsonUtils;
import app.storage.AppStorage;
import app.util.ResUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

import xyz.valsazo.gptx.model.MineTool;
import xyz.valsazo.gptx.model.TapCounter;
import xyz.valsazo.gptx.model.TapProgress;
import xyz.valsazo.gptx.AppGlobals;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.http.network.RequestManager;
import xyz.valsazo.gptx.model.resp.MineDetailResp;
import xyz.valsazo.gptx.mvp.digging.DiggingActivity;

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
    public DiggingActivityHolder host;
    public boolean running = false;
    public long remainingSeconds = 0L;
    /** Runs 2 s after the last tap: reports the taps counted so far. */
    public final Runnable idleRunnable = this::reportTaps;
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
    public final void start(DiggingActivityHolder host) {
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

    // The names DiggingActivity uses for the controller's parts.

    /** Same as post: runs [r] on the main thread. */
    public static void postSafe(Runnable r) {
        post(r);
    }

    /** Stops the one-second countdown to the next mining day (the boost pair). */
    public final void stopBoost() {
        cancelCountdown();
    }

    /** Stops the boost's one-second ticker (the countdown pair). */
    public final void stopProgress() {
        cancelTicker();
    }

    /** Stops the mining progress ticks. */
    public final void clearProgress() {
        cancelProgressTimer();
    }

    /** The holder told when 100 taps start a boost. */
    public final DiggingActivityHolder getTapListener() {
        return presenter;
    }

    public final void setTapListener(DiggingActivityHolder listener) {
        presenter = listener;
    }

    /** The holder whose taps idleRunnable reports. */
    public final DiggingActivityHolder getIdleListener() {
        return secondPresenter;
    }

    public final void setIdleListener(DiggingActivityHolder listener) {
        secondPresenter = listener;
    }

    /** Seconds left of the countdown to the next mining day. */
    public final long getCurrentRemainingTime() {
        return remainingSeconds;
    }

    public final void setCurrentRemainingTime(long seconds) {
        remainingSeconds = seconds;
    }

    /**
     * Shows the tap progress toward a boost on the speed bar (a darker bar while boosted), keeps it
     * under "mine_tap_progress" for the next visit and refreshes the rate labels.
     */
    public final void updateSpeedProgress() {
        ProgressBar bar = binding.speedProgress;
        bar.setMax(tapProgress.maxProgress);
        bar.setProgress(tapProgress.progress);
        int drawable = tapProgress.boosted ? R.drawable.progressbar_mining_speed_dark : R.drawable.progressbar_mining_speed;
        bar.setProgressDrawable(ResUtils.getDrawable(AppGlobals.context, drawable));
        AppStorage.getPrefs().edit().putString("mine_tap_progress", JsonUtils.toJson(tapProgress)).apply();
        updateLabel();
    }

    /**
     * Reports the taps counted since the last report: a nonce first, then the counts with it
     * (TapReportObserver). isRunning lets one report run at a time; the counters are cleared when
     * the report succeeds.
     */
    public final void reportTaps() {
        DiggingActivityHolder holder = getIdleListener();
        if (holder == null) return;
        DiggingActivity activity = holder.activity;
        int normalTap = tapCounter.normalTap;
        int boostedTap = tapCounter.boostedTap;
        if (activity.isRunning()) return;
        activity.setRunning(true);
        // Earlier floating "+n" labels are cleared before a new report starts.
        binding.increaseNumContainer.removeAllViews();
        DiggingPresenter presenter = (DiggingPresenter) activity.getPresenter();
        RequestManager.api().getMineServer()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) presenter.view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new TapReportObserver(presenter, normalTap, boostedTap));
    }
}
