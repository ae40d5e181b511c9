package app.character.ui;

import app.base.BaseView;

/**
 * Adds no members to BaseView; it serves only as a distinct view type.
 */
public interface ImagePresenterView extends BaseView {
}
