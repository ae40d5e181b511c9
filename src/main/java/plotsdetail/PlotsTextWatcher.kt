package plotsdetail

import android.text.Editable
import android.text.TextWatcher
import app.viewbinding.CreatePlotsDetailBinding
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsDetailActivity

/**
 * Keeps a field's "length/limit" counter of the plot detail form current and re-checks which
 * buttons may be used. Index 0 is the name, 1 the description and any other index the prologue.
 */
class PlotsTextWatcher(
    private val activity: CreatePlotsDetailActivity,
    private val index: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val binding = activity.binding as CreatePlotsDetailBinding
        val length = s?.length ?: 0
        when (index) {
            0 -> binding.tvNameInputNum.text = "$length/${activity.maxNameLength}"
            1 -> binding.tvDescriptionInputNum.text = "$length/${activity.maxDescriptionLength}"
            else -> binding.tvPrologueInputNum.text = "$length/${activity.maxPrologueLength}"
        }
        activity.updateButtonStates()
    }
}
