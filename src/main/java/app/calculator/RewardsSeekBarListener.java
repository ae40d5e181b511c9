/*
 * Recomputes the rewards calculator's results whenever a seek bar moves. Every mode value, whether
 * 0, 1 or any other, takes the same path: it reads the activity's static companion and calls
 * updateResults. This happens whether the change came from the user or from code. The start and
 * end of touch tracking are ignored.
 */
package app.calculator;

import android.widget.SeekBar;

import com.google.firebase.sessions.k_2;

import xyz.valsazo.gptx.mvp.cai.calculator.RewardsCalculatorActivity;

public final class RewardsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RewardsCalculatorActivity activity;
    public final int mode;

    public RewardsSeekBarListener(RewardsCalculatorActivity rewardsCalculatorActivity, int i) {
        this.mode = i;
        this.activity = rewardsCalculatorActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        int i = this.mode;
        RewardsCalculatorActivity rewardsCalculatorActivity = this.activity;
        // The mode only selects a branch, and the three branches do identical work, so a new mode
        // value needs no case.
        switch (i) {
            case 0:
                k_2 companion = RewardsCalculatorActivity.companion;
                rewardsCalculatorActivity.updateResults();
                return;
            case 1:
                k_2 companion1 = RewardsCalculatorActivity.companion;
                rewardsCalculatorActivity.updateResults();
                return;
            default:
                k_2 companion2 = RewardsCalculatorActivity.companion;
                rewardsCalculatorActivity.updateResults();
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
