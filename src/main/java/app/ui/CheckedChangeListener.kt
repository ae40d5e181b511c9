package app.ui

import android.text.SpannableString
import android.view.KeyEvent
import android.widget.CompoundButton


import com.google.android.material.chip.Chip

import xyz.valsazo.gptx.AppGlobals

import common.NotificationSettings

import app.ui2.ConfirmDialog
import app.ui2.DialogCallback
import app.util.SystemUtils

import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.cai.calculator.RewardsCalculatorActivity
import xyz.valsazo.gptx.mvp.subscription.SubscribePlusActivity

/** Checked-change listener whose behaviour is selected by [mode]. */
class CheckedChangeListener(
    val owner: KeyEvent.Callback,
    val mode: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                /* Mode 0 was material's Chip relaying its own checked change to the listener it
                   keeps; the shrinker merged it into this group. Chip does this itself, and the
                   app makes no mode-0 listener, so the body is kept only as a record.
                // The tap is forwarded only when the chip has a listener set in n.
                val wrapper = (owner as Chip).n
                if (wrapper != null) {
                    wrapper.onCheckedChanged(buttonView, isChecked)
                }
                */
            }

            1 -> {
                val rewardsCalculatorActivity = owner as RewardsCalculatorActivity
                // Results are recomputed on both check and uncheck.
                rewardsCalculatorActivity.updateResults()
            }

            else -> {
                // Every mode other than 0 and 1 expects a SubscribePlusActivity owner.
                val activity = owner as SubscribePlusActivity
                // Ask for notification permission when renewal reminders are turned on
                if (isChecked) {
                    val context = AppGlobals.context
                    // The dialog appears only when notifications are off; turning the switch off
                    // never shows it.
                    if (!NotificationSettings(context).areEnabled()) {
                        val warringTitle2 = activity.getString(R.string.s_renewal_notification_title)
                        val warringTitle3 = activity.getString(R.string.s_renewal_notification_tip)
                        val spannableString = SpannableString(warringTitle3)
                        val string = activity.getString(R.string.s_ok)
                        val string2 = activity.getString(R.string.s_renewal_left_btn_text)
                        val confirmAction = object : DialogCallback {
                            // The right button opens the system's notification settings.
                            override fun onConfirm() {
                                SystemUtils.openNotificationSettings()
                            }
                        }
                        val confirmDialog = ConfirmDialog(0)
                        confirmDialog.iconRes = R.drawable.ic_dialog_notification
                        confirmDialog.title = warringTitle2
                        confirmDialog.content = spannableString
                        // Only the right button carries an action; the left one has none.
                        confirmDialog.confirmText = null
                        confirmDialog.cancelText = string2
                        confirmDialog.closeText = string
                        confirmDialog.style = 0
                        confirmDialog.listener = confirmAction
                        // The dialog is not cancelable, so the user has to choose one of the two
                        // buttons.
                        confirmDialog.cancelable = false
                        confirmDialog.twoButtons = true
                        confirmDialog.show(activity)
                    }
                }
            }
        }
    }
}
