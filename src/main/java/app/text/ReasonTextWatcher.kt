package app.text

import android.text.Editable
import android.text.TextWatcher
import app.ui2.ReportReasonDialog

/**
 * Watches the reason input of the report dialog: the text is kept as the dialog's reasonText, and
 * the report button is enabled only while the reason is not blank. kind tells the inputs apart; the
 * report dialog uses 7.
 */
class ReasonTextWatcher(val dialog: ReportReasonDialog, val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        dialog.reasonText = s?.toString() ?: ""
        dialog.binding?.labelText?.isEnabled = dialog.reasonText.isNotBlank()
    }
}
