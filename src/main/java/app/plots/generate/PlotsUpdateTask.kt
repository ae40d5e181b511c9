/*
 * Runnable used by the results fragment. Kind 0 repeats the generate request with the fragment's
 * current tab flag, reference URL and prompt. Any other kind advances every slot's simulated
 * progress and redraws the grid.
 */
package app.plots.generate

import xyz.valsazo.gptx.model.Image2ImageBean
import kotlin.random.Random

class PlotsUpdateTask(val target: GenerateImgResultsFragment, val kind: Int) :
    Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Throws if the fragment's presenter is already null when the task runs.
                target.presenter!!.requestGenerate(
                    if (target.tabIndex == GenerateImgResultsFragment.DEFAULT_TYPE) 1 else 0,
                    target.referenceImgUrl,
                    target.imagePrompt
                )
            }
            else -> {
                // advance the simulated progress of every item, capped at 99%
                val multiplier = Random.nextInt(20, 30)
                val resultList = target.resultList
                for (i in resultList.indices) {
                    var item: Image2ImageBean = resultList[i]
                    // Each step adds 20 to 29 (nextInt excludes 30); e.g. 85 + 27 = 112, clamped
                    // to 99, so a slot never shows 100% on its own.
                    item.progress = item.progress + multiplier
                    if (item.progress >= 99) {
                        item.progress = 99
                    }
                    resultList[i] = item
                }
                // One range notification redraws all slots, since every item's progress changed.
                target.adapter.notifyItemRangeChanged(0, resultList.size)
            }
        }
    }
}
