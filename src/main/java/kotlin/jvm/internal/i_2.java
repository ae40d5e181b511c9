/*
 * Interface with a single method, a, whose result is a kotlin.Function.
 */
package kotlin.jvm.internal;

import kotlin.Function;

public interface i_2 {
    Function a();
}
