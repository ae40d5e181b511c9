package activity.lifecycle;

import base.BaseView;

/**
 * A BaseView subtype that adds no methods of its own.
 */
public interface LifecycleHost extends BaseView {
}
