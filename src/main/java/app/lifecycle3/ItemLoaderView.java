/*
 * Marks views driven by ItemLoaderPresenter, and adds no methods to BaseView.
 */
package app.lifecycle3;

import app.base.BaseView;

public interface ItemLoaderView extends BaseView {}
