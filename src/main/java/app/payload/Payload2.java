/*
 * Plain mutable holder for a name, an untyped list and raw bytes, plus one shared read-only empty
 * list.
 */
package app.payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Payload2 {
    public String name;
    public List items;
    public byte[] bytes;

    public static final List EMPTY = Collections.unmodifiableList(new ArrayList());
}
