package app.digging2;

import android.os.Handler;

import app.viewbinding.ChatPresenter;

import org.libpag.PAGFile;

import xyz.valsazo.gptx.model.MineTool;
import xyz.valsazo.gptx.model.resp.MineDetailResp;

public final class PagAnimator {
    public final Handler handler = new Handler();
    public final ChatPresenter host;

    public MineTool tool;
    public MineDetailResp mineDetail;
    public MineTool secondaryTool;
    public PAGFile pag;
    public boolean boosted = false;
    public boolean active = false;
    public long elapsedTime = 0L;
    public long durationMs = 0L;
    public long lastTimestamp = 0L;
    public long pendingStart = 0L;
    /** The binding under the name DiggingActivity uses. */
    public final ChatPresenter binding;

    /**
     * Ends a tap's animation: while mining, the mining loop plays again; otherwise the view rewinds
     * and stops. DiggingActivity posts it pendingStart ms after a tap, pushed back by later taps.
     */
    public final Runnable stopRunnable = this::endTap;

    public PagAnimator(ChatPresenter host) {
        this.host = host;
        this.binding = host;
    }

    /**
     * Rewinds the view to the first frame and leaves it stopped, with the composition stretched to
     * durationMs. Does nothing until pag is set.
     */
    public final void resetAnimation() {
        if (pag == null) return;
        pag.setTimeStretchMode(1);
        pag.setDuration(durationMs);
        ChatPresenter binding = host;
        binding.pagView.setProgress(0.0);
        binding.pagView.setRepeatCount(0);
        // The composition is attached after progress and repeat count are set, and the view is
        // stopped last so it does not play.
        binding.pagView.setComposition(pag);
        binding.pagView.setScaleMode(3);
        binding.pagView.stop();
    }

    /** A tap's animation is running (stopRunnable ends it). */
    public final boolean isTapping() {
        return active;
    }

    public final void setTapping(boolean tapping) {
        active = tapping;
    }

    /** The mining animation is playing. */
    public final boolean isPlaying() {
        return boosted;
    }

    public final void setPlaying(boolean playing) {
        boosted = playing;
    }

    /** The handler that queues stopRunnable. */
    public final Handler getAnimFrame() {
        return handler;
    }

    /** The body of stopRunnable. */
    private void endTap() {
        active = false;
        if (mineDetail != null && mineDetail.startFlag == 1 && pag != null) {
            pag.setDuration(durationMs);
            host.pagView.setComposition(pag);
            host.pagView.setRepeatCount(0);
            host.pagView.play();
            boosted = true;
        } else {
            resetAnimation();
        }
    }
}
