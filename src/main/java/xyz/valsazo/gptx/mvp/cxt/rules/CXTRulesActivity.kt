/*
 * Builds a static rules screen with no data loading and no listeners. initView sets the title and
 * prepares three views, each with setupDefaults followed by selectTab. The three views get indices
 * 0, 1 and 2. It then fills five paragraphs, each passed to RichTextUtils.applyBoldColors together
 * with its companion bold string, the colour white and a true flag. Everything depends on the view
 * binding, so it happens in initView.
 */
package xyz.valsazo.gptx.mvp.cxt.rules

import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenter
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroPresenterImpl
import xyz.valsazo.gptx.mvp.character.create.NsfwIntroView
import databinding.ActivityRulesCxtBinding
import app.media.SpanUtils as RichTextUtils
import xyz.valsazo.gptx.R

class CXTRulesActivity : BaseActivity(), NsfwIntroView {

    override fun createViewBinding(): ViewBinding {
        return ActivityRulesCxtBinding.inflate(layoutInflater)
    }


    override fun createPresenter(): NsfwIntroPresenter {
        return NsfwIntroPresenterImpl(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun loadData() {
    }

    override fun initListener() {

    }

    override fun initView() {
        val binding = viewBinding as ActivityRulesCxtBinding
        binding.titleView.setTitle(getString(R.string.s_rules))
        // Each view receives setupDefaults before its own selectTab call below.
        binding.calActiveView.setupDefaults()
        binding.calAcceleratorView.setupDefaults()
        binding.calPassiveView.setupDefaults()
        // Each view is given a different index: active 0, accelerator 1, passive 2.
        binding.calActiveView.selectTab(0)
        binding.calAcceleratorView.selectTab(1)
        binding.calPassiveView.selectTab(2)

        // The Triple carries the matching _bold string resource, the white colour and true. The
        // same pattern repeats for paragraphs 6_2 through 6_5, so adding a paragraph needs both a
        // text resource and its _bold counterpart.
        binding.tvContent61.text =
            RichTextUtils.applyBoldColors(getString(R.string.s_cxt_rule_content6_1),
                Triple(getString(R.string.s_cxt_rule_content6_1_bold),getColor(R.color.white),true))

        binding.tvContent62.text =
            RichTextUtils.applyBoldColors(getString(R.string.s_cxt_rule_content6_2),
                Triple(getString(R.string.s_cxt_rule_content6_2_bold),getColor(R.color.white),true))

        binding.tvContent63.text =
            RichTextUtils.applyBoldColors(getString(R.string.s_cxt_rule_content6_3),
                Triple(getString(R.string.s_cxt_rule_content6_3_bold),getColor(R.color.white),true))

        binding.tvContent64.text =
            RichTextUtils.applyBoldColors(getString(R.string.s_cxt_rule_content6_4),
                Triple(getString(R.string.s_cxt_rule_content6_4_bold),getColor(R.color.white),true))

        binding.tvContent65.text =
            RichTextUtils.applyBoldColors(getString(R.string.s_cxt_rule_content6_5),
                Triple(getString(R.string.s_cxt_rule_content6_5_bold),getColor(R.color.white),true))


    }


}
