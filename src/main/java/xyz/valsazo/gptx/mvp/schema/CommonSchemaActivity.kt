/*
 * Generic deep-link landing activity. When the app has at most one live activity, it hands the
 * incoming URI to SplashActivity and finishes. Otherwise it stays on the activity_schema layout
 * and does nothing further with the link.
 */
package xyz.valsazo.gptx.mvp.schema

import androidx.viewbinding.ViewBinding

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.crypto2.AppRouter
import app.lifecycle2.ActivityTracker
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.viewbinding.SchemaActivityBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.launcher.SplashActivity

class CommonSchemaActivity : BaseActivity() {

    override fun readIntentData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(R.layout.activity_schema)
        val activity = ActivityTracker.currentActivity
        val activityStack = AppRouter.liveActivities()
        // A null or empty stack, or exactly one entry, counts as a cold launch. With two or more
        // entries, this branch is skipped.
        if (activityStack.isNullOrEmpty() || activityStack.size == 1){
            val intent = Intent(this, SplashActivity::class.java)
            // getIntent() is needed here because the local val named intent shadows the activity's
            // own property.
            intent.data = getIntent().data
            startActivity(intent)
            finish()
        }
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
