/*
 * Pushes the activity's message list into the adapter. If the newest message has a job id other
 * than -1 but no image URL yet, it becomes the current message and fetching of that job resumes.
 */
package app.chat.text2img

import chat.presenter.ChatPresenter

import app.chat.ChatBean

import xyz.valsazo.gptx.mvp.chat.text2Img.Text2ImgActivity

class LoadHistoryCoroutine(private val activity: Text2ImgActivity) {

    fun run() {
        val adapter = activity.adapter
        val list = activity.messages
        adapter.setItems(list)
        activity.refreshAdapter()

        if (list.isNotEmpty()) {
            val newest = list.lastOrNull() as ChatBean?
            if (newest != null && newest.imgJobId != -1 && newest.imgUrl.isEmpty()) {
                activity.currentMessage = newest
                activity.waitingForJob = true
                (activity.presenter as ChatPresenter).fetchAndBind(newest.imgJobId)
            }
        }
    }
}
