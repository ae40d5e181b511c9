/*
 * A presenter that only passes its view to BasePresenter, with no methods.
 */
package app.mvp;

import app.base.BasePresenter;
import app.base.BaseView;

public final class SessionPresenter extends BasePresenter {

    public SessionPresenter(BaseView view) {
        super(view);
    }
}
