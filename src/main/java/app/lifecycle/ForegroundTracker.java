/*
 * Tracks whether the app's activities are in the foreground by listening to activity lifecycle
 * events. A pause does not take effect at once: it posts a PauseCallback on a main-looper Handler
 * and keeps it in pendingPause, and a resume removes it. A resume while hasResumed is false stamps
 * the static startTimeMillis and tells the session's foreground listener.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public final AnalyticsClient session;
    /**
     * Static, so it is shared by every instance; the first constructed tracker sets it, and each
     * foreground transition overwrites it.
     */
    public static Double startTimeMillis = null;
    public boolean hasResumed = false;
    public boolean paused = true;
    /**
     * Bound to the main looper, so the deferred pause runs on the same thread as the callbacks
     * that cancel it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently posted pause task, kept so a later pause or resume can remove it.
     */
    public PauseCallback pendingPause = null;
    public final VoicePlaybackCallback config;

    public ForegroundTracker(AnalyticsClient analyticsClient, VoicePlaybackCallback voicePlaybackCallback) {
        this.session = analyticsClient;
        this.config = voicePlaybackCallback;
        if (startTimeMillis == null) {
            startTimeMillis = Double.valueOf(System.currentTimeMillis());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity act, Bundle savedInstanceState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity act) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity act) {
        this.paused = true;
        if (this.pendingPause != null) {
            // Removes any earlier task so that at most one deferred pause is queued.
            this.handler.removeCallbacks(this.pendingPause);
        }
        // Pause handling is deferred so that a quick resume can cancel it.
        PauseCallback pauseCallback = new PauseCallback(this);
        this.pendingPause = pauseCallback;
        // Example: a pause at time t followed by a resume at t+200ms removes this task before its
        // 500ms delay ends.
        this.handler.postDelayed(pauseCallback, 500L);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity act) {
        WeakReference<Activity> weakReference = new WeakReference<>(act);
        this.paused = false;
        // Read before hasResumed is set, so it reflects the state before this resume.
        boolean z = !this.hasResumed;
        this.hasResumed = true;
        if (this.pendingPause != null) {
            this.handler.removeCallbacks(this.pendingPause);
        }
        // Only the first resume while hasResumed is cleared counts as coming to the foreground.
        if (z) {
            startTimeMillis = Double.valueOf(System.currentTimeMillis());
            this.session.foregroundListener.onForeground();
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity act, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity act) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity act) {
    }
}
