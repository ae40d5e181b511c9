/*
 * Handles three click actions on QAListActivity, chosen by id: 0 closes the screen, 1 calls
 * addQaItem with no item, and any other id saves every row. A save reads each row of lnQaContainer
 * into a QABean and wraps them in an UpdateCharacterQAListReq for the activity's characterId. It
 * sends that through createCharacterQa on the io scheduler. A QAListObserver with id 1 receives
 * the result on the main thread, so the outcome arrives through onSaveResult.
 */
package app.character.ui

import xyz.valsazo.gptx.http.network.RequestManager
import app.util.LoadingUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import app.base.BaseActivity
import app.network.RequestUtils
import app.viewbinding.QuestionAnswerBinding
import app.viewbinding.ScrollContentBinding
import xyz.valsazo.gptx.model.QABean
import xyz.valsazo.gptx.model.req.UpdateCharacterQAListReq
import xyz.valsazo.gptx.mvp.character.create.QAListActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class QAListClickLambda(val activity: QAListActivity, val id: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (id) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // lnAddQa is disabled right after the row is added, so further taps on it are
                // ignored while it stays disabled.
                activity.addQaItem(true, null)
                (activity.binding as ScrollContentBinding).lnAddQa.isEnabled = false
            }

            else -> {
                // Collect every question/answer pair currently shown in the container
                val list = ArrayList<QABean>()
                val childCount = (activity.binding as ScrollContentBinding).lnQaContainer.childCount
                for (i in 0 until childCount) {
                    val itemBinding = QuestionAnswerBinding.bind(
                        (activity.binding as ScrollContentBinding).lnQaContainer.getChildAt(i)
                    )
                    // A null Editable becomes an empty string, so every row yields a bean even
                    // when its fields are blank.
                    val question = itemBinding.etQuestion.text?.toString() ?: ""
                    val answer = itemBinding.etAnswer.text?.toString() ?: ""
                    val bean = QABean(question, answer)
                    val root = itemBinding.root
                    // Existing entries carry their server id in the view tag
                    if (root.tag != null) {
                        // The tag must be an Int or this cast throws; rows with no tag keep the
                        // bean's default id.
                        bean.id = root.tag as Int
                    }
                    list.add(bean)
                }
                LoadingUtils.showLoading(true, true)
                // The presenter must be a CreatePresenter, since QAListObserver takes that type.
                val presenter = activity.presenter as CreatePresenter
                val characterId = activity.characterId
                val api = RequestManager.api()
                // If building or serializing the request throws, an empty body is sent and the
                // save still goes ahead.
                val body = try {
                    val req = UpdateCharacterQAListReq()
                    req.characterId = characterId
                    req.items = list
                    RequestUtils.toRequestBody(req)
                } catch (e: Exception) {
                    RequestUtils.emptyRequestBody()
                }
                val request = api.createCharacterQa(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val baseActivity = presenter.view as BaseActivity
                // bindUntilEvent ends the subscription when the activity is destroyed, so no
                // result reaches a destroyed screen.
                request.compose(baseActivity.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(QAListObserver(presenter, 1))
            }
        }
    }
}
