/*
 * Runnable that tells a NewChatPresenter its stream has ended and empties the ChatStreamListener's
 * stream buffer. Kind 0 calls onStreamClosed(true), and every other kind calls
 * onStreamClosed(false).
 */
package app.chat2;

import chat.presenter.NewChatPresenter;

public final class DismissTask implements Runnable {

    public final ChatStreamListener presenter;
    public final ResponseListener listener;
    public final int kind;

    public DismissTask(ChatStreamListener presenter, ResponseListener listener, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void run() {

        // The branches clear the buffer under different conditions. For other kinds it is cleared
        // only when a listener is set, while kind 0 clears it even when the listener is null.
        switch (kind) {
            case 1:
            default:
                if (listener != null) {
                    final ChatStreamListener presenter = this.presenter;
                    // Calling getClass() throws NullPointerException if presenter is null, before
                    // any callback runs.
                    presenter.getClass();
                    final NewChatPresenter victim = (NewChatPresenter) listener;
                    victim.onStreamClosed(false);
                    presenter.stream.buffer.clear();
                }
                break;
            case 0:
                if (listener != null) {
                    final ChatStreamListener presenter = this.presenter;
                    presenter.getClass();
                    final NewChatPresenter victim = (NewChatPresenter) listener;
                    victim.onStreamClosed(true);
                }
                presenter.stream.buffer.clear();
                break;

        }
    }
}
