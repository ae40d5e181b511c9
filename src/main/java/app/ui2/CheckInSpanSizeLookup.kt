/*
 * Gives each grid cell one span, except the last adapter item, which takes two. Variant 0 reads
 * the items from DailyCheckinDialog's adapter, and other variants read them from
 * ClaimFreeCXCActivity's adapterDelegate.
 */
package app.ui2

import androidx.recyclerview.widget.GridLayoutManager
import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity

class CheckInSpanSizeLookup(val instance: Any, val variant: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        var spanSize = 1
        when (variant) {
            0 -> {
                (instance as DailyCheckinDialog)
                val checkInAdapter = instance.mCheckInAdapter
                // With 7 items, only position 6 matches, so it gets span 2 and positions 0 to 5
                // keep 1.
                if (position == checkInAdapter.items.size - 1) {
                    spanSize = 2
                }
            }

            else -> {
                (instance as ClaimFreeCXCActivity)
                ClaimFreeCXCActivity.Companion
                // instance must be the type the variant expects, or the cast throws
                // ClassCastException.
                val checkinAdapter = instance.adapterDelegate.value as DailyCheckinAdapter
                if (position == checkinAdapter.items.size - 1) {
                    spanSize = 2
                }
            }
        }

        return spanSize
    }
}
