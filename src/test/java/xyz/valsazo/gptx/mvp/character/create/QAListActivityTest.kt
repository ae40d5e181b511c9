/*
 * Creates a character through the form and opens its question and answer screen. It fills two
 * pairs and saves, then reopens the screen from the form and compares the pairs read back. pairs()
 * and fillFirst() both bind QuestionAnswerBinding to rows of lnQaContainer, so they see exactly
 * the rows that container holds; fillFirst only ever touches row 0.
 */
package xyz.valsazo.gptx.mvp.character.create

import app.character.CharacterFragment
import app.storage.AppStorage
import app.viewbinding.MainTabBinding
import app.viewbinding.QuestionAnswerBinding
import app.viewbinding.ScrollContentBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.mvp.main.MainActivity
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner

/** A created character's knowledge: two question and answer pairs saved come back on reopening. */
@RunWith(GptxTestRunner::class)
class QAListActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    /**
     * Reads every row in container order as question to answer; an empty container gives an empty
     * list.
     */
    private fun pairs(screen: QAListActivity): List<Pair<String, String>> {
        val container = (screen.binding as ScrollContentBinding).lnQaContainer
        return (0 until container.childCount).map {
            val pair = QuestionAnswerBinding.bind(container.getChildAt(it))
            pair.etQuestion.text.toString() to pair.etAnswer.text.toString()
        }
    }

    private fun fillFirst(screen: QAListActivity, question: String, answer: String) {
        val pair = QuestionAnswerBinding.bind((screen.binding as ScrollContentBinding).lnQaContainer.getChildAt(0))
        pair.etQuestion.setText(question)
        pair.etAnswer.setText(answer)
    }

    @Test
    fun twoPairsComeBackOnReopening() {
        // Written before the launch, so MainActivity starts with both flags already set.
        AppStorage.prefs.edit().putBoolean("pref_guid", true).putBoolean("main_new_user_guide", true).apply()
        AppDriver.signedIn("knowledge@example.com")
        val main = AppDriver.follow(AppDriver.open(AppDriver.launcherIntent()), 1_000) as MainActivity
        (main.binding as MainTabBinding).tabHost.binding.lnTabCreate.performClick()
        AppDriver.follow(main)
        main.supportFragmentManager.fragments.filterIsInstance<CharacterFragment>().single().binding.btnCreateCharacter.performClick()
        val form = AppDriver.follow(main) as CreateCharacterActivity
        form.ui.etName.setText("Sage")
        form.ui.etPrompt.setText("A librarian who remembers every book")
        form.ui.btnSave.performClick()
        AppDriver.followUntil(form) { form.characterId != -1 }

        // The Q&A row of the saved character opens its knowledge; a character without any starts
        // with one blank pair.
        form.ui.clQaPart.performClick()
        val qa = AppDriver.follow(form) as QAListActivity
        // A character without knowledge starts with one blank row, so the wait for size 1 also
        // waits for that load.
        AppDriver.followUntil(qa) { pairs(qa).size == 1 }
        fillFirst(qa, "Where do you work?", "In the library under the hill.")
        (qa.binding as ScrollContentBinding).contentRow.performClick()
        // After contentRow's click, the row at index 0 takes the second pair. On reopening, that
        // pair comes back first, so the expected list runs newest first.
        fillFirst(qa, "What is your favourite book?", "The one nobody has written yet.")
        (qa.binding as ScrollContentBinding).textView.performClick()
        // textView's click saves and closes the screen; waiting on isFinishing keeps the reopen
        // below from racing the save.
        AppDriver.followUntil(qa) { qa.isFinishing }

        // Gives the form a second on the looper after the list closes, before its Q&A row is
        // clicked again.
        AppDriver.follow(form, 1_000)
        form.ui.clQaPart.performClick()
        val reopened = AppDriver.follow(form) as QAListActivity
        AppDriver.followUntil(reopened) { pairs(reopened).size == 2 }
        assertEquals(
            listOf(
                "What is your favourite book?" to "The one nobody has written yet.",
                "Where do you work?" to "In the library under the hill.",
            ),
            pairs(reopened),
        )
    }
}
