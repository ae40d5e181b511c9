package login

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.login.LoginActivity

/**
 * Options of the classic Google sign-in, used when One Tap cannot offer an account: the ID token
 * is issued for the same server client id as One Tap's, and the email comes with it.
 */
class LoginOptionsProvider(val activity: LoginActivity) : () -> GoogleSignInOptions {

    override fun invoke(): GoogleSignInOptions =
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
}
