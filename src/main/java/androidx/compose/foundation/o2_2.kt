/*
 * Packs several two-argument callbacks into one Function2 whose behaviour a_3 selects, with c, b
 * and d holding each case's captured values. Codes 0 and 1 read both arguments as numbers, hand a
 * task to e_2.u0 on the CoroutineScope in c, and return true. Every other code reads the arguments
 * as an l_2 composer and an int and emits Compose content. It casts c and d to what that branch
 * needs, may skip the body, then calls an element renderer with flag b.
 */
package androidx.compose.foundation

import androidx.compose.runtime.c0
import androidx.compose.runtime.l_2
import app.lazy.ScrollTask
import app.ui3.CrashReporter
import com.stripe.android.uicore.elements.f4_2
import com.stripe.android.uicore.elements.h3_2
import com.stripe.android.uicore.elements.i3_2
import com.stripe.android.uicore.elements.j3_2
import com.stripe.android.uicore.elements.k3_2
import composing.ComposerSupport
import coroutines.CoroutineScope
import focus.FocusRequester
import id.Buttons
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import nodes.UiNodeSetters
import ui.modifier.Alignments
import ui.modifier.EmptyModifier
import units.UnitDefaults

class o2_2(
    @JvmField val c: Any?,
    @JvmField val b: Boolean,
    @JvmField val d: Any?,
    @JvmField val a_3: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds the code 5 variant: the function becomes c, the label becomes d and flag becomes b,
     * matching the casts in branch 5 of b().
     */
    constructor(
        function: Function0<Unit>,
        label: String,
        flag: Boolean
    ) : this(function, flag, label, 5)

    /**
     * Reorders into the primary constructor, so first lands in c and second in d for whatever code
     * kind names.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) : this(first, flag, second, kind)

    /**
     * Only codes 0 and 1 return the Boolean from a(); every other code runs b() and the call
     * returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a_3) {
            0, 1 -> return a(
                (p1 as Number).toFloat(),
                (p2 as Number).toFloat()
            )
            else -> b(p1 as l_2, (p2 as Number).toInt())
        }
        return Unit
    }

    /**
     * Both branches always return true. Code 0 builds an n2_2 from b, d, y and x, with y before x;
     * any other code passes a single delta to a ScrollTask.
     */
    fun a(x: Float, y: Float): Boolean {
        when (a_3) {
            0 -> {
                com.bumptech.glide.e_2.u0(c as CoroutineScope, null, null, n2_2(b, d as t2_2, y, x, null), 3)
                return true
            }
            else -> {
                // b selects the axis: with b true, x = 3 and y = 7 the delta is 7; with b false it
                // is 3.
                val delta = if (b) y else x
                com.bumptech.glide.e_2.u0(c as CoroutineScope, null, null, ScrollTask(d as androidx.compose.foundation.lazy.g_2, delta, null), 3)
                return true
            }
        }
    }

    /**
     * Each branch reads c as payload, d as extra and b as flag, so fields of the wrong type for
     * the chosen a_3 fail at the cast.
     */
    fun b(composer: l_2, i: Int) {
        val integer = 0
        val modifier = EmptyModifier
        val flag = b
        val extra = d
        val payload = c
        when (a_3) {
            2 -> {
                // With i = 2, i and 0xb is 2, so if composer.G() also returns true the branch only
                // calls Z() and emits nothing. With i = 3 the masked value is 3 and the body
                // always runs. Every branch opens with this same check.
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as c0
                    if (composerImpl.G()) {
                        composerImpl.Z()
                        return
                    }
                }
                val traceMarker = androidx.compose.runtime.d0.a
                val element = payload as com.stripe.android.uicore.elements.b_2
                val set = emptySet<Any>()
                val identifier = extra as com.stripe.android.uicore.elements.u0_2
                val companion = com.stripe.android.uicore.elements.u0_2.Companion
                // The renderer receives the inverse of b, so b true is passed as false; code 3
                // uses the same inversion.
                CrashReporter.render(!flag, element, set, identifier, composer, 4544)
                return
            }
            3 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as c0
                    if (composerImpl.G()) {
                        composerImpl.Z()
                        return
                    }
                }
                val traceMarker = androidx.compose.runtime.d0.a
                val section = payload as com.stripe.android.ui.core.elements.q1_2
                val controller = section.c
                // The field modifier is modifier passed through n1_2.e with 1.0f and then
                // focus.a.k with the FocusRequester from d, so d must be a FocusRequester for this
                // code.
                val fieldModifier = androidx.compose.ui.focus.a.k(
                    androidx.compose.foundation.layout.n1_2.e(modifier, 1.0f),
                    extra as FocusRequester
                )
                val set = emptySet<Any>()
                val stability = com.stripe.android.ui.core.elements.q1_2.e
                val companion = com.stripe.android.uicore.elements.u0_2.Companion
                com.stripe.android.ui.core.elements.d_2.e(controller, !flag, section, fieldModifier, set, null, 8, 2, composer, 16809024)
                return
            }
            4 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as c0
                    if (composerImpl.G()) {
                        composerImpl.Z()
                        return
                    }
                }
                val traceMarker = androidx.compose.runtime.d0.a
                val element = payload as com.stripe.android.ui.core.elements.j0_2
                // The third argument is 7 when d equals the element's a and 6 otherwise; unlike
                // codes 2 and 3, b is passed unchanged.
                f4_2.b(
                    element.c.c,
                    b,
                    if ((extra as com.stripe.android.uicore.elements.u0_2) == element.a) 7 else 6,
                    null,
                    null,
                    0,
                    0,
                    null,
                    composer,
                    8,
                    248
                )
                return
            }
            5 -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as c0
                    if (composerImpl.G()) {
                        composerImpl.Z()
                        return
                    }
                }
                val traceMarker = androidx.compose.runtime.d0.a
                val buttonModifier = androidx.compose.ui.platform.p1_2.q(modifier, "simple_dialog_confirm_button")
                val composerImpl = composer as c0
                composerImpl.f0(-1997854270)
                val function = payload as Function0<*>
                // The click wrapper is rebuilt only when h reports that the function in c changed
                // or J() returns k_2.a. The new w1_2 goes to r0; otherwise the value from J() is
                // reused, so repeated calls with the same function keep one wrapper.
                val changed = composerImpl.h(function)
                var remembered = composerImpl.J()
                if (changed || remembered === androidx.compose.runtime.k_2.a) {
                    remembered = androidx.compose.material.w1_2(function, 9)
                    composerImpl.r0(remembered)
                }
                val onClick = remembered as Function0<*>
                composerImpl.t(false)
                Buttons.textButton(
                    onClick,
                    buttonModifier,
                    false,
                    null,
                    null,
                    null,
                    com.bumptech.glide.c_2.t(
                        composerImpl,
                        1956887564,
                        androidx.compose.ui.input.pointer.q_2(2, extra as String, flag)
                    ),
                    composerImpl,
                    805306416,
                    508
                )
                return
            }
            else -> {
                if ((i and 0xb) == 2) {
                    val composerImpl = composer as c0
                    if (composerImpl.G()) {
                        composerImpl.Z()
                        return
                    }
                }
                val traceMarker = androidx.compose.runtime.d0.a
                // Taken for every code not matched above: c is the element to lay out and d is the
                // callback, which is passed only to h3_2 elements.
                val element = payload as k3_2
                val flagValue = b
                val function = extra as Function1<Boolean, Unit>
                val composerImpl = composer as c0
                composerImpl.f0(693286680)
                val arrangement = androidx.compose.foundation.layout.l_2.a
                val alignment = Alignments.verticalDefault
                val measurePolicy = androidx.compose.foundation.layout.k1_2.a(arrangement, alignment, composerImpl)
                composerImpl.f0(-1323940314)
                val keyHash = ComposerSupport.compositeKeyHash(composerImpl)
                val localMap = composerImpl.o()
                val createNode = UiNodeSetters.create
                val content = androidx.compose.ui.layout.u_2.m(modifier)
                // The node is emitted only when the composer's applier is an e_2; otherwise
                // invalidApplier runs and a NullPointerException is thrown. The nested row below
                // reuses this result rather than checking again.
                val validApplier = composerImpl.a is androidx.compose.runtime.e_2
                if (!validApplier) {
                    ComposerSupport.invalidApplier()
                    throw NullPointerException()
                }
                composerImpl.i0()
                // When M is true a node is created through n(createNode); otherwise t0() is called
                // instead, and the setter calls that follow run in both cases.
                if (composerImpl.M) {
                    composerImpl.n(createNode)
                } else {
                    composerImpl.t0()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                com.fasterxml.jackson.annotation.i0_2.i0(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocalMap = UiNodeSetters.setLocalMap
                com.fasterxml.jackson.annotation.i0_2.i0(composerImpl, localMap, setLocalMap)
                val setKeyHash = UiNodeSetters.setCompositeKeyHash
                // The key hash is written only when M is true or J() differs from keyHash, so an
                // equal hash is not rewritten.
                if (composerImpl.M || composerImpl.J() != keyHash) {
                    android.support.v4.media.d_2.y(keyHash, composerImpl, keyHash, setKeyHash)
                }
                content.invoke(android.support.v4.media.d_2.p(composerImpl, "composer", composerImpl), composerImpl, integer)
                composerImpl.f0(2058660585)
                // The element's runtime type picks one of four branches, each opened with its own
                // f0 key. A j3_2 is drawn alone, an i3_2 as a nested row, an h3_2 with the
                // callback from d, and any other type emits nothing.
                if (element is j3_2) {
                    composerImpl.f0(-1944436737)
                    f4_2.f(element as j3_2, flagValue, null, composerImpl, 0, 4)
                    composerImpl.t(false)
                } else if (element is i3_2) {
                    composerImpl.f0(-1944436596)
                    val defaultLayout = UnitDefaults.defaultLayout
                    // The nested row starts from modifier passed through b_2.q with 10 and repeats
                    // the outer node setup with its own measure policy, local map and key hash.
                    val rowModifier = androidx.compose.foundation.layout.b_2.q(modifier, 10)
                    composerImpl.f0(693286680)
                    val rowMeasurePolicy = androidx.compose.foundation.layout.k1_2.a(arrangement, alignment, composerImpl)
                    composerImpl.f0(-1323940314)
                    val rowKeyHash = ComposerSupport.compositeKeyHash(composerImpl)
                    val rowLocalMap = composerImpl.o()
                    val rowContent = androidx.compose.ui.layout.u_2.m(rowModifier)
                    if (!validApplier) {
                        ComposerSupport.invalidApplier()
                        throw NullPointerException()
                    }
                    composerImpl.i0()
                    if (composerImpl.M) {
                        composerImpl.n(createNode)
                    } else {
                        composerImpl.t0()
                    }
                    com.fasterxml.jackson.annotation.i0_2.i0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
                    com.fasterxml.jackson.annotation.i0_2.i0(composerImpl, rowLocalMap, setLocalMap)
                    if (composerImpl.M || composerImpl.J() != rowKeyHash) {
                        android.support.v4.media.d_2.y(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    rowContent.invoke(android.support.v4.media.d_2.p(composerImpl, "composer", composerImpl), composerImpl, integer)
                    composerImpl.f0(2058660585)
                    composerImpl.f0(1522205092)
                    val group = element as i3_2
                    // Each j3_2 in group.a is drawn in list order with the same flag, then group.b
                    // goes to f4_2.a; an empty list draws only group.b.
                    for (field in group.a as List<j3_2>) {
                        f4_2.f(field, flagValue, null, composerImpl, 0, 4)
                    }
                    composerImpl.t(false)
                    f4_2.a(group.b, flagValue, composerImpl, 8)
                    android.support.v4.media.d_2.C(composerImpl, false, true, false, false)
                    composerImpl.t(false)
                } else if (element is h3_2) {
                    composerImpl.f0(-1944436170)
                    f4_2.g(element as h3_2, flagValue, function, composerImpl, 8)
                    composerImpl.t(false)
                } else {
                    composerImpl.f0(-1944435873)
                    composerImpl.t(false)
                }
                android.support.v4.media.d_2.C(composerImpl, false, true, false, false)
                val traceMarkerEnd = androidx.compose.runtime.d0.a
                return
            }
        }
    }
}
