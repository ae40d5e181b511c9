/*
 * Holds a RoundConstraintLayout root with two LinearLayout panels, start and end. The constructor
 * stores them as given and getRoot returns the root. Both panels share one type, so argument order
 * alone decides which is which.
 */
package app.viewbinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import xyz.valsazo.gptx.widgets.common.layout.RoundConstraintLayout;

public final class RoundCardBinding implements ViewBinding {
    public final RoundConstraintLayout root;
    public final LinearLayout startPanel;
    public final LinearLayout endPanel;

    public RoundCardBinding(RoundConstraintLayout root, LinearLayout startPanel, LinearLayout endPanel) {
        this.root = root;
        this.startPanel = startPanel;
        this.endPanel = endPanel;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
