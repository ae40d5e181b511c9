/*
 * Supplies objects from no-argument functions: kind 0 builds a Handler on the calling thread's
 * Looper, which throws if that thread has none, and any other kind builds the results grid
 * adapter.
 */
package app.plots.generate

import android.os.Handler
import android.os.Looper
import xyz.valsazo.gptx.R

class PlotsFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                Handler(Looper.myLooper()!!)
            }
            else -> {
                GenerateImgResultAdapter(R.layout.item_plots_generate_img_results)
            }
        }
    }

    companion object {
        /**
         * A new object is built on every invoke; the fragment's lazy properties call these once
         * each.
         */
        val adapterFactory: () -> Any? = PlotsFactory(1)
        val mainHandlerFactory: () -> Any? = PlotsFactory(0)

    }

}
