/*
 * Lets refresh components reach the layout they belong to as a ViewGroup.
 */
package ui.refresh;

import android.view.ViewGroup;

public interface LayoutProvider {
    ViewGroup getLayout();
}
