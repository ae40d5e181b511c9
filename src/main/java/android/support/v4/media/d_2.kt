/*
 * Top-level helpers, exposed to Java under the class name d_2, that each wrap one or a few calls:
 * composer call sequences, intrinsic size measurement, animation timing, hash combining and string
 * building. None holds state of its own. Several mutate what they receive, such as the
 * StringBuilder in B, s, t, u and v or the composer in A, C, y and z, so callers depend on their
 * call order.
 */
@file:JvmName("d_2")

package android.support.v4.media

import androidx.compose.animation.core.i_2
import androidx.compose.animation.core.t1_2
import androidx.compose.animation.core.v1_2
import androidx.compose.foundation.layout.l1_2
import androidx.compose.foundation.layout.m1_2
import androidx.compose.foundation.layout.r0_2
import androidx.compose.runtime.c0
import androidx.compose.runtime.l_2
import androidx.compose.runtime.u3_2
import androidx.compose.runtime.v2_2
import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.k0_2
import androidx.compose.ui.layout.m0_2
import androidx.compose.ui.layout.m_2
import androidx.compose.ui.layout.o0_2
import androidx.compose.ui.layout.p0_2
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.layout.s_2
import androidx.compose.ui.layout.w0_2
import androidx.compose.ui.layout.x_2

import playback.VoicePlaybackCallback

import kotlin.coroutines.CoroutineContext

import modifiers.CreateCharacterView

import chat.ChatView

// Small shared helpers for Compose layout, animation and string building.

fun A(index: Int, block: composables.ComposableBlock, state: v2_2, composer: c0, changed: Int) {
    // block runs first, and only then is changed handed to composer.f0.
    block.invoke(state, composer, index)
    composer.f0(changed)
}

fun B(value: Long, builder: StringBuilder, separator: String) {
    // Mutates builder and returns nothing.
    builder.append(ChatView.toText(value))
    builder.append(separator)
}

fun C(composer: c0, first: Boolean, second: Boolean, third: Boolean, fourth: Boolean) {
    // The four flags reach composer.t in parameter order, first through fourth.
    composer.t(first)
    composer.t(second)
    composer.t(third)
    composer.t(fourth)
}

fun D(value: Any?) {
    // Returns normally only for null; any other value throws ClassCastException. E behaves the
    // same way.
    if (value != null) {
        throw ClassCastException()
    }
}

fun E(element: CoroutineContext.Element?) {
    if (element != null) {
        throw ClassCastException()
    }
}

fun F(first: String, second: String, third: String): String {
    // r gives the same text with +, and q interleaves Ints: q("a", 1, "b", 2, "c") returns
    // "a1b2c".
    return StringBuilder(first).append(second).append(third).toString()
}

fun G(listener: l1_2, modifier: CreateCharacterView, weight: Float): CreateCharacterView {
    // listener must be an m1_2, or the cast throws ClassCastException.
    return (listener as m1_2).a(modifier, weight, true)
}

fun a(spec: v1_2, initialValue: androidx.compose.animation.core.q_2, targetValue: androidx.compose.animation.core.q_2, initialVelocity: androidx.compose.animation.core.q_2): Long {
    val k = spec.k()
    // Multiplies the sum of r() and k() by 1,000,000, so r = 300 and k = 100 give 400,000,000.
    return (spec.r() + k) * 1000000L
}

