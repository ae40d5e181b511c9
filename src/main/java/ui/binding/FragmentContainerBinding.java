/*
 * Binds a layout whose root is a FragmentContainerView, exposing that view both as the typed root
 * field and as the generic getRoot result.
 */
package ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentContainerBinding implements ViewBinding {
    public final FragmentContainerView root;

    public FragmentContainerBinding(FragmentContainerView root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
