/*
 * Handles the referral dialog's clicks by kind: 0 closes it, 1 pastes non-empty clipboard text
 * into the code field, and any other kind submits the typed code.
 */
package app.ui2

import app.util.SystemUtils

class ReferralCodeClickAction(val dialog: ReferralCodeDialog, val kind: Int) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (kind) {
            0 -> dialog.dismissAllowingStateLoss()
            1 -> {
                val clipText = SystemUtils.getClipboardText()!!
                if (clipText.isNotEmpty()) {
                    dialog.binding.codeEditText.setText(clipText)
                }
            }

            else -> {
                val inviteCode = dialog.binding.codeEditText.text.toString()
                // Blank input is never submitted; the trim is only for this check, so the
                // untrimmed text is what the listener receives.
                if (inviteCode.trim().isNotEmpty()) {
                    dialog.listener?.onSubmit(inviteCode)
                }
            }
        }
    }
}
