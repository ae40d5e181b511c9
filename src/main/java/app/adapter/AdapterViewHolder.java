package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.util.SparseArray;

import me.jingbin.library.ByRecyclerView;

/**
 * The row holder of BaseRecyclerAdapter: finds the row's views by id (once each) and sets them.
 * Child views registered with addOnClickListener report their taps to the list's item-child
 * listener. Rows that bind themselves subclass it and override bind.
 */
public class AdapterViewHolder extends RecyclerView.ViewHolder {

    /** The list showing this row; set when the row is bound. */
    public RecyclerView recyclerView;

    private final SparseArray<View> views = new SparseArray<>();

    public AdapterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** A holder for a new row inflated from [layoutId] into [parent]. */
    public AdapterViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Binds [item] at [position] to [holder] (this holder); BaseRecyclerAdapter calls it for every row. */
    public void bind(AdapterViewHolder holder, Object item, int position) {
    }

    /** The row's view with [id]. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    /** Same as getView. */
    public <V extends View> V findView(@IdRes int id) {
        return getView(id);
    }

    public AdapterViewHolder setText(@IdRes int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public AdapterViewHolder setTextColor(@IdRes int id, @ColorInt int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    /** Shows the view with [id], or removes it from the layout (GONE). */
    public AdapterViewHolder setVisible(@IdRes int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Removes the view with [id] from the layout (GONE) when [gone], else shows it. */
    public AdapterViewHolder setGone(@IdRes int id, boolean gone) {
        getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    public AdapterViewHolder setImageResource(@IdRes int id, @DrawableRes int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    /** Taps on the child with [id] go to the list's item-child click listener. */
    public AdapterViewHolder addOnClickListener(@IdRes int id) {
        View child = getView(id);
        if (child != null) {
            child.setOnClickListener(v -> {
                RecyclerView list = recyclerView;
                if (list == null && itemView.getParent() instanceof RecyclerView) {
                    list = (RecyclerView) itemView.getParent();
                }
                if (list instanceof ByRecyclerView) {
                    ((ByRecyclerView) list).performItemChildClick(v, this);
                }
            });
        }
        return this;
    }
}
