/*
 * Builds the One Tap request for a Google ID token whose audience is the server client id read
 * from default_web_client_id.
 */
package app.login

import com.google.android.gms.auth.api.identity.BeginSignInRequest
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.login.LoginActivity

class SignInRequestFactory(
    val activity: LoginActivity
) : () -> BeginSignInRequest {

    override fun invoke(): BeginSignInRequest =
        BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(activity.getString(R.string.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
}
