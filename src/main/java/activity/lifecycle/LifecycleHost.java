/*
 * View interface that adds nothing to BaseView; the lifecycle subscriber casts through it.
 */
package activity.lifecycle;

import app.base.BaseView;

public interface LifecycleHost extends BaseView {
}
