/*
 * Presenter built on BasePresenter that passes its view straight through.
 */
package app.voice;

import app.base.BasePresenter;
import app.base.BaseView;

public final class ConnectionHandler extends BasePresenter
{
    public ConnectionHandler(BaseView view_)
    {
        super(view_);
    }
}
