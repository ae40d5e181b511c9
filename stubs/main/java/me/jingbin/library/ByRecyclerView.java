// Stand-in for me.jingbin.library.ByRecyclerView (youlookwhat/ByRecyclerView, served by no registry
// here): a RecyclerView whose adapter is wrapped with header views, an empty (state) view and a
// load-more footer, and which reports item, item-child and long clicks and load-more requests to
// listeners. Only what this app calls is here; pull-to-refresh is left to SmartRefreshLayout, so
// setRefreshEnabled only records the flag. Positions given to listeners are the wrapped adapter's
// own positions (headers not counted).
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sits between RecyclerView and the app's adapter: setAdapter swaps in a WrapAdapter that gives
 * each header the view type TYPE_HEADER_BASE minus its index, so header 2 is -10002, and gives the
 * state view and footer two fixed negative types, all spanning the full row in grid and staggered
 * layouts. Scrolling down or right runs checkLoadMore, which asks the listener for a page once the
 * last visible position reaches the last wrapped item, and sets loadingMore so later scrolls do
 * not ask again. loadingMore is cleared by loadMoreComplete, loadMoreEnd, turning load-more off,
 * or the inner adapter reporting a change or insertion; only loadMoreComplete clears noMoreData.
 */
public class ByRecyclerView extends RecyclerView {

    /** A tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** A long press on a row. */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /** A tap on a child view that the row's holder registered with addOnClickListener(id). */
    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    /** The list was scrolled to its end while load-more is on and not already loading. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_HEADER_BASE = -10000;
    private static final int TYPE_STATE = -1000;
    private static final int TYPE_LOAD_MORE = -1001;

    private final List<View> headerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private View stateView;
    private boolean stateViewEnabled;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean noMoreData;
    private BaseLoadMore loadMoreView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public ByRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ByRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    // ---- adapter ----

    /** Wraps [adapter] with this list's headers, state view and load-more footer. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter given to setAdapter (not the wrapper). */
    @Nullable
    @Override
    public Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    // ---- headers ----

    public void addHeaderView(View header) {
        headerViews.add(header);
        if (wrapAdapter != null) {
            wrapAdapter.notifyItemInserted(headerViews.size() - 1);
        }
    }

    public void removeHeaderView(View header) {
        int index = headerViews.indexOf(header);
        if (index >= 0) {
            headerViews.remove(index);
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRemoved(index);
            }
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    // ---- state (empty) view ----

    public void setEmptyView(@LayoutRes int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    /** Shown instead of rows while the state view is enabled and the adapter has no items. */
    public void setEmptyView(View view) {
        stateView = view;
        stateViewEnabled = true;
        notifyWrapper();
    }

    /** The view set by setEmptyView, or null. */
    @Nullable
    public View getEmptyView() {
        return stateView;
    }

    public void setStateViewEnabled(boolean enabled) {
        if (stateViewEnabled != enabled) {
            stateViewEnabled = enabled;
            notifyWrapper();
        }
    }

    // ---- refresh / load more ----

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            if (!enabled) {
                loadingMore = false;
            }
            notifyWrapper();
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** Replaces the default footer. */
    public void setLoadingMoreView(BaseLoadMore view) {
        loadMoreView = view;
        notifyWrapper();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (listener != null && !loadMoreEnabled) {
            setLoadMoreEnabled(true);
        }
    }

    /** The page asked for has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        loadingMore = false;
        noMoreData = false;
        footer().setState(BaseLoadMore.STATE_COMPLETE);
    }

    /** There is nothing more to load: the footer says so and stops asking. */
    public void loadMoreEnd() {
        loadingMore = false;
        noMoreData = true;
        footer().setState(BaseLoadMore.STATE_NO_MORE);
    }

    // ---- click listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * Reports a tap on [view], a child of one of this list's rows, to the child-click listener with the
     * row's adapter position. Holders call this for the ids they registered.
     */
    public void performItemChildClick(View view, ViewHolder holder) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position != NO_POSITION) {
            onItemChildClickListener.onItemChildClick(view, position);
        }
    }

    // ---- internals ----

