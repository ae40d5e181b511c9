package app.login;

import base.BasePresenter;
import base.BaseView;

/**
 * Presenter with no logic of its own; all behaviour comes from BasePresenter.
 */
public final class SettingsPresenter extends BasePresenter {
    public SettingsPresenter(BaseView baseView) {
        super(baseView);
    }
}
