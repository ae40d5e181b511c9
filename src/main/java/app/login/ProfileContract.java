package app.login;

import app.base.BaseView;

/**
 * Empty view contract that adds no members to BaseView.
 */
public interface ProfileContract extends BaseView {
}
