/*
 * Receives the X (Twitter) OAuth redirect. onCreate reads the state and code query parameters,
 * posts them together as a TwitterCallbackEvent on the default EventBus, and finishes.
 * TwitterVerifyActivity subscribes to that event to submit the code.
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
import xyz.valsazo.gptx.model.event.TwitterCallbackEvent

open class TwitterCallbackActivity : BaseActivity() {

    override fun readIntentData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.activity_schema)

        // twitter callback url
        intent.data?.let {
            val state = it.getQueryParameter("state")
            val auth_code = it.getQueryParameter("code")
            // Only the code is checked. The state may be null and is passed through unchanged,
            // while a missing or empty code posts nothing.
            if (!TextUtils.isEmpty(auth_code)) {
                EventBus.getDefault().post(TwitterCallbackEvent(state, auth_code))
            }
        }
        // The activity is closed on every path, whether or not an event was posted.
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
