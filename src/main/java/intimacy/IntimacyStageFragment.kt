/*
 * Renders one intimacy stage from stageInfo: its level name, a completed/total task count, a row
 * per reward and a row per task. stageInfo, character and selectedIndex are fields to set before
 * onViewReady runs; without stageInfo nothing is drawn. Rows are active only when selectedIndex
 * equals the stage number: rewards are then fully opaque and tasks show an action button, while
 * other stages dim their rewards and lock their tasks. Each task button runs
 * IntimacyTaskClickAction, which reads character from this fragment.
 */
package intimacy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.base.BaseFragment
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.ResUtils
import androidx.viewbinding.ViewBindings
import app.util.DisplayUtils
import app.util.ViewUtils
import app.imageutil.CommonUtils
import app.viewbinding.EmptyStateBinding
import app.viewbinding.ScrollableDetailBinding
import ui.binding.ContentBinding as ActionItemBinding
import androidx.viewbinding.ViewBinding
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.CharacterBean
import xyz.valsazo.gptx.model.resp.PlotsIntimacyStageResp

class IntimacyStageFragment :
    BaseFragment<ScrollableDetailBinding, DefaultPresenter>() {

    /**
     * onViewReady returns at once while this is null.
     */
    var stageInfo: PlotsIntimacyStageResp.IntimacyStageBean? = null
    /**
     * Read by the task click actions when a task is tapped; may be null.
     */
    var character: CharacterBean? = null
    /**
     * Compared with stageInfo.stage; the +1 on both sides of the checks below cancels out, so
     * selectedIndex 2 activates only stage 2.
     */
    var selectedIndex: Int = 0

    override fun createPresenter(): BasePresenter<*> = DefaultPresenter(this)

    // Inflates the layout and checks that every required child view is present
    override fun createViewBinding(): ScrollableDetailBinding {
        // Each lookup sets id first, so the exception at the end names the first view found
        // missing; tv_task_progress_title must exist but is not passed to the binding.
        val view = layoutInflater.inflate(R.layout.fragment_intimacy_stage, null, false)
        var id = R.id.cl_rewards_part
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_rewards_part) != null) {
            val scrollView = view as NestedScrollView
            id = R.id.ln_rewards_container
            val rewardsContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_rewards_container)
            if (rewardsContainer != null) {
                id = R.id.ln_task_container
                val taskContainer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ln_task_container)
                if (taskContainer != null) {
                    id = R.id.tv_level_name
                    val tvLevelName = ViewBindings.findChildViewById<TextView>(view, R.id.tv_level_name)
                    if (tvLevelName != null) {
                        id = R.id.tv_task_progress
                        val tvTaskProgress = ViewBindings.findChildViewById<TextView>(view, R.id.tv_task_progress)
                        if (tvTaskProgress != null) {
                            id = R.id.tv_task_progress_title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_task_progress_title) != null) {
                                return ScrollableDetailBinding(
                                    scrollView,
                                    rewardsContainer,
                                    taskContainer,
                                    tvLevelName,
                                    tvTaskProgress
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {

    }

    override fun onViewReady() {
        val stage = stageInfo ?: return

        binding.firstText.text = stage.stageLevelName

        val completed = stage.taskCompletedNum.toString()
        val total = stage.taskTotalNum.toString()
        // Only the completed count is white. The span is set before "/total" is appended and,
        // being exclusive, does not grow over it, so 3 of 5 shows a white 3 and a default-coloured
        // /5.
        val dynamicText = SpannableStringBuilder()
        dynamicText.append(completed)
        dynamicText.setSpan(
            ForegroundColorSpan(Color.WHITE), 0,
            dynamicText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        dynamicText.append("/$total")
        binding.secondText.text = dynamicText

        val rewards = stage.rewards
        // A null rewards list adds no rows; each reward inflates item_intimacy_stage_rewards into
        // firstSection.
        rewards?.forEach { reward ->
            val child =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_intimacy_stage_rewards, binding.firstSection, false)
            var id = R.id.iv_rewards
            val ivRewards = ViewBindings.findChildViewById<ImageView>(child, R.id.iv_rewards)
            if (ivRewards != null) {
                val layoutContainer = child as LinearLayout
                val tvRewards = ViewBindings.findChildViewById<TextView>(child, R.id.tv_rewards)
                if (tvRewards != null) {
                    EmptyStateBinding(layoutContainer, ivRewards, layoutContainer, tvRewards, 0)
                    // Compared by reference: the first reward gets 31 dp above and none below, and
                    // every later one gets 12 dp below and none above.
                    if (reward === rewards.first()) {
                        ViewUtils.setTopMargin(child, DisplayUtils.dpToPx(31))
                        ViewUtils.setBottomMargin(child, DisplayUtils.dpToPx(0))
                    } else {
                        ViewUtils.setTopMargin(child, DisplayUtils.dpToPx(0))
                        ViewUtils.setBottomMargin(child, DisplayUtils.dpToPx(12))
                    }
                    binding.firstSection.addView(child)

                    CommonUtils.loadUrl(ivRewards, reward.taskIcon)
                    tvRewards.text = reward.taskName

                    // Rows of the active stage are fully opaque; rows of other stages are drawn at
                    // 40%.
                    if (selectedIndex + 1 == stage.stage + 1) {
                        layoutContainer.alpha = 1f
                    } else {
                        layoutContainer.alpha = 0.4f
                    }
                    return@forEach
                }
                id = R.id.tv_rewards
            }
            // Reached only when iv_rewards or tv_rewards is missing from the inflated row, and id
            // names which one.
            val resourceName = child.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // A null task list adds no rows; each task inflates item_intimacy_stage_task into
        // secondSection.
        stage.tasks?.forEach { stageTask ->
            val child =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_intimacy_stage_task, binding.secondSection, false)
            var id = R.id.btn_action
            val btnAction = ViewBindings.findChildViewById<TextView>(child, R.id.btn_action)
            if (btnAction != null) {
                id = R.id.iv_lock
                val ivLock = ViewBindings.findChildViewById<ImageView>(child, R.id.iv_lock)
                if (ivLock != null) {
                    id = R.id.tv_task_name
                    val tvTaskName = ViewBindings.findChildViewById<TextView>(child, R.id.tv_task_name)
                    if (tvTaskName != null) {
                        ActionItemBinding(child as LinearLayout, btnAction, ivLock, tvTaskName, 4)
                        binding.secondSection.addView(child)

                        tvTaskName.text = stageTask.taskName

                        // On the active stage the button replaces the lock: taskStatus 0 enables
                        // it with the s_go text, and any other status disables it with s_done.
                        if (selectedIndex + 1 == stage.stage + 1) {
                            btnAction.visibility = View.VISIBLE
                            ivLock.visibility = View.GONE
                            tvTaskName.setTextColor(ResUtils.getColor(this, R.color.color_CCCCCE))

                            if (stageTask.taskStatus == 0) {
                                btnAction.isEnabled = true
                                btnAction.text = getString(R.string.s_go)
                            } else {
                                btnAction.isEnabled = false
                                btnAction.text = getString(R.string.s_done)
                            }

                            // The tap runs IntimacyTaskClickAction for this task, registered
                            // through ViewUtils.singleClick with a 300 ms argument.
                            ViewUtils.singleClick(300L, btnAction, IntimacyTaskClickAction(stageTask, this@IntimacyStageFragment))
                        } else {
                            // Other stages show the lock, hide the button, grey the task name and
                            // get no click action.
                            btnAction.visibility = View.GONE
                            ivLock.visibility = View.VISIBLE
                            tvTaskName.setTextColor(ResUtils.getColor(this, R.color.color_545456))
                        }
                        return@forEach
                    }
                }
            }
            // Reached only when btn_action, iv_lock or tv_task_name is missing, and id names the
            // first one missing in that order.
            val resourceName = child.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
