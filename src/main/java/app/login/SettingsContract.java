package app.login;

import base.BaseView;

/**
 * View contract that adds no methods to BaseView.
 */
public interface SettingsContract extends BaseView {
}
