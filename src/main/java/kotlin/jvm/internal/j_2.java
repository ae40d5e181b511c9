/*
 * A kotlin.Function subtype that adds getArity, which returns an int.
 */
package kotlin.jvm.internal;

import kotlin.Function;

public interface j_2 extends Function {
    int getArity();
}
