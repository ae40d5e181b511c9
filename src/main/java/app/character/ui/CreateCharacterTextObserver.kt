/*
 * Reports whether a character text update succeeded back to CreateCharacterActivity, with id 0
 * calling onUpdateCharacterText and any other id calling onUpdateCharacterVoiceText. textType is
 * handed back unchanged with every result.
 */
package app.character.ui

import xyz.valsazo.gptx.http.network.common.BaseObserver
import xyz.valsazo.gptx.mvp.character.create.CreateCharacterActivity

class CreateCharacterTextObserver(
    val presenter: ImagePresenter,
    val textType: String,
    val id: Int
) : BaseObserver<Any?>() {

    /**
     * On failure the server code and message are forwarded, with false as the last argument.
     */
    override fun error(i: Int, msg: String) {
        when (id) {
            0 -> (presenter.view as CreateCharacterActivity).onUpdateCharacterText(
                msg,
                i,
                textType,
                false
            )

            else -> (presenter.view as CreateCharacterActivity).onUpdateCharacterVoiceText(
                msg,
                i,
                textType,
                false
            )
        }
    }

    /**
     * The response body is ignored, and success sends an empty message and code 0 with true.
     */
    override fun success(any: Any?) {
        when (id) {
            0 -> (presenter.view as CreateCharacterActivity).onUpdateCharacterText("", 0, textType, true)

            else -> (presenter.view as CreateCharacterActivity).onUpdateCharacterVoiceText("", 0, textType, true)
        }
    }
}