    private int dataPosition(ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == NO_POSITION) {
            position = holder.getAbsoluteAdapterPosition();
        }
        return position == NO_POSITION ? NO_POSITION : position - headerViews.size();
    }

    private BaseLoadMore footer() {
        if (loadMoreView == null) {
            loadMoreView = new SimpleLoadMoreView(getContext());
        }
        return loadMoreView;
    }

    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loadingMore || noMoreData || onLoadMoreListener == null || wrapAdapter == null
                || wrapAdapter.innerCount() == 0) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        int last = NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        if (last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            footer().setState(BaseLoadMore.STATE_LOADING);
            onLoadMoreListener.onLoadMore();
        }
    }

    private static final class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Headers, then the inner adapter's rows (or the state view), then the load-more footer. */
    private final class WrapAdapter extends Adapter<ViewHolder> {
        @SuppressWarnings("rawtypes")
        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                onInnerDataArrived();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onInnerDataArrived();
                // the state view, when shown, gives way to the rows
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (innerCount() == 0) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        @SuppressWarnings({"rawtypes", "unchecked"})
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        @SuppressWarnings("unchecked")
        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        int innerCount() {
            return inner.getItemCount();
        }

        private void onInnerDataArrived() {
            if (loadingMore) {
                loadingMore = false;
                footer().setState(noMoreData ? BaseLoadMore.STATE_NO_MORE : BaseLoadMore.STATE_COMPLETE);
            }
        }

        private boolean showsState() {
            return stateViewEnabled && stateView != null && innerCount() == 0;
        }

        private boolean showsFooter() {
            return loadMoreEnabled && innerCount() > 0;
        }

        private boolean isFixed(int viewType) {
            return viewType <= TYPE_HEADER_BASE || viewType == TYPE_STATE || viewType == TYPE_LOAD_MORE;
        }

        @Override
        public int getItemCount() {
            int count = headerViews.size() + (showsState() ? 1 : innerCount());
            return showsFooter() ? count + 1 : count;
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                return TYPE_HEADER_BASE - position;
            }
            if (showsState()) {
                return TYPE_STATE;
            }
            int inPosition = position - headers;
            if (inPosition >= innerCount()) {
                return TYPE_LOAD_MORE;
            }
            return inner.getItemViewType(inPosition);
        }

        @Override
        public long getItemId(int position) {
            int inPosition = position - headerViews.size();
            if (position < headerViews.size() || showsState() || inPosition >= innerCount()) {
                return NO_ID;
            }
            return inner.getItemId(inPosition);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType <= TYPE_HEADER_BASE) {
                return new FixedViewHolder(detached(headerViews.get(TYPE_HEADER_BASE - viewType)));
            }
            if (viewType == TYPE_STATE) {
                return new FixedViewHolder(detached(stateView));
            }
            if (viewType == TYPE_LOAD_MORE) {
                return new FixedViewHolder(detached(footer()));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            int inPosition = position - headerViews.size();
            inner.onBindViewHolder(holder, inPosition);
            bindRowClicks(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedViewHolder) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerViews.size(), payloads);
            bindRowClicks(holder);
        }

        private void bindRowClicks(final ViewHolder holder) {
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int position = dataPosition(holder);
                    if (onItemClickListener != null && position != NO_POSITION) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }
            if (onItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(v -> {
                    int position = dataPosition(holder);
                    if (onItemLongClickListener == null || position == NO_POSITION) {
                        return false;
                    }
                    onItemLongClickListener.onItemLongClick(v, position);
                    return true;
                });
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof FixedViewHolder) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
                return;
            }
            inner.onViewAttachedToWindow(holder);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (isFixed(getItemViewType(position))) {
                            return grid.getSpanCount();
                        }
                        return rows == null ? 1 : rows.getSpanSize(position - headerViews.size());
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /** The footer used when no loading-more view is set: a line of text for each state. */
    private static final class SimpleLoadMoreView extends BaseLoadMore {
        private final android.widget.TextView text;

        SimpleLoadMoreView(Context context) {
            super(context);
            text = new android.widget.TextView(context);
            text.setGravity(android.view.Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setState(STATE_COMPLETE);
        }

        @Override
        public void setState(int state) {
            text.setText(state == STATE_LOADING ? "Loading…" : state == STATE_NO_MORE ? "No more" : "");
            text.setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        }
    }
}
