/*
 * An immutable run of size items that starts at the flat index startIndex and carries its content.
 * The constructor rejects a negative startIndex and any size below 1.
 */
package app.lazy;

import com.google.common.collect.xa_2;

public final class LazyListInterval {
    public final int startIndex;
    public final Object content;
    public final int size;

    public LazyListInterval(int startIndex, int size, androidx.compose.foundation.lazy.j_2 content) {
        this.startIndex = startIndex;
        this.size = size;
        this.content = content;
        if (startIndex < 0) {
            String str = xa_2.m("startIndex should be >= 0, but was ", startIndex);
            throw new IllegalArgumentException(str.toString());
        }
        if (size <= 0) {
            String str2 = xa_2.m("size should be >0, but was ", size);
            throw new IllegalArgumentException(str2.toString());
        }
    }
}
