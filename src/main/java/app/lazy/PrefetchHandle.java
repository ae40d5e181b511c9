/*
 * A cancellable handle for one prefetched item, keyed by index and key, that can hold a layout
 * handle. The first cancel marks it cancelled. If a layout handle is attached and state.j still
 * maps handle.b to a node, it checks the counters, shifts them, and moves that node with root.H
 * while root.r is true. It then detaches the layout handle.
 */
package app.lazy;

public final class PrefetchHandle implements Cancellable {
    public final int index;
    public final long key;
    public boolean cancelled;
    public androidx.compose.ui.layout.e0_2 layoutNode;

    public PrefetchHandle(int index, long key) {
        this.index = index;
        this.key = key;
    }

    @Override // app.lazy.Cancellable
    public final void cancel() {
        // The flag makes every later cancel call do nothing.
        if (!cancelled) {
            cancelled = true;
            androidx.compose.ui.layout.e0_2 handle = this.layoutNode;
            if (handle != null) {
                androidx.compose.ui.layout.f0_2 state = handle.a;
                state.b();
                androidx.compose.ui.node.a node = (androidx.compose.ui.node.a) state.j.remove(handle.b);
                if (node != null) {
                    if (state.m <= 0) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    androidx.compose.ui.node.a root = state.a;
                    int nodeIndex = root.p().indexOf(node);
                    int childCount = root.p().size();
                    int precomposed = state.m;
                    // The node must be among the last state.m children. For example, 10 children
                    // with m = 3 allow indexes 7 to 9.
                    if (nodeIndex < childCount - precomposed) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    state.l++;
                    precomposed--;
                    state.m = precomposed;
                    // Continuing the example with l previously 0: l becomes 1 and m becomes 2, so
                    // target = 10 − 2 − 1 = 7.
                    int target = root.p().size() - state.m - state.l;
                    root.r = true;
                    root.H(nodeIndex, target, 1);
                    root.r = false;
                    state.a(target);
                }
            }
            // This is cleared even when no node was found, so a cancelled handle keeps no layout
            // reference.
            layoutNode = null;
        }
    }
}
