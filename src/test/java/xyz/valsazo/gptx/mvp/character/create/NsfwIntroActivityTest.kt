package xyz.valsazo.gptx.mvp.character.create

import ai.ActivityNsfwIntroBinding
import android.widget.TextView
import app.character.CharacterFragment
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** Job 22: the create form's NSFW label opens the NSFW rules, their key words highlighted. */
@RunWith(GptxTestRunner::class)
class NsfwIntroActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun nsfwLabelOpensTheRules() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("rules@example.com")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabCreate.performClick()
        AppDriver.follow(main)
        main.supportFragmentManager.fragments.filterIsInstance<CharacterFragment>().single().binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity

        form.findViewById<TextView>(R.id.tv_nsfw_intro).performClick()
        val rules = AppDriver.follow(form) as NsfwIntroActivity
        val binding = rules.binding as ActivityNsfwIntroBinding
        assertEquals(rules.getString(R.string.s_nsfw), binding.titleView.binding.titleText.text.toString())
        assertEquals(rules.getString(R.string.s_nsfw_intro_title), binding.tvTopTip.text.toString())
        assertEquals(rules.getString(R.string.s_nsfw_intro_tip2_3_point3), binding.tvContent23Point3.text.toString())
    }
}
