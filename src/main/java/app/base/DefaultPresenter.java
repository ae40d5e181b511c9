/*
 * A presenter with no behaviour beyond holding its BaseView.
 */
package app.base;

public final class DefaultPresenter extends BasePresenter<BaseView>
{
    public DefaultPresenter(BaseView view_)
    {
        super(view_);
    }
}
