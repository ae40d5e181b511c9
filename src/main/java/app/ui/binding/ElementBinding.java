/*
 * Recycler row holder that keeps a view binding and forwards every bind or rebind, with the item,
 * to its ElementHandler's handle. Both paths skip a null item or a null binding and leave the row
 * as it was.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import app.adapter.AdapterViewHolder;

public final class ElementBinding extends AdapterViewHolder
{
    public final ViewBinding binding;
    public final ElementHandler handler;
    
    public ElementBinding(ElementHandler handler, ViewBinding binding)
    {
        // The binding's root view becomes the holder's item view, so binding must be non-null
        // here.
        super(binding.getRoot());
        this.handler = handler;
        this.binding = binding;
    }
    
    @Override
    public final void bind(AdapterViewHolder holder, Object receiver,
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
