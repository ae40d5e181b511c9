/*
 * Hosts a two-tab leaderboard on a ViewPager2 whose swiping is turned off, so pages change only
 * through the radio group. initView wires LeaderboardPagerAdapter, registers this activity as the
 * radio listener, then checks the first button. onCheckedChanged maps the yesterday button to page
 * 0 and the last-7-days button to page 1, with animated scrolling. No data is loaded here.
 */
package xyz.valsazo.gptx.mvp.cxt.leaderboard

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenter
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenterImpl
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroView
import databinding.ActivityCxtLeaderboardBinding
import pager.LeaderboardPagerAdapter
import xyz.valsazo.gptx.R

/**
 * CXT 排行榜
 *
 */
class CXTLeaderBoardActivity:BaseActivity(),NsfwIntroView,RadioGroup.OnCheckedChangeListener {




    override fun createViewBinding(): ViewBinding {
        return ActivityCxtLeaderboardBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): NsfwIntroPresenter {
        return NsfwIntroPresenterImpl(this)
    }


    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun loadData() {

    }

    override fun initListener() {

    }

    override fun initView() {
        val binding = viewBinding as ActivityCxtLeaderboardBinding
        binding.titleView.setTitle(getString(R.string.s_Leaderboard))
        val fragmentPagerAdapter = LeaderboardPagerAdapter(this)
        binding.viewPager.adapter =fragmentPagerAdapter
        // Keeps up to two pages on each side of the current one alive, so both leaderboard pages
        // stay created while switching.
        binding.viewPager.offscreenPageLimit = 2
        // With user swiping disabled, the radio group is the only way to change pages.
        binding.viewPager.isUserInputEnabled = false
        // The listener is registered before the first button is checked, so that check reaches
        // onCheckedChanged.
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.viewPager.currentItem = 0
        (binding.radioGroup.getChildAt(0) as RadioButton).apply {
            if (!isChecked){
                isChecked = true
            }
        }

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val binding = viewBinding as ActivityCxtLeaderboardBinding
        // Unknown ids are ignored and leave the current page as it is.
        when(checkedId){
            R.id.radio_yesterday ->{
                       binding.viewPager.setCurrentItem(0,true)
            }
            R.id.radio_last7days ->{
                binding.viewPager.setCurrentItem(1,true)
            }
        }
    }


}
