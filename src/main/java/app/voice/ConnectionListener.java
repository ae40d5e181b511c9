package app.voice;

import mvp.BaseView;

/**
 * A BaseView with no extra methods of its own.
 */
public abstract interface ConnectionListener extends BaseView
{
}
