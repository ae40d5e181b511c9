package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import app.adapter.BaseRecyclerAdapter;

/**
 * An adapter whose rows hold a view binding of type B (made in onCreateViewHolder and wrapped in an
 * ElementBinding) and show items of type T.
 */
public abstract class ElementHandler<T, B extends ViewBinding> extends BaseRecyclerAdapter<T>
{
    public ElementHandler() {
        super(0);
    }

    /**
     * Called by ElementBinding on both bind and rebind, only with a non-null receiver.
     */
    public abstract void handle(ElementBinding handler, T receiver,
            B binding);
}
