package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

/**
 * Base of the app's list adapters: every row is inflated from one layout and bound in bindItem.
 * Adapters with several row kinds override onCreateViewHolder and return AdapterViewHolder
 * subclasses that bind themselves (bind). The list given to setData is kept, not copied, when it is
 * an ArrayList, so a screen may change it and notify.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @LayoutRes
    private final int layoutId;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /** Binds [item] at [position] to a row made from the adapter's layout. */
    protected void bindItem(AdapterViewHolder holder, T item, int position) {
    }

    public List<T> getData() {
        return data;
    }

    /** Shows [list] instead of the current items. */
    public void setData(List<T> list) {
        data = list == null ? new ArrayList<>() : list instanceof ArrayList ? list : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Appends [list] (a further page) to the items. */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!(data instanceof ArrayList)) {
            data = new ArrayList<>(data);
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /** The item at [position], or null when there is none. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdapterViewHolder) {
            AdapterViewHolder row = (AdapterViewHolder) holder;
            row.recyclerView = recyclerView;
            row.bind(row, getItem(position), position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    /** A row made from the adapter's layout, bound by bindItem. */
    private final class ItemHolder extends AdapterViewHolder {
        ItemHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void bind(AdapterViewHolder holder, Object item, int position) {
            bindItem(holder, (T) item, position);
        }
    }

    /** The items shown, the same list as getData. */
    public List<T> getItems() {
        return data;
    }

    /** The same as setData: the list adapters that say setItems show [list] instead. */
    public void setItems(List<T> list) {
        setData(list);
    }
    /** Same as setData. */
    public void setNewData(List<T> list) {
        setData(list);
    }

    /**
     * Shows one page of a paged list: the first page replaces the items, a later page is appended.
     * When the first page is empty and the list is a ByRecyclerView, [emptyView] shows instead.
     */
    public void setPageData(boolean firstPage, List<T> list, View emptyView) {
        if (firstPage) {
            setData(list);
            if ((list == null || list.isEmpty()) && emptyView != null && recyclerView instanceof ByRecyclerView) {
                ((ByRecyclerView) recyclerView).setEmptyView(emptyView);
            }
        } else {
            addData(list);
        }
    }

    /**
     * The empty view of the ByRecyclerView this adapter is attached to (shown while the list has
     * no rows), or null when the adapter is not attached to one or the list has none.
     */
    public View getEmptyView() {
        return recyclerView instanceof ByRecyclerView ? ((ByRecyclerView) recyclerView).getEmptyView() : null;
    }
}
