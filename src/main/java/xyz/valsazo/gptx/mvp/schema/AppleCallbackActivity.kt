/*
 * Receives the Apple sign-in redirect as a full-screen activity that never stays open. onCreate
 * reads the id token from the callback URI and posts it on the default EventBus for whichever
 * subscriber is waiting, then finishes. The presenter, binding and other BaseActivity hooks are
 * required overrides that do nothing here.
 */
package xyz.valsazo.gptx.mvp.schema

import org.greenrobot.eventbus.EventBus
import androidx.viewbinding.ViewBinding

import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.viewbinding.SchemaActivityBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.event.AppleCallbackEvent

open class AppleCallbackActivity : BaseActivity() {

    override fun readIntentData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.activity_schema)

        // Post the Apple id token from the callback url
        intent.data?.let {
            val idToken = it.getQueryParameter("idtoken")
            // A missing or empty idtoken parameter posts nothing, so subscribers only ever receive
            // a non-empty token.
            if (!TextUtils.isEmpty(idToken)) {
                EventBus.getDefault().post(AppleCallbackEvent(idToken))
            }
        }
        // Reached on every path, so the activity closes even when the callback carries no token.
        finish()
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        return SchemaActivityBinding.inflate(layoutInflater)
    }

    override fun onReady() {

    }

    override fun initView() {

    }
}
