package app.net;

import mvp.BaseView;

/**
 * A BaseView with no extra methods of its own.
 */
public abstract interface ManagedConnection extends BaseView
{
}
