package app.character.ui;

import base.BasePresenter;
import base.BaseView;

/**
 * Presenter with no requests of its own; it only passes the view to BasePresenter.
 */
public final class CreatePresenter extends BasePresenter {

    public CreatePresenter(BaseView view) {
        super(view);
    }
}