fun b(spec: t1_2, initialValue: androidx.compose.animation.core.q_2, targetValue: androidx.compose.animation.core.q_2, initialVelocity: androidx.compose.animation.core.q_2): androidx.compose.animation.core.q_2 {
    // spec.m runs first, and its result goes back into spec.f with the same three values.
    return spec.f(spec.m(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)
}

fun c(timing: i_2, playTimeNanos: Long): Boolean {
    // The check is inclusive: with c() = 500, a play time of 500 already returns true.
    return playTimeNanos >= timing.c()
}

fun d(modifier: x_2, scope: r_2, measurable: androidx.compose.ui.layout.q_2, height: Int): Int {
    // The Max-Height query returns the result's height. g differs only by Min, and e and h query
    // Width and return a().
    val m_ = m_2(measurable, o0_2.Max, p0_2.Height)
    val d: Long = com.bumptech.glide.c_2.d(height, 0, 13)
    return modifier.i(s_2(scope, scope.layoutDirection), m_, d).height
}

fun e(modifier: x_2, scope: r_2, measurable: androidx.compose.ui.layout.q_2, width: Int): Int {
    val m_ = m_2(measurable, o0_2.Max, p0_2.Width)
    val d: Long = com.bumptech.glide.c_2.d(0, width, 7)
    return modifier.i(s_2(scope, scope.layoutDirection), m_, d).a()
}

fun f(layoutModifier: r0_2, measureScope: m0_2, measurable: h0_2, constraints: Long): k0_2 {
    val k = layoutModifier.k(measureScope, measurable, constraints)
    layoutModifier.m()
    // layoutModifier.k and then m() run before measuring, and m()'s result is discarded. The
    // measured w0_ supplies both sizes to i0_2.n and is also captured in the l1_2 passed last.
    val w0_: w0_2 = measurable.p(com.bumptech.glide.c_2.w(constraints, k))
    return i0_2.n(measureScope, w0_.a_3, w0_.b, androidx.compose.animation.l1_2(4, w0_))
}

fun g(modifier: x_2, scope: r_2, measurable: androidx.compose.ui.layout.q_2, height: Int): Int {
    val m_ = m_2(measurable, o0_2.Min, p0_2.Height)
    val d: Long = com.bumptech.glide.c_2.d(height, 0, 13)
    return modifier.i(s_2(scope, scope.layoutDirection), m_, d).height
}

fun h(modifier: x_2, scope: r_2, measurable: androidx.compose.ui.layout.q_2, width: Int): Int {
    val m_ = m_2(measurable, o0_2.Min, p0_2.Width)
    val d: Long = com.bumptech.glide.c_2.d(0, width, 7)
    return modifier.i(s_2(scope, scope.layoutDirection), m_, d).a()
}

fun i(holder: androidx.compose.material.m_2, value: Float) {
    val info = holder.a
    info.j.setValue(value)
    info.k.k(0.0F)
}

fun j(first: Float, second: Float, third: Float): Int {
    // The first two values are summed and scaled before rounding, so (1.5 + 2.5) * 2 gives 8.0.
    return rounding.Rounding.round((first + second) * third)
}

fun k(value: Float, i: Int, i1: Int): Int {
    // Int arithmetic wraps on overflow. l and m apply the same step, so m(emptyList(), 0, 31) is
    // (1 + 0) * 31 = 31, because an empty List hashes to 1.
    return (java.lang.Float.floatToIntBits(value) + i) * i1
}

fun l(value: Long, i: Int, i1: Int): Int {
    return (hashing.CreateCharacterView.hash(value) + i) * i1
}

fun m(list: List<*>, i: Int, i1: Int): Int {
    return (list.hashCode() + i) * i1
}

fun n(color: Long, state: u3_2): androidx.compose.runtime.t1_2 {
    return statefactory.StateFactory.create(ChatView(color), state)
}

fun o(key: l_2, name: String, value: l_2): v2_2 {
    // The result is built from value alone, and p behaves the same way.
    return v2_2(value)
}

fun p(key: c0, name: String, value: c0): v2_2 {
    return v2_2(value)
}

fun q(first: String, firstInt: Int, second: String, secondInt: Int, third: String): String {
    return StringBuilder(first).append(firstInt).append(second).append(secondInt).append(third).toString()
}

fun r(first: String, second: String, third: String): String {
    return first + second + third
}

fun s(builder: StringBuilder, value: Float, ch: Char): String {
    // Returns the builder's whole contents and keeps them in the builder: "w=" with 1.5 and 'f'
    // becomes "w=1.5f". t, u and v follow the same pattern.
    builder.append(value)
    builder.append(ch)
    return builder.toString()
}

fun t(builder: StringBuilder, value: Int, ch: Char): String {
    builder.append(value)
    builder.append(ch)
    return builder.toString()
}

fun u(builder: StringBuilder, value: Long, text: String): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}

fun v(builder: StringBuilder, text: String, ch: Char): String {
    builder.append(text)
    builder.append(ch)
    return builder.toString()
}

fun w(text: String): StringBuilder {
    return StringBuilder().append(text)
}

fun x(first: String, second: String): Map<String, String> {
    return kotlin.collections.p0_2.c(Pair(first, second))
}

fun y(key: Int, composer: c0, changed: Int, block: VoicePlaybackCallback) {
    // key reaches composer.r0 before changed and block reach composer.b.
    composer.r0(key)
    composer.b(changed, block)
}

fun z(index: Int, function: Function2<c0, Int, *>, composer: c0, first: Boolean, second: Boolean) {
    // function runs before the two flags reach composer.t.
    function.invoke(composer, index)
    composer.t(first)
    composer.t(second)
}
