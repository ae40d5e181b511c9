/*
 * Click handler for PlotsResultDialog: mode 0 closes it, and any other mode applies the picked
 * image to the screen that asked for generation. That screen is reached through owner.result, a
 * PlotsImageCallback that carries both a dialog and an activity.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.imageutil.CommonUtils
import app.viewbinding.CreatePlotsImageBinding
import xyz.valsazo.gptx.R

class PlotsResultClickAction(
    private val owner: PlotsResultDialog,
    private val mode: Int
) : (Any) -> Unit {

    override fun invoke(view: Any) {
        when (mode) {
            0 -> {
                view as ImageView
                owner.dismissAllowingStateLoss()
            }
            else -> {
                view as TextView
                val result = owner.result
                // With no result set, the click does nothing and does not even dismiss this
                // dialog.
                if (result != null) {
                    val url = owner.imageUrl
                    result.dialog.dismissAllowingStateLoss()
                    result.activity.plotsImage = url
                    // The cast assumes the activity's binding is a CreatePlotsImageBinding; the
                    // loading view is hidden and the result layout is shown before both images
                    // load.
                    val binding: CreatePlotsImageBinding = result.activity.binding as CreatePlotsImageBinding
                    binding.loadingView.visibility = View.GONE
                    binding.resultLayout.visibility = View.VISIBLE
                    CommonUtils.loadUrl(binding.ivResultsPic, result.activity.plotsImage)
                    CommonUtils.loadUrl(binding.ivOriginalPic, result.activity.referenceImage)
                    // A blank or null prompt falls back to the stock original-prompt string, so
                    // input of "  " shows that string rather than an empty field.
                    val prompt = binding.promptInput.text?.trim()?.toString() ?: ""
                    if (prompt.isEmpty()) {
                        binding.promptText.setText(result.activity.getString(R.string.s_plots_create_original_prompt))
                    } else {
                        binding.promptText.setText(prompt)
                    }
                    binding.generateButton.setText(result.activity.getString(R.string.s_plots_original_generate_btn))
                    binding.nextButton.setText(result.activity.getString(R.string.s_next))
                }
            }
        }
    }
}
