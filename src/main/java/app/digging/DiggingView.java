package app.digging;

import pp.BaseView;

/**
 * A marker interface that adds nothing to BaseView.
 */
public interface DiggingView extends BaseView {
}
