package app.payment.ui

import androidx.compose.animation.core.d_2
import androidx.compose.foundation.r1_2
import androidx.compose.runtime.r3_2

/**
 * Collects the values of [_stateObject] as a flow and feeds each of them
 * into [animatable] through a [DispatchingCollector].
 */
class SharingStarter(
    val _stateObject: r3_2<*>,
    val animatable: d_2<u0.c_2, *>,
) : suspend (dl.h0_2) -> Unit {
    override suspend operator fun invoke(scope: dl.h0_2) {
        val sizes = dl.j0_2.M(r1_2(_stateObject, 7))
        // Kind 0 snaps or animates animatable for each value, and its animation coroutines launch
        // in this invocation's scope.
        val collector = DispatchingCollector(0, animatable, scope)
        sizes.a(collector)
    }
}
