package app.voice;

import app.base.BaseView;

/**
 * A BaseView with no extra methods of its own.
 */
public abstract interface ConnectionListener extends BaseView
{
}
