/*
 * Estimates rewards from three sliders and a Plus switch, recomputing every output whenever any of
 * them changes. initView attaches the listeners first and then assigns the default values, which
 * routes the defaults through the same updateResults path. updateResults reads all inputs from the
 * binding each time, so no state is kept between calls.
 */
package xyz.valsazo.gptx.mvp.cai.calculator

import android.widget.SeekBar

import androidx.viewbinding.ViewBinding

import app.imageutil.CommonUtils

import app.viewbinding.CalculatorBinding

import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter

import xyz.valsazo.gptx.R

import java.util.Locale

class RewardsCalculatorActivity : BaseActivity() {

    companion object {
        /**
         * Boost factor applied per active referral in updateResults; it is public, unlike
         * REFER_BONUS.
         */
        const val K = 0.1

        /**
         * Added to 1 once without Plus (factor 1.5) and twice with Plus (factor 2.0) when
         * estimating referral income.
         */
        private const val REFER_BONUS = 0.5
    }

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    override fun createViewBinding(): ViewBinding {
        return CalculatorBinding.inflate(layoutInflater)
    }

    override fun loadData() {

    }

    override fun initView() = with(binding as CalculatorBinding) {

        titleView.setTitle(getString(R.string.s_calculator_title))
        seekbarActive.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateResults()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        seekbarReferActive.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateResults()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        seekbarReferNum.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateResults()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        switchPlus.setOnCheckedChangeListener { _, _ -> updateResults() }

        // With these defaults, updateResults yields 240 chat coins, multiplier 10, passive income
        // 21600 and a total of 24000.
        seekbarActive.progress = 12
        seekbarReferNum.progress = 20
        seekbarReferActive.progress = 50
        switchPlus.isChecked = true
    }

    fun updateResults() = with(binding as CalculatorBinding){
        // User Inputs
        val activeHours: Int = seekbarActive.progress
        // The referral count comes from seekbarReferNum, not seekbarReferActive; the label under
        // the latter shows a percentage.
        val referredActiveHours: Int = seekbarReferNum.progress
        val referredActiveFactor: Double = seekbarReferActive.progress / 100.0
        val hasMax: Boolean = switchPlus.isChecked

        val chatCoins: Int = activeHours * 20
        // Each slider step stands for five minutes
        val activeSeconds: Int = activeHours * 300
        // Chat coin multiplier: 10 with Plus, 1 without
        val multiplier: Int = if (switchPlus.isChecked) 10 else 1
        // Truncates toward zero: 50% of 20 gives 10, and 33% of 5 gives 1.
        val activeReferrals: Int = (referredActiveFactor * referredActiveHours).toInt()
        // With Plus and 20 referrals: (2 × 0.5 + 1) × 20 × 20 × 24 = 19200; without Plus the
        // factor is 1.5, giving 14400.
        val referredInvited: Int = (((if (hasMax) 2 else 1) * REFER_BONUS + 1) * 20 * referredActiveHours * 24).toInt()  // Estimate $CAI earned from mining of invited users, considering 24 hours
        // Default trace: 240 × 10 × 0.1 × 10 = 2400.
        val boostEarned: Int = (chatCoins * multiplier * K * activeReferrals).toInt() // Earnings from invited referrers
        // When the seekbarReferNum value is 0, passive income is 0.
        val passiveIncome: Int = if (referredActiveHours != 0) referredInvited + boostEarned else 0

        // Outputs
        val totalCAI: Int = chatCoins * multiplier + passiveIncome

        // Splits total seconds into hours, minutes and seconds; 12 steps give 3600 seconds, shown
        // as 01:00:00.
        tvActiveTime.text = String.format(Locale.US, "%02d:%02d:%02d", activeSeconds / 3600, activeSeconds % 3600 / 60, activeSeconds % 60)
        tvReferNum.text = "$referredActiveHours"
        tvReferActiveNum.text = "${seekbarReferActive.progress}%"
        tvMyPointsNum.text = CommonUtils.formatDecimal("${chatCoins}")
        tvBoosterNum.text = "$multiplier"
        tvPassiveIncomeNum.text = CommonUtils.formatDecimal("${passiveIncome}")
        tvTotalCxt.text = CommonUtils.formatDecimal("$totalCAI")
    }
}
