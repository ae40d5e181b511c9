/*
 * Delivers QA list results to QAListActivity: id 0 reports a loaded list through onQaListLoaded,
 * and any other id reports a save through onSaveResult. Both success paths cast the response to
 * CharacterQAListResp. Only a failed save passes on the error code and message.
 */
package app.character.ui

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.CharacterQAListResp
import xyz.valsazo.gptx.mvp.character.create.QAListActivity

class QAListObserver(val presenter: CreatePresenter, val id: Int) : BaseObserver<Any?>() {
  override fun error(i: Int, msg: String) {
    when (id) {
      0 -> (presenter.view as QAListActivity).onQaListLoaded(false, null)

      else -> (presenter.view as QAListActivity).onSaveResult(false, i, msg, null)
    }
  }

  override fun success(any: Any?) {
    when (id) {
      0 -> {
        // In this branch id is 0, so only onQaListLoaded is reached.
        val target = any as CharacterQAListResp?
        when (id) {
          0 -> (presenter.view as QAListActivity).onQaListLoaded(true, target)

          else -> (presenter.view as QAListActivity).onSaveResult(true, 0, "", target)
        }
      }

      else -> {
        // In this branch id is not 0, so only onSaveResult runs.
        val target = any as CharacterQAListResp?
        when (id) {
          0 -> (presenter.view as QAListActivity).onQaListLoaded(true, target)

          else -> (presenter.view as QAListActivity).onSaveResult(true, 0, "", target)
        }
      }
    }
  }
}
