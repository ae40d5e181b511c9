/*
 * Holds an IntRange state built around the anchor index rounded down to a multiple of 30. getValue
 * returns the current range.
 */
package app.lazy;

import androidx.compose.runtime.r3_2;
import androidx.compose.runtime.t1_2;
import androidx.compose.runtime.u3_2;

import app.state.StateFactory;

import kotlin.ranges.IntRange;

public final class RememberedRange implements r3_2 {
    public final t1_2 range;
    public int anchorIndex;

    public RememberedRange(int anchorIndex) {
        // For example, anchor 95 aligns to 90, giving bounds max(90 − 100, 0) = 0 and 90 + 130 =
        // 220 for f_2.j.
        int aligned = anchorIndex / 30 * 30;
        range = StateFactory.create(kotlin.ranges.f_2.j(Math.max(aligned - 100, 0), aligned + 130), u3_2.a);
        this.anchorIndex = anchorIndex;
    }

    @Override
    public final Object getValue() {
        return (IntRange) range.getValue();
    }
}
