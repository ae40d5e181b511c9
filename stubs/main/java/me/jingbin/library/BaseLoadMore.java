// Stand-in for the load-more footer base of me.jingbin.library (see ByRecyclerView beside it): the
// view a ByRecyclerView shows below its rows, told which state the list's loading is in.
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class BaseLoadMore extends LinearLayout {
    /** A page is being loaded. */
    public static final int STATE_LOADING = 0;
    /** The last page asked for has arrived. */
    public static final int STATE_COMPLETE = 1;
    /** There are no more pages. */
    public static final int STATE_NO_MORE = 2;

    public BaseLoadMore(Context context) {
        this(context, null);
    }

    public BaseLoadMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public abstract void setState(int state);
}
