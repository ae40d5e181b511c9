/*
 * Declares no methods, and is used only as a BaseView type marker.
 */
package app.mvp;

import app.base.BaseView;

public interface SessionView extends BaseView {}
