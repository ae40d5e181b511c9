/*
 * Adds no members to GestureDetectorBase and remains abstract, so it cannot be instantiated.
 */
package app.customtabs;

import app.gesture.GestureDetectorBase;

public abstract class GestureListenerBase extends GestureDetectorBase {

}
