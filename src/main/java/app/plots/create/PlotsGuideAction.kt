/*
 * Runs one of two button actions on the guide editor, chosen by the action passed in. Action 0
 * appends an empty AI item and then a user item to the activity's guide container and wires their
 * focus and long-press listeners. Any other action reads every container child back into
 * PlotsGuidedBean entries, in view order, using tags set on each item. It then uploads them for
 * the current plots card, with PlotsDetailObserver reporting the outcome, or, when there is no
 * card id, posts them as JSON through EventBus and closes the activity.
 */
package app.plots.create

import org.greenrobot.eventbus.EventBus
import xyz.valsazo.gptx.http.network.RequestManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.base.BaseActivity
import app.lifecycle2.ActivityTracker
import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.viewbinding.ScrollTitleBinding as ActivityCreatePlotsGuideBinding
import app.viewbinding.InputEditBinding as ItemCreatePlotsGuideBinding
import app.json.JsonUtils
import plotsguide.CreatePlotsGuidePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.RequestUtils
import app.util.ToastUtils
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.model.PlotsGuidedBean
import xyz.valsazo.gptx.model.event.PlotsGuidedSaveSuccessEvent
import xyz.valsazo.gptx.model.req.PlotsGuidedUpdateReq
import xyz.valsazo.gptx.mvp.plots.create.detail.CreatePlotsGuideActivity

/**
 * Action 0 adds an AI/user item pair, any other action saves the guide list.
 */
class PlotsGuideAction(
    private val activity: CreatePlotsGuideActivity,
    private val action: Int,
) : (View) -> Unit {
    override fun invoke(it: View) {
        if (action == 0) {
            addAiAndUserItem((activity.binding as ActivityCreatePlotsGuideBinding).lnGuideContainer)
        } else {
            val lineView = (activity.binding as ActivityCreatePlotsGuideBinding).lnGuideContainer
            val list = ArrayList<PlotsGuidedBean>()
            val childCount = lineView.childCount
            for (i in 0 until childCount) {
                val itemChildView = lineView.getChildAt(i)
                // Items created by addAiAndUserItem carry no round id tag, so they are sent with a
                // null roundId; only children tagged with a round id keep it.
                val roundId =
                    if (itemChildView.getTag(R.id.tag_plots_guided_round_id) != null)
                        itemChildView.getTag(R.id.tag_plots_guided_round_id) as Int
                    else null
                // Every child must carry an Int content type tag or this cast throws;
                // addAiAndUserItem sets the tag on each item it adds.
                val contentType = itemChildView.getTag(R.id.tag_plots_guided_content_type) as Int
                // A type that is neither AI nor user leaves content empty, so that child is
                // skipped below.
                var content = ""
                if (contentType == PlotsGuidedBean.TYPE_MSG_AI) {
                    val aiItemBinding = ItemCreatePlotsGuideBinding.bindAi(itemChildView)
                    val text = aiItemBinding.inputText.text
                    if (text != null) {
                        content = text.trim().toString()
                    }
                } else if (contentType == PlotsGuidedBean.TYPE_MSG_USER) {
                    val userItemBinding = ItemCreatePlotsGuideBinding.bindUser(itemChildView)
                    val text = userItemBinding.inputText.text
                    if (text != null) {
                        content = text.trim().toString()
                    }
                }
                // Blank entries are dropped, so the list can be shorter than childCount: three
                // children, the middle one holding only spaces, give two beans.
                if (!content.isBlank()) {
                    val plotsGuidedBeanTmp = PlotsGuidedBean()
                    plotsGuidedBeanTmp.roundId = roundId
                    plotsGuidedBeanTmp.contentType = contentType
                    plotsGuidedBeanTmp.content = content
                    list.add(plotsGuidedBeanTmp)
                }
            }
            if (!activity.plotsCardId.isBlank()) {
                // PlotsDetailObserver hides this indicator on both success and error.
                LoadingUtils.showLoading(true, true)
                val presenter = activity.presenter as CreatePlotsGuidePresenter
                val characterId = activity.characterId
                val plotsCardId = activity.plotsCardId
                val api = RequestManager.api()
                // If building the body throws, an empty body is sent instead, so the request still
                // goes out.
                val body = try {
                    val req = PlotsGuidedUpdateReq()
                    req.characterId = characterId
                    req.plotsCardId = plotsCardId
                    req.guideList = list
                    RequestUtils.toRequestBody(req)
                } catch (e: Exception) {
                    RequestUtils.emptyRequestBody()
                }
                // The call runs on the IO scheduler and delivers its result on the main thread,
                // where the observer touches views and shows toasts.
                val request = api.upsertPlotRounds(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // Binding to DESTROY ends the subscription when the activity is destroyed, so the
                // observer is not called for a screen that is gone.
                val lifecycleActivity: RxAppCompatActivity = presenter.view as BaseActivity
                request.compose(lifecycleActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(PlotsDetailObserver(presenter, 1))
            } else {
                // Without a plots card id the list is delivered through an event and the page closes.
                ToastUtils.showIconToast(
                    ActivityTracker.currentActivity?.get(),
                    R.drawable.shape_toast_bg_success,
                    0,
                    activity.getString(R.string.s_success),
                )
                // Subscribers receive the collected list as a JSON string.
                EventBus.getDefault().post(PlotsGuidedSaveSuccessEvent(JsonUtils.toJson(list)))
                activity.finish()
            }
        }
    }

    /**
     * Inflating with attachToRoot false returns the item view itself, which is then tagged and
     * added explicitly. The AI item is added before the user item, so each pair lands at the end
     * of the container in that order.
     */
    private fun addAiAndUserItem(lineView: LinearLayout) {
        val aiView = LayoutInflater.from(activity)
            .inflate(R.layout.item_create_plots_guide_ai, lineView, false)
        val userView = LayoutInflater.from(activity)
            .inflate(R.layout.item_create_plots_guide_user, lineView, false)
        val aiItemBinding = ItemCreatePlotsGuideBinding.bindAi(aiView)
        val userItemBinding = ItemCreatePlotsGuideBinding.bindUser(userView)

        // The save path reads these tags to decide how to bind each child and which content type
        // to send.
        aiView.setTag(R.id.tag_plots_guided_content_type, PlotsGuidedBean.TYPE_MSG_AI)
        userView.setTag(R.id.tag_plots_guided_content_type, PlotsGuidedBean.TYPE_MSG_USER)

        lineView.addView(aiView)
        lineView.addView(userView)

        // Each focus listener records its own item view as the activity's focused item, and each
        // long-press listener works through its item's binding.
        val aiItemFocusListener = PlotsGuideFocusListener(activity, aiView)
        aiItemBinding.inputText.onFocusChangeListener = aiItemFocusListener
        val userItemFocusListener = PlotsGuideFocusListener(activity, userView)
        userItemBinding.inputText.onFocusChangeListener = userItemFocusListener

        val aiItemLongClickListener = AiItemLongClickListener(activity, aiItemBinding)
        aiItemBinding.inputText.setOnLongClickListener(aiItemLongClickListener)
        val userItemLongClickListener = UserItemLongClickListener(activity, userItemBinding)
        userItemBinding.inputText.setOnLongClickListener(userItemLongClickListener)
    }
}
