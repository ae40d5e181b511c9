/*
 * Routes the outcome of one of several create-character requests back to CreateCharacterActivity,
 * with the id given at construction choosing which callback runs. error and success use the same
 * mapping of ids 0 through 4, and every other id is treated as a picture upload. Each callback
 * gets a false or true success flag first. The presenter's view is cast to CreateCharacterActivity
 * on every call, so any other attached view makes the cast throw.
 */
package app.character.ui

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.model.resp.CharacterEditDetailResp
import xyz.valsazo.gptx.model.resp.CharacterTagListResp
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp
import xyz.valsazo.gptx.model.resp.UpdateCharacterDetailResp
import xyz.valsazo.gptx.model.resp.UploadPicResp
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class CreateCharacterObserver(val presenter: ImagePresenter, val id: Int) : BaseObserver<Any?>() {
  override fun error(i: Int, msg: String) {
    // Ids outside 0 to 4, negative ones included, fall to the last arm and are reported as a
    // failed picture upload.
    when (id) {
      // Only id 0 forwards both the error code and the message, and id 4 forwards just the
      // message; the others report only the flag and a null result.
      0 -> (presenter.view as CreateCharacterActivity).getCharacterEditDetail(false, i, msg, null)

      1 -> (presenter.view as CreateCharacterActivity).saveCharacterDetail(false, null)

      2 -> (presenter.view as CreateCharacterActivity).saveCharacterVoice(false, null)

      3 -> (presenter.view as CreateCharacterActivity).onCharacterCategoryList(false, null)

      4 -> (presenter.view as CreateCharacterActivity).getCharacterVoiceList(false, msg, null)

      else -> (presenter.view as CreateCharacterActivity).onUploadPic(false, null)
    }
  }

  override fun success(any: Any?) {
    when (id) {
      0 -> {
        // A null response passes this nullable cast and reaches the callback as null, while a
        // response of another type throws.
        val characterEditDetailResp = any as CharacterEditDetailResp?
        when (id) {
          // In this branch id is 0, so this arm always runs and its else arm never does.
          0 -> (presenter.view as CreateCharacterActivity).getCharacterEditDetail(true, 0, "", characterEditDetailResp)

          else -> (presenter.view as CreateCharacterActivity).saveCharacterDetail(true, characterEditDetailResp)
        }
      }

      1 -> {
        // In this branch id is 1, so the inner when always takes its else arm and calls
        // saveCharacterDetail.
        val characterEditDetailResp2 = any as CharacterEditDetailResp?
        when (id) {
          0 -> (presenter.view as CreateCharacterActivity).getCharacterEditDetail(true, 0, "", characterEditDetailResp2)

          else -> (presenter.view as CreateCharacterActivity).saveCharacterDetail(true, characterEditDetailResp2)
        }
      }

      2 -> (presenter.view as CreateCharacterActivity).saveCharacterVoice(true, any as CharacterTagListResp?)

      3 -> (presenter.view as CreateCharacterActivity).onCharacterCategoryList(true, any as CharacterVoiceResp?)

      4 -> (presenter.view as CreateCharacterActivity).getCharacterVoiceList(true, "", any as UpdateCharacterDetailResp?)

      else -> (presenter.view as CreateCharacterActivity).onUploadPic(true, any as UploadPicResp?)
    }
  }
}
