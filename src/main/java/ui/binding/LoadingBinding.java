/*
 * Holds a RelativeLayout root with a linear progress bar, a toolbar and a ViewStub, all supplied
 * already found; getRoot returns the RelativeLayout.
 */
package ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
    public final RelativeLayout root;

    public final LinearProgressIndicator progressBar;

    public final Toolbar toolbar;

    /**
     * Kept as the stub itself, so the layout it names is inflated only when a caller inflates the
     * stub.
     */
    public final ViewStub stub;

    public LoadingBinding(RelativeLayout rootView,
                          LinearProgressIndicator progressBar,
                          Toolbar toolbar,
                          ViewStub stub) {
        this.root = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.stub = stub;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
