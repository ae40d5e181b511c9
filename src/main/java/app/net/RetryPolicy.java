package app.net;

import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Presenter that only passes its view on to BasePresenter; adds no behavior.
 */
public final class RetryPolicy extends BasePresenter
{
    public RetryPolicy(BaseView view_)
    {
        super(view_);
    }
}
