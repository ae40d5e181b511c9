/*
 * Presenter that only passes its view to BasePresenter, adding nothing.
 */
package app.login;

import app.base.BasePresenter;
import app.base.BaseView;

public final class HomePresenter extends BasePresenter {
    public HomePresenter(BaseView baseView) {
        super(baseView);
    }
}
