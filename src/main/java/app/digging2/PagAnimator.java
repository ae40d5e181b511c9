package app.digging2;

import android.os.Handler;

import app.receivers.IndexedAction;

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
    public final IndexedAction retryAction = new IndexedAction(this, 28);

    public PagAnimator(ChatPresenter host) {
        this.host = host;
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
}
