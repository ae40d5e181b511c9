/*
 * Subclass of a that only passes its merger function on.
 */
package androidx.compose.ui.layout

public class p_2 constructor(
    merger: Function2<Int, Int, Int>
) : a(merger) {

}
