/*
 * Each invoke builds a new object chosen by kind, and the companion holds one shared factory for
 * each of the kinds 0, 1 and 2.
 */
package app.claim

import android.os.Handler
import android.os.Looper
import app.ui2.DailyCheckinAdapter as RewardAdapter
import xyz.valsazo.gptx.R

class ClaimFactoryLambda(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> RewardAdapter()
            // Throws on a thread that has no Looper, since myLooper() then returns null.
            1 -> Handler(Looper.myLooper()!!)
            else -> PlusClaimDaysAdapter()
        }
    }

    companion object {
        val providerFactory = ClaimFactoryLambda(0)
        val handlerFactory = ClaimFactoryLambda(1)
        val adapterFactory = ClaimFactoryLambda(2)
    }
}
