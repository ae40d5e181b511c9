/*
 * Presenter bound to a view that adds nothing to BasePresenter.
 */
package app.character.ui;

import app.base.BasePresenter;
import app.base.BaseView;

public final class CreatePresenter extends BasePresenter {

    public CreatePresenter(BaseView view) {
        super(view);
    }
}
