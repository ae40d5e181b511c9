/*
 * Implements a single two-argument composable callback that takes a Composer and an int. It holds
 * three captured values, an int of changed flags and a selector, and on every call it runs one of
 * 25 numbered bodies, or a default body, chosen by sceneIndex. Most bodies cast the three captured
 * values to the types their target expects and pass them on, together with the composer and a flag
 * word derived from changedFlags. Cases 4, 6 and 7 build a layout node inline and then run child
 * content inside it. Cases 4, 5, 6, 7 and 10 first test the incoming int and may return before
 * doing any work. All fields are vals set in the constructor, so a given instance always takes the
 * same branch with the same arguments.
 */
package app.lazy

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.t2_2
import androidx.compose.material.u2_2
import androidx.compose.material.u3_2
import androidx.compose.material.y0_2
import androidx.compose.runtime.d2_2
import androidx.compose.runtime.n1_2
import androidx.compose.runtime.r3_2
import androidx.compose.ui.layout.e1_2
import androidx.compose.ui.platform.m1_2
import androidx.compose.ui.platform.r2_2
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateButtonType
import node.NodeOwner
import node.NodeUpdaters
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import ui.modifier.Modifier
import ui.modifier.HorizontalBias
import ui.modifier.EmptyModifier
import animation.AnimationHelper
import app.json.JsonUtils
import chat.ChatMessageMapper
import slot.ComposableSlot
import scene.SceneLayout
import state.LayoutState
import composable.ComposableBlock
import saveable.SaveableHolder
import saveable.SaveableHolderImpl
import graphics.ColorValue
import geometry.SizeValue
import screens.FirstSheetScreen
import screens.SecondSheetScreen
import screens.ThirdSheetScreen
import screens.FourthSheetScreen
import screens.FifthSheetScreen
import screens.SixthSheetScreen
import screens.SeventhSheetScreen
import screens.EighthSheetScreen
import screens.NinthSheetScreen

