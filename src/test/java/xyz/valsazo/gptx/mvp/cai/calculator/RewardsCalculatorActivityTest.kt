/*
 * Moves the calculator's sliders from the rewards tab and reads back the time and point totals it
 * prints.
 */
package xyz.valsazo.gptx.mvp.cai.calculator

import app.viewbinding.CalculatorBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import xyz.valsazo.gptx.testing.AppDriver
import xyz.valsazo.gptx.testing.GptxTestRunner
import xyz.valsazo.gptx.testing.RewardsDriver

/** The points calculator from the rewards tab follows its sliders. */
@RunWith(GptxTestRunner::class)
class RewardsCalculatorActivityTest {

    @Before
    fun freshInstall() = AppDriver.freshInstall()

    @Test
    fun calculatorFollowsTheSliders() {
        val tab = RewardsDriver.rewardsTab("calc@example.com")
        val calculator = RewardsDriver.tapInto(tab.main, tab.account.binding.btnCaiCalculation) as RewardsCalculatorActivity
        val form = calculator.binding as CalculatorBinding
        // Set first, so both readings below include the referral share.
        form.seekbarReferNum.progress = 10

        // 24 steps of five minutes: 480 chat points, ×10 with Plus; 5 active referrals add
        // 9600 + 2400 passive.
        form.seekbarActive.progress = 24
        assertEquals("02:00:00", form.tvActiveTime.text.toString())
        assertEquals("16,800", form.tvTotalCxt.text.toString())

        // Six steps of five minutes make 30 minutes. At 20 chat points a step (480 / 24), times
        // 10, that is 1,200. So 11,400 − 1,200 leaves the 10,200 passive shown, which is less than
        // the 12,000 at 24 steps.
        form.seekbarActive.progress = 6
        assertEquals("00:30:00", form.tvActiveTime.text.toString())
        assertEquals("11,400", form.tvTotalCxt.text.toString())
        assertEquals("10,200", form.tvPassiveIncomeNum.text.toString())
    }
}
