package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import adapter.AdapterViewHolder;

public final class ElementBinding extends AdapterViewHolder
{
    public final ViewBinding binding;
    public final ElementHandler handler;
    
    public ElementBinding(ElementHandler handler, ViewBinding binding)
    {
        super(binding.b());
        this.handler = handler;
        this.binding = binding;
    }
    
    /**
     * Bind and rebind behave the same: a null item is skipped, otherwise it goes to the handler
     * with this holder and its binding.
     */
    @Override
    public final void onBind(AdapterViewHolder holder, Object receiver,
                        int position) {
        if (receiver == null)
        {
            return;
        }
        ViewBinding binding = this.binding;
        if (binding == null)
        {
            return;
        }
        this.handler.handle(this, receiver, binding);
    }
    
    @Override
    public final void onRebind(AdapterViewHolder holder, Object receiver,
                        int position) {
        if (receiver == null)
        {
            return;
        }
        ViewBinding binding = this.binding;
        if (binding == null)
        {
            return;
        }
        this.handler.handle(this, receiver, binding);
    }
}
