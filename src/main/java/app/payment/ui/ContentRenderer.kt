/*
 * Stores a call's arguments and replays them when invoked with a composer, sending them to one of
 * three static functions picked by kind.
 */
package app.payment.ui

import androidx.compose.runtime.l_2
import kotlin.jvm.internal.Lambda
import ui.modifier.o_2

/**
 * Re-invokes one of three content functions, chosen by [kind], with
 * [modifier], [content], the composer, X([changed] or 1) and [flags].
 */
class ContentRenderer(
    val modifier: o_2,
    val content: Function2<*, *, *>,
    val changed: Int,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), Function2<l_2, Int, Unit> {
    /**
     * The incoming changedFlags is ignored; each target gets the stored changed value with bit 0
     * forced on, passed through X.
     */
    override fun invoke(composer: l_2, changedFlags: Int) {
        when (kind) {
            // Kind 0 and kind 1 have their own targets; every other kind value falls through to j.
            0 -> kotlin.jvm.internal.l_2.m(
                modifier, content, composer,
                com.bumptech.glide.d_2.X(changed or 1),
                flags,
            )
            1 -> androidx.compose.ui.layout.u_2.d(
                modifier, content, composer,
                com.bumptech.glide.d_2.X(changed or 1),
                flags,
            )
            else -> com.bumptech.glide.d_2.j(
                modifier, content, composer,
                com.bumptech.glide.d_2.X(changed or 1),
                flags,
            )
        }
    }
}
