/*
 * Interface extending BaseView that declares no members of its own.
 */
package app.net;

import app.base.BaseView;

public abstract interface ManagedConnection extends BaseView
{
}