// One composable lambda shared by several call sites; sceneIndex picks which body runs.
class ContentLambda(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val changedFlags: Int,
    val sceneIndex: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The parameter i is read only by the early-return tests in cases 4, 5, 6, 7 and 10. Every
     * other branch ignores i and builds its flag word from changedFlags alone.
     */
    override fun invoke(composer: Composer, i: Int) {
        // rowScope is passed as the scope argument to the child content in cases 4 and 6.
        val rowScope = androidx.compose.foundation.layout.d0.a
        val centerVertically = HorizontalBias.align
        val emptyModifier = EmptyModifier.INSTANCE
        // topContentPadding is 0 and is passed as the int argument to measurePolicy in cases 4 and
        // 7.
        val topContentPadding = 0
        // Despite its name, emptyFooterComposable holds the Int changedFlags. Every branch derives
        // its flag argument from it by masking and shifting its bits.
        val emptyFooterComposable = changedFlags
        val headerText = capturedThird
        val lazyListState = capturedSecond
        // The captured values are renamed here but keep their Any? type. Each branch casts them to
        // its own types. If sceneIndex is paired with values of the wrong types, the cast throws a
        // ClassCastException, and a null given to a non-null cast throws as well.
        val contentPadding = capturedFirst
        // Indices 0 to 24 have explicit bodies. Any other value, including a negative one, falls
        // to the last branch, which expects a String and two Function0 callbacks.
        when (sceneIndex) {
            // This branch forwards the call straight away with no early-return test. The flag
            // argument is X applied to changedFlags with bit 0 set, so changedFlags = 4 gives
            // X(5).
            0 -> SceneLayout.render(
                contentPadding as SceneState,
                lazyListState as SceneSpec,
                headerText as e1_2,
                composer,
                com.bumptech.glide.d_2.X(1 or emptyFooterComposable)
            )

            // capturedSecond is passed uncast as the key, and headerText must be a composable
            // (Composer, Int) function.
            1 -> (contentPadding as KeyedContentHolder).keyedContent(
                lazyListState,
                headerText as Function2<Composer, Int, Unit>,
                composer,
                com.bumptech.glide.d_2.X(1 or emptyFooterComposable)
            )

            // The Modifier, the LayoutState and the child composable are passed on in that order
            // to c_2.f.
            2 -> com.bumptech.glide.c_2.f(
                contentPadding as Modifier,
                lazyListState as LayoutState,
                headerText as Function2<Composer, Int, Unit>,
                composer,
                com.bumptech.glide.d_2.X(1 or emptyFooterComposable)
            )

            // Two captured composables are passed to g_2.a, after a first argument cast to c0.
            3 -> androidx.compose.material.g_2.a(
                contentPadding as androidx.compose.foundation.layout.c0,
                lazyListState as Function2<Composer, Int, Unit>,
                headerText as Function2<Composer, Int, Unit>,
                composer,
                com.bumptech.glide.d_2.X(1 or emptyFooterComposable)
            )

            // Case 4 builds a node inline. It lays out two optional composables through g_2.a and
            // then always invokes a third composable after them.
            4 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((i and 11) == 2) {
                    val impl = composer as ComposerImpl
                    // Only when G() also returns true is Z() called and the body skipped.
                    // Otherwise execution falls through and the node is built.
                    if (impl.G()) {
                        impl.Z()
                        return
                    }
                }
                // The first two composables are nullable casts, so null is allowed for them. The
                // third is a non-null cast and throws if it is null.
                val functionEmbeddingComposable = contentPadding as Function2<Composer, Int, Unit>?
                val headerComposable = lazyListState as Function2<Composer, Int, Unit>?
                val emptyFooterComposable2 = headerText as Function2<Composer, Int, Unit>
                val impl = composer as ComposerImpl
                // This is the first of three f0 calls in this case. Together with the four t calls
                // at the end, they bracket the node and its content, so adding or removing one on
                // either side would leave them unbalanced.
                impl.f0(-483455358)
                // The measure policy result comes from l_2.c and centerVertically. It is later
                // stored on the node through NodeUpdaters.setMeasurePolicy.
                val composerImpl = androidx.compose.foundation.layout.b0_2.a(
                    androidx.compose.foundation.layout.l_2.c,
                    centerVertically,
                    composer
                )
                impl.f0(-1323940314)
                val keyHash = AnimationHelper.currentKeyHash(composer)
                val localMap = impl.o()
                val nodeFactory = NodeUpdaters.factory
                // measurePolicy is built from emptyModifier, so this node gets no extra modifier
                // elements.
                val measurePolicy = androidx.compose.ui.layout.u_2.m(emptyModifier)
                // If the composer's applier field is not of type e_2, invalidApplier is called and
                // a NullPointerException is thrown, so no node is emitted.
                if (impl.a !is androidx.compose.runtime.e_2) {
                    AnimationHelper.invalidApplier()
                    throw NullPointerException()
                }
                impl.i0()
                // When M is set, n receives the node factory. Otherwise t0 is called and no
                // factory is passed.
                if (impl.M) {
                    impl.n(nodeFactory)
                } else {
                    impl.t0()
                }
                // The measure policy and then the local map are written to the node through the
                // NodeUpdaters setters, in that order.
                com.fasterxml.jackson.annotation.i0_2.i0(
                    composer,
                    composerImpl,
                    NodeUpdaters.setMeasurePolicy
                )
                com.fasterxml.jackson.annotation.i0_2.i0(
                    composer,
                    localMap,
                    NodeUpdaters.setLocalMap
                )
                val setKeyHash = NodeUpdaters.setKeyHash
                // The key hash is written only when M is set or J() differs from the current hash.
                // An unchanged hash therefore skips this write.
                if (impl.M || impl.J() != keyHash) {
                    android.support.v4.media.d_2.y(
                        keyHash,
                        impl,
                        keyHash,
                        setKeyHash
                    )
                }
                measurePolicy.invoke(android.support.v4.media.d_2.o(composer, "composer", composer), composer, topContentPadding)
                impl.f0(2058660585)
                val functionEmbeddingComposable3 = functionEmbeddingComposable
                val functionEmbeddingComposable4 = headerComposable
                // A composable that is null is passed on as null. A non-null one is wrapped by
                // c_2.t with its own fixed key, and b_2 receives that composable, changedFlags and
                // a tag of 1 or 3.
                androidx.compose.material.g_2.a(
                    rowScope,
                    if (functionEmbeddingComposable3 != null) com.bumptech.glide.c_2.t(
                        composer,
                        620104160,
                        androidx.compose.material.b_2(functionEmbeddingComposable3, emptyFooterComposable, 1)
                    ) else null,
                    if (functionEmbeddingComposable4 != null) com.bumptech.glide.c_2.t(
                        composer,
                        1965858367,
                        androidx.compose.material.b_2(functionEmbeddingComposable4, emptyFooterComposable, 3)
                    ) else null,
                    composer,
                    6
                )
                // and 14 keeps bits 1 to 3 of changedFlags. For example, changedFlags = 7 gives 6
                // and changedFlags = 16 gives 0.
                emptyFooterComposable2.invoke(composer, emptyFooterComposable and 14)
                val lifecycleCoroutineScope2 = false
                // These four t calls take false, true, false, false, the same sequence that case 6
                // passes to C.
                impl.t(false)
                impl.t(true)
                impl.t(lifecycleCoroutineScope2)
                impl.t(lifecycleCoroutineScope2)
                return
            }

            5 -> {
                if ((i and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.G()) {
                        impl.Z()
                        return
                    }
                }
                // The packed ColorValue read from the r3_2 value is boxed and given to y0_2.a.b.
                // The single resulting entry is provided around a slot built from the
                // PaddingValues, the ComposableSlot, changedFlags and a tag of 3.
                JsonUtils.provide(
                    arrayOf<d2_2<*>>(
                        y0_2.a.b(ColorValue.box(((contentPadding as r3_2<*>).value as ColorValue).packed))
                    ),
                    com.bumptech.glide.c_2.t(
                        composer,
                        -1699085201,
                        androidx.compose.material.c0(
                            lazyListState as PaddingValues,
                            headerText as ComposableSlot,
                            emptyFooterComposable,
                            3
                        )
                    ),
                    composer,
                    56
                )
            }

            6 -> {
                if ((i and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.G()) {
                        impl.Z()
                        return
                    }
                }
                // The Modifier from capturedFirst is passed through b_2.s with 0f, u2_2.c and 1
                // before the intrinsic step below.
                val minSizeModifier = androidx.compose.foundation.layout.b_2.s(
                    contentPadding as Modifier,
                    0f,
                    u2_2.c,
                    1
                )
                val size = IntrinsicSize.Max
                // With size set to Max, the second branch runs and u0_2.c is appended after the
                // b_2.s result.
                val intrinsicModifier = when (size) {
                    IntrinsicSize.Min -> minSizeModifier.then(w0_2.c)
                    IntrinsicSize.Max -> minSizeModifier.then(u0_2.c)
                }
                val properties = androidx.compose.foundation.n_2.p(
                    intrinsicModifier,
                    lazyListState as t2_2
                )
                val content = headerText as ComposableSlot
                // shr 3 and then and 7168 move bits 13 to 15 of changedFlags into bits 10 to 12.
                // For example, 8192 becomes 1024, and 7 becomes 0.
                val shiftedFlags = emptyFooterComposable shr 3 and 7168
                val impl = composer as ComposerImpl
                impl.f0(-483455358)
                val composerImpl = androidx.compose.foundation.layout.b0_2.a(
                    androidx.compose.foundation.layout.l_2.c,
                    centerVertically,
                    composer
                )
                impl.f0(-1323940314)
                val keyHash = AnimationHelper.currentKeyHash(composer)
                val localMap = impl.o()
                val nodeFactory = NodeUpdaters.factory
                val measurePolicy = androidx.compose.ui.layout.u_2.m(properties)
                // The shl, and and or operators are evaluated left to right. Because shiftedFlags
                // only has bits 10 to 12 set, shifting it by 3 and masking with 112 gives 0. The
                // expression therefore evaluates to 6 for any input, and 6 shr 3 and 112 gives 0
                // at the measurePolicy call.
                val materializerFlags = ((shiftedFlags shl 3) and 112) shl 9 and 7168 or 6
                if (impl.a !is androidx.compose.runtime.e_2) {
                    AnimationHelper.invalidApplier()
                    throw NullPointerException()
                }
                impl.i0()
                if (impl.M) {
                    impl.n(nodeFactory)
                } else {
                    impl.t0()
                }
                com.fasterxml.jackson.annotation.i0_2.i0(
                    composer,
                    composerImpl,
                    NodeUpdaters.setMeasurePolicy
                )
                com.fasterxml.jackson.annotation.i0_2.i0(
                    composer,
                    localMap,
                    NodeUpdaters.setLocalMap
                )
                val setKeyHash = NodeUpdaters.setKeyHash
                if (impl.M || impl.J() != keyHash) {
                    android.support.v4.media.d_2.y(
                        keyHash,
                        impl,
                        keyHash,
                        setKeyHash
                    )
                }
                measurePolicy.invoke(android.support.v4.media.d_2.o(composer, "composer", composer), composer, materializerFlags shr 3 and 112)
                impl.f0(2058660585)
                // shiftedFlags shr 6 and 112 moves bits 10 to 12 down to bits 4 to 6. For example,
                // changedFlags = 8192 gives shiftedFlags 1024, which becomes 16, so the content
                // receives 6 or 16 = 22.
                content.invoke(
                    rowScope,
                    composer,
                    6 or (shiftedFlags shr 6 and 112)
                )
                // C receives false, true, false, false, matching the four t calls in case 4.
                android.support.v4.media.d_2.C(impl, false, true, false, false)
                return
            }

            7 -> {
                if ((i and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.G()) {
                        impl.Z()
                        return
                    }
                }
                // Case 7 tags emptyModifier with the label "border" and then draws through g_2.f.
                // The node's child content is optional.
                val modifier2 = androidx.compose.ui.layout.u_2.l(emptyModifier, "border")
                // Although it is named color, this value is the packed field of a SizeValue read
                // from the n1_2 value. It is passed with the shape and 5 to build the drawing
                // element.
                val color = ((contentPadding as n1_2<*>).value as SizeValue).packed
                val shape = lazyListState as PaddingValues
                val outlineDefault = u3_2.a_3
                val modifier3 = androidx.compose.ui.draw.g_2.f(
                    modifier2,
                    androidx.compose.animation.t_2(
                        color,
                        shape,
                        5
                    )
                )
                // A nullable cast is used, so a null content slot produces the node with no
                // children.
                val content = headerText as Function2<Composer, Int, Unit>?
                val impl = composer as ComposerImpl
                impl.f0(733328855)
                // Unlike cases 4 and 6, this node's measure result comes from u_2.c with the box
                // alignment and true, rather than from b0_2.a.
                val composerImpl = androidx.compose.foundation.layout.u_2.c(
                    HorizontalBias.boxAlignment,
                    true,
                    composer
                )
                impl.f0(-1323940314)
                val keyHash = AnimationHelper.currentKeyHash(composer)
                val localMap = impl.o()
                val nodeFactory = NodeUpdaters.factory
                val measurePolicy = androidx.compose.ui.layout.u_2.m(modifier3)
                if (impl.a !is androidx.compose.runtime.e_2) {
                    AnimationHelper.invalidApplier()
                    throw NullPointerException()
                }
                impl.i0()
                if (impl.M) {
                    impl.n(nodeFactory)
                } else {
                    impl.t0()
                }
                com.fasterxml.jackson.annotation.i0_2.i0(
                    composer,
                    composerImpl,
                    NodeUpdaters.setMeasurePolicy
                )
                com.fasterxml.jackson.annotation.i0_2.i0(
                    composer,
                    localMap,
                    NodeUpdaters.setLocalMap
                )
                val setKeyHash = NodeUpdaters.setKeyHash
                if (impl.M || impl.J() != keyHash) {
                    android.support.v4.media.d_2.y(
                        keyHash,
                        impl,
                        keyHash,
                        setKeyHash
                    )
                }
                measurePolicy.invoke(android.support.v4.media.d_2.o(composer, "composer", composer), composer, topContentPadding)
                impl.f0(2058660585)
                // This case makes four f0 calls, and they are closed by the C call with false,
                // false, true, false followed by one more t(false).
                impl.f0(1661576646)
                // shr 12 and 14 moves bits 13 to 15 of changedFlags into bits 1 to 3. For example,
                // changedFlags = 8192 gives 2.
                content?.invoke(composer, emptyFooterComposable shr 12 and 14)
                android.support.v4.media.d_2.C(impl, false, false, true, false)
                impl.t(false)
                return
            }

            8 -> {
                // Here bit 0 is set after X is applied, as X(flags) or 1, while the other
                // forwarding branches set it before, as X(flags or 1). For changedFlags = 0, this
                // branch passes X(0) or 1 where the others pass X(1).
                composer.let {
                    (contentPadding as ComposableBlock).call(
                        lazyListState,
                        headerText,
                        it,
                        com.bumptech.glide.d_2.X(emptyFooterComposable) or 1
                    )
                }
            }

            // capturedSecond is passed uncast as the key, followed by the content composable.
            9 -> (contentPadding as SaveableHolderImpl).saveableContent(
                lazyListState,
                headerText as Function2<Composer, Int, Unit>,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            10 -> {
                if ((i and 11) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.G()) {
                        impl.Z()
                        return
                    }
                }
                // (changedFlags shl 3 and 896) or 72 moves bits 4 to 6 of changedFlags into bits 7
                // to 9 and sets the constant bits 72. For example, changedFlags = 16 gives 128 or
                // 72 = 200, and changedFlags = 7 gives 72.
                m1_2.a(
                    contentPadding as androidx.compose.ui.platform.y_2,
                    lazyListState as androidx.compose.ui.platform.d1_2,
                    headerText as Function2<Composer, Int, Unit>,
                    composer,
                    (emptyFooterComposable shl 3 and 896) or 72
                )
            }

            // Unlike case 10, this overload of m1_2.a takes a NodeOwner and an r2_2, and it is
            // called without an early-return test.
            11 -> m1_2.a(
                contentPadding as NodeOwner,
                lazyListState as r2_2,
                headerText as Function2<Composer, Int, Unit>,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            // The navigation l_2 value and the SaveableHolder are passed before the content
            // composable.
            12 -> ChatMessageMapper.withEntry(
                contentPadding as androidx.navigation.l_2,
                lazyListState as SaveableHolder,
                headerText as Function2<Composer, Int, Unit>,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            // Cases 13 to 21 all share one shape. capturedFirst is one of nine sheet screen types,
            // capturedSecond is a c0 view model, and capturedThird is a Modifier, and each case
            // calls its screen's content method.
            13 -> (contentPadding as FirstSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            14 -> (contentPadding as SecondSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            15 -> (contentPadding as ThirdSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            16 -> (contentPadding as FourthSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            17 -> (contentPadding as FifthSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            18 -> (contentPadding as SixthSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            19 -> (contentPadding as SeventhSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            20 -> (contentPadding as EighthSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            21 -> (contentPadding as NinthSheetScreen).content(
                lazyListState as com.stripe.android.paymentsheet.viewmodels.c0,
                headerText as Modifier,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            // The button type, its String and a Function0 callback are forwarded unchanged.
            22 -> JsonUtils.mandateButton(
                contentPadding as BacsMandateButtonType,
                lazyListState as String,
                headerText as Function0<Unit>,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            // A q1_2 element, a CardBrand and a String are passed to m1_2.d.
            23 -> com.google.common.collect.m1_2.d(
                contentPadding as com.stripe.android.ui.core.elements.q1_2,
                lazyListState as CardBrand,
                headerText as String,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            // A k_2 value and two Function0 callbacks are passed to m1_2.Q, in the same order that
            // the default branch uses for m1_2.T.
            24 -> com.google.common.collect.m1_2.Q(
                contentPadding as com.stripe.android.paymentsheet.k_2,
                lazyListState as Function0<Unit>,
                headerText as Function0<Unit>,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )

            else -> com.google.common.collect.m1_2.T(
                contentPadding as String,
                lazyListState as Function0<Unit>,
                headerText as Function0<Unit>,
                composer,
                com.bumptech.glide.d_2.X(emptyFooterComposable or 1)
            )
        }
    }
}
