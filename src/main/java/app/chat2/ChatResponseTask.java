/*
 * Hands a chat response to a NewChatPresenter from a Runnable, so the delivery can be posted to
 * another thread. Kind 0 passes the response's data as an answer, and every other kind reports the
 * response's code as an error.
 */
package app.chat2;

import chat.presenter.NewChatPresenter;

import xyz.valsazo.gptx.http.network.common.BaseResponse;
import xyz.valsazo.gptx.model.resp.ChatAnswerResp;

public final class ChatResponseTask implements Runnable {

    public final BaseResponse response;
    public final ResponseListener listener;
    public final int kind;

    public ChatResponseTask(ResponseListener listener, BaseResponse response, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {

        // Case 1 falls through to default, so any kind except 0 takes the error path, including
        // unexpected values.
        switch (kind) {
            case 0:
                final ChatAnswerResp data = (ChatAnswerResp) response.data;
                // Both branches cast the listener, so a listener that is not a NewChatPresenter
                // throws ClassCastException.
                final NewChatPresenter newChatPresenter1 = (NewChatPresenter) listener;
                newChatPresenter1.onAnswer(data, true);
                break;
            case 1:
            default:
                int code = response.code;
                final NewChatPresenter newChatPresenter = (NewChatPresenter) listener;
                newChatPresenter.onError(code);
                break;
        }
    }
}
