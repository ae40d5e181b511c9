/*
 * One callable class stands in for several login-screen actions, with mode choosing which: 0
 * starts One Tap sign-in, 1 to 3 open the other login activities from a tapped ImageView, and any
 * other mode launches the sign-in UI from a BeginSignInResult. Mode 0 chains into that last case
 * by registering a mode 4 instance, wrapped in CallbackAdapter, as its success listener.
 */
package app.login

import android.content.IntentSender
import android.widget.ImageView
import app.util.Analytics
import app.util.LoadingUtils
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.OnFailureListener
import app.ui2.CallbackAdapter
import app.util.ToastUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.login.AppleLoginActivity
import xyz.valsazo.gptx.mvp.login.EmailLoginActivity
import xyz.valsazo.gptx.mvp.login.LoginActivity
import xyz.valsazo.gptx.mvp.login.TwitterLoginActivity

class LoginActionLambda(
    val activity: LoginActivity,
    val mode: Int
) : (Any?) -> Unit {

    /**
     * The argument's type depends on mode; a mismatched value fails the cast with
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                Analytics.trackLoginMethod("google")
                LoadingUtils.showLoading(true, true)
                // Passing the activity to both listeners scopes them to it, so they are removed
                // when it stops.
                activity.signInClient.value
                    .beginSignIn(activity.loginViewModelLazy.value)
                    .addOnSuccessListener(activity, CallbackAdapter(9, LoginActionLambda(activity, 4)))
                    .addOnFailureListener(activity, OnFailureListener {
                        // One Tap has no account to offer (or is unavailable): the classic Google
                        // sign-in screen is shown instead, answered under googleAuthRequestCode.
                        val intent = GoogleSignIn.getClient(activity, activity.loginOptions.value).signInIntent
                        activity.startActivityForResult(intent, activity.googleAuthRequestCode)
                    })
            }
            in 1..3 -> handleClick(p1 as ImageView)
            else -> {
                val beginSignInResult = p1 as BeginSignInResult
                try {
                    // The result comes back through onActivityResult under
                    // googleSignInRequestCode, apart from the googleAuthRequestCode used by the
                    // fallback screen.
                    activity.startIntentSenderForResult(
                        beginSignInResult.pendingIntent.intentSender, activity.googleSignInRequestCode, null, 0, 0, 0)
                } catch (e: IntentSender.SendIntentException) {
                    // Clears the loading indicator that mode 0 showed, since no result will come
                    // back.
                    LoadingUtils.hideLoading()
                    ToastUtils.showToast(activity, activity.getString(R.string.s_http_parse_data_error))
                }
            }
        }
    }

    fun handleClick(view: ImageView) {
        when (mode) {
            1 -> {
                Analytics.trackLoginMethod("apple")
                AppleLoginActivity.launcher.start(activity)
            }
            2 -> {
                Analytics.trackLoginMethod("twitter")
                TwitterLoginActivity.launcher.start(activity)
            }
            else -> {
                // Only mode 3 reaches this branch, because invoke calls handleClick for modes 1 to
                // 3 only.
                Analytics.trackLoginMethod("email")
                EmailLoginActivity.launcher.start(activity)
            }
        }
    }
}
