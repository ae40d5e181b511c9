package app.voice;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Presenter that only passes its view on to BasePresenter; adds no behavior.
 */
public final class ConnectionHandler extends BasePresenter
{
    public ConnectionHandler(BaseView view_)
    {
        super(view_);
    }
}
