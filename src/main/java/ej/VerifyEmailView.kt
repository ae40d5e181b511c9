package ej

import app.base.BaseView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * The CXT email verification screen as its callbacks report to it; its requests end with the
 * screen (bindToLifecycle).
 */
interface VerifyEmailView : BaseView, LifecycleProvider<ActivityEvent> {
    /** The code was mailed ([success]) or not ([errorMsg]). */
    fun showSendCodeResult(errorMsg: String, success: Boolean)

    /** The email was verified with the code ([success]) or not ([errorMsg]). */
    fun showVerifyResult(errorMsg: String, success: Boolean)
}
