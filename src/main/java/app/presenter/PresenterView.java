/*
 * Marker view type for presenters that adds nothing to BaseView.
 */
package app.presenter;

import app.base.BaseView;

public interface PresenterView extends BaseView {
}
