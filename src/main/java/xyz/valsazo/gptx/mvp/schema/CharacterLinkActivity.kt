/*
 * Entry point for character links. If AppRouter reports more than one live activity, it opens the
 * character profile for the link's characterId. Otherwise it forwards the link's URI to
 * SplashActivity and finishes, so a cold start goes through the launcher first. The routing
 * decision is made once, in onCreate.
 */
package xyz.valsazo.gptx.mvp.schema

import androidx.viewbinding.ViewBinding

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.crypto2.AppRouter
import app.imageutil.IdParser
import app.lifecycle2.ActivityTracker
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.viewbinding.SchemaActivityBinding
import xyz.valsazo.gptx.mvp.character.profile.CharacterProfileActivity
import xyz.valsazo.gptx.mvp.launcher.SplashActivity

class CharacterLinkActivity: BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val activity = ActivityTracker.currentActivity
        val activityStack = AppRouter.liveActivities()
        // A null or empty list, or one with a single entry, takes the splash path. For example,
        // size 3 opens the profile directly and size 1 goes to SplashActivity.
        if(!activityStack.isNullOrEmpty() && activityStack.size != 1){
            startCharacterProfile(intent)
        }else {
            // 被外部唤起，单开activity
            val intentSplash = Intent(this, SplashActivity::class.java)
            // Copies the link URI so the splash screen receives the same data that reached this
            // activity.
            intentSplash.data = intent.data
            startActivity(intentSplash)
            finish()
        }
    }

    override fun readIntentData() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only replaces the stored intent; the profile routing runs from onCreate alone, so a new
        // intent does not reroute by itself.
        this.intent = intent
    }

    private fun startCharacterProfile(intent: Intent?){
        val appLinkIntent = intent
        if (appLinkIntent != null) {
            val appLinkData = appLinkIntent.data
            if (appLinkData != null) {
                val url = appLinkData.toString()
                val extraId = appLinkData.getQueryParameter("characterId")
                // A present id is converted with IdParser.parseId before AppRouter opens the
                // profile. A null or empty characterId closes this activity instead.
                if (!extraId.isNullOrEmpty()) {
                    val isActive = CharacterProfileActivity.isActive
                    AppRouter.openCharacterProfile(this, IdParser.parseId(extraId), REQUEST_CODE)
                } else {
                    finish()
                }
            }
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
