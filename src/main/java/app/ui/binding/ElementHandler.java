package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import adapter.BaseAdapter;

public abstract class ElementHandler extends BaseAdapter
{
    /**
     * Called by ElementBinding on both bind and rebind, only with a non-null receiver.
     */
    public abstract void handle(ElementBinding handler, Object receiver,
            ViewBinding binding);
}
