package login

import android.widget.ImageView
import app.login.LoginActionLambda
import xyz.valsazo.gptx.mvp.login.LoginActivity

/**
 * Click on one of the login screen's sign-in views. index follows LoginActionLambda's modes:
 * 0 Google (the wide button), 1 Apple, 2 X/Twitter, 3 email.
 */
class LoginClickHandler(val activity: LoginActivity, val index: Int) : (android.view.View) -> Unit {

    override fun invoke(view: android.view.View) {
        if (index == 0) {
            LoginActionLambda(activity, 0).invoke(view)
        } else {
            LoginActionLambda(activity, index).handleClick(view as ImageView)
        }
    }
}
