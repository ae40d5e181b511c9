/*
 * Marker view interface for the digging screen that adds nothing to BaseView.
 */
package app.digging;

import app.base.BaseView;

public interface DiggingView extends BaseView {
}
