/*
 * Holds tap progress against a maximum, along with boost state: a flag, an int duration and a long
 * time value.
 */
package xyz.valsazo.gptx.model;

public class TapProgress {
    public int progress;
    public int maxProgress;
    public boolean boosted;
    public int boostedDuration;
    public long boostedTime;

    public TapProgress(int progress, int maxProgress, boolean boosted, int boostedDuration, long boostedTime) {
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.boosted = boosted;
        this.boostedDuration = boostedDuration;
        this.boostedTime = boostedTime;
    }

    /**
     * The no-arg constructor starts at progress 0 of 100, not boosted, with both boost values
     * zero.
     */
    public TapProgress() {
        progress = 0;
        maxProgress = 100;
        boosted = false;
        boostedDuration = 0;
        boostedTime = 0L;
    }
}
