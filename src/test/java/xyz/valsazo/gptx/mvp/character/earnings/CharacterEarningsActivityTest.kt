/*
 * Builds an earner with two published characters, only one of which two visitors chat with. Then
 * it opens the create tab's earnings screen and checks its counters and today's per-character
 * list.
 */
package xyz.valsazo.gptx.mvp.character.earnings

import android.widget.TextView
import app.character.CharacterFragment
import app.character.earnings.CharacterContributionFragment
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.backend.CharacterEndpoints
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** The create tab's earnings show what the user's characters earned from their chatters. */
@RunWith(GptxTestRunner::class)
class CharacterEarningsActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun earningsCountTheCharactersAndTheirChatters() {
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        // The visitors sign in first and the earner last. The screen shows the earner's numbers,
        // so the last sign-in is the one the launched app uses.
        val visitor1 = AppDriver.signedIn("visitor1@example.com")["access_token"].asString
        val visitor2 = AppDriver.signedIn("visitor2@example.com")["access_token"].asString
        val token = AppDriver.signedIn("earner@example.com")["access_token"].asString
        val busy = CharacterEndpoints.publishedCharacter(token, "Busy Bee", "Always has something to say", "5")
        CharacterEndpoints.publishedCharacter(token, "Quiet Owl", "Rarely speaks", "5")
        // Both chats go to busy only, so Quiet Owl adds a character but no chatters.
        CharacterEndpoints.chatted(visitor1, busy, "Buzz")
        CharacterEndpoints.chatted(visitor2, busy, "Bzz")

        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabCreate.performClick()
        AppDriver.follow(main)
        main.supportFragmentManager.fragments.filterIsInstance<CharacterFragment>().single()
            .binding.btnCharacterEarnings.performClick()
        val earnings = AppDriver.follow(main) as CharacterEarningsActivity
        val users = earnings.findViewById<TextView>(R.id.tv_interaction_number)
        // 2 chatters, 2 characters, and 20 points both today and in total, all from the two chats
        // on the one character.
        AppDriver.followUntil(earnings) { users.text.toString() == "2" }
        assertEquals("2", users.text.toString())
        assertEquals("2", earnings.findViewById<TextView>(R.id.tv_total_character).text.toString())
        assertEquals("20", earnings.findViewById<TextView>(R.id.tv_today_total_earnings).text.toString())
        assertEquals("20", earnings.findViewById<TextView>(R.id.tv_total_earnings).text.toString())

        // Today's page lists each character with its points.
        val today = { earnings.supportFragmentManager.fragments.filterIsInstance<CharacterContributionFragment>().firstOrNull { it.type == 0 } }
        // Type 0 is the page the file's own comment calls today's. Both characters are rows,
        // including the one nobody chatted with. The page may not exist yet, hence the ?. chain.
        AppDriver.followUntil(earnings) { today()?.binding?.recyclerList?.adapter?.itemCount == 2 }
        assertEquals(2, today()!!.binding.recyclerList.adapter!!.itemCount)
    }
}
