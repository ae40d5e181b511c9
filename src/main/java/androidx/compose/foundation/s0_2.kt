/*
 * Bundles unrelated short actions for Compose text, layout, semantics, accessibility and Stripe
 * payment screens behind a single Function0. The integer passed at construction picks the branch,
 * and the two untyped slots, marker and data, are cast to whatever that branch expects. invoke
 * handles the branches that produce a value and sends every other number to performAction,
 * returning Unit for those. Branches keep no state of their own; several write their output back
 * through a Ref.ObjectRef or a state holder's value, so the caller reads the result from an object
 * it supplied. A number paired with slot objects of the wrong types fails at the first cast.
 */
package androidx.compose.foundation

import achresult.CompletedResult
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.compose.foundation.text.Handle
import androidx.compose.runtime.r3_2
import androidx.compose.ui.node.LayoutNode
import com.stripe.android.payments.core.analytics.ErrorReporter.UnexpectedErrorEvent
import com.stripe.android.paymentsheet.PaymentSheetAuthenticators
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingState
import drawing.DrawSurface
import errorfactory.ApiErrors
import errorfactory.ConnectionErrors
import errorreporting.ReporterFactory
import fieldselection.SelectionManager
import formargs.FormArguments
import geometry.Bounds
import geometry.Point
import itemmodel.Item
import java.io.File
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange
import lifecyclescope.ScopeProvider
import logging.RealLogger
import modifiernode.ChainNode
import navstate.BackStackState
import packing.Packing
import places.Prediction
import prefs.PreferenceFile
import semanticsconfig.PropertySet
import sizes.PackedSize
import textinput.InputAction
import textinput.InputCommand
import textinput.InputOptions
import textinput.InputService
import textinput.InputSession
import textinput.TextValue
import textlayout.CharRange
import uinode.ChildBlock
import uinode.Coordinator
import uinode.DelegateHolder
import uinode.LayoutOwner
import uinode.LookaheadPass
import uinode.MeasurePass
import uinode.NodeTraversal
import uinode.SemanticsSource
import valuesource.ValueNode
import vectors.NodeVector
import viewactions.ActionDispatcher
import viewactions.ActionHandler
import viewactions.ActionSink
import viewactions.ItemAction
import viewactions.OnceAction
import viewport.CoordinatesNode
import viewsupport.ViewAccessibility

/**
 * Several small lambdas merged into one class; [switchingField] selects which body runs.
 */
class s0_2(
    @JvmField val switchingField: Int,
    @JvmField val marker: Any?,
    @JvmField val data: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds the semantics-walk branch (case 9): the Ref receives the collected PropertySet and
     * the node supplies the chain that is walked, so the argument order here is the reverse of the
     * primary constructor's marker/data order.
     */
    constructor(node: androidx.compose.ui.node.a, ref: Ref.ObjectRef<Any?>) : this(9, ref, node)

    /**
     * Only the numbers listed here return a computed value; any other number falls through to
     * performAction and yields Unit, so a new value-returning branch must be added here and not in
     * performAction.
     */
    override fun invoke(): Any? {
        when (switchingField) {
            1 -> {
                val itemProvider = (marker as Function0<*>).invoke() as androidx.compose.foundation.lazy.o_2
                val scrollState = data as androidx.compose.foundation.lazy.g_2
                val position: Float
                val offset: Float
                // The result is position plus offset. When the first check holds, the offset is
                // fixed at 1.0; otherwise both parts come from the inner object.
                if (scrollState.a.d()) {
                    position = (itemProvider as androidx.compose.foundation.lazy.q_2).c()
                    offset = 1.0f
                } else {
                    val inner = scrollState.a
                    offset = inner.a.b()
                    // The raw value is scaled down by 100000, so a reading of 250000 becomes 2.5
                    // before the offset is added.
                    position = inner.f() / 100000.0f
                }
                return position + offset
            }
            2 -> {
                var result: Any? = null
                // A non-null marker is returned unchanged; only when it is null is a rectangle
                // built from the origin to the current coordinates' size, and the result stays
                // null if no coordinates exist yet.
                val bounds = marker as Bounds?
                if (bounds == null) {
                    val coordinates = (data as CoordinatesNode).coordinates()
                    if (coordinates != null) {
                        val size = Packing.toSize(coordinates.k())
                        result = kotlin.jvm.internal.l_2.k(Point.ORIGIN, size)
                    }
                } else {
                    result = bounds
                }
                return result
            }
            4 -> {
                // The action from the options is wrapped in an InputAction and passed to the
                // callback. The branch always returns true, whatever the callback does.
                val onAction = (marker as androidx.compose.foundation.text.h2_2).s
                val action = (data as InputOptions).action
                onAction.invoke(InputAction(action))
                return true
            }
            5 -> {
                val manager = marker as SelectionManager
                val magnifierSize = ((data as androidx.compose.runtime.n1_2).value as PackedSize).packed
                val position: Long
                // Every early exit below yields Point.UNSPECIFIED, which callers treat as "no
                // position", so a missing drag handle, layout, text, coordinates or drag point all
                // produce that same result.
                if (manager.value().annotatedText.text.length == 0) {
                    position = Point.UNSPECIFIED
                } else {
                    val handle = manager.draggingHandle.value as Handle?
                    if (handle == null) {
                        position = Point.UNSPECIFIED
                    } else {
                        // Selection packs the start in the high 32 bits and the end in the low 32
                        // bits: a selection from 3 to 7 gives 3 for Cursor and SelectionStart and
                        // 7 for SelectionEnd.
                        val offset: Long = when (handle) {
                            Handle.Cursor, Handle.SelectionStart -> manager.value().selection shr 32
                            Handle.SelectionEnd -> manager.value().selection and 0xffffffffL
                        }
                        var transformedOffset = manager.offsetMapping.toTransformed(offset.toInt())
                        val layoutResult = manager.state?.c()?.a
                        if (layoutResult == null) {
                            position = Point.UNSPECIFIED
                        } else {
                            val text = manager.state?.a_3?.a
                            if (text == null) {
                                position = Point.UNSPECIFIED
                            } else {
                                // Clamp the offset into the text's index range
                                val range = IntRange(0, text.length - 1)
                                // The range is built from the state's text, not from the value
                                // checked above, so an empty text here still reaches this throw
                                // even when the first emptiness check passed.
                                if (range.isEmpty()) {
                                    throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
                                }
                                if (transformedOffset < 0) {
                                    transformedOffset = 0
                                } else if (transformedOffset > range.last) {
                                    transformedOffset = range.last
                                }
                                // The cursor rectangle supplies only the vertical centre; the
                                // horizontal coordinate comes from the drag position further down.
                                val cursorCenter = layoutResult.cursorBounds(transformedOffset).center()
                                val state = manager.state
                                val innerCoordinates = state?.g
                                if (state == null || innerCoordinates == null) {
                                    position = Point.UNSPECIFIED
                                } else {
                                    val textCoordinates = state.c()?.b
                                    if (textCoordinates == null) {
                                        position = Point.UNSPECIFIED
                                    } else {
                                        val dragPosition = manager.dragPosition.value as Point?
                                        if (dragPosition == null) {
                                            position = Point.UNSPECIFIED
                                        } else {
                                            val dragX = Point.x(textCoordinates.f(innerCoordinates, dragPosition.packedValue))
                                            val line = layoutResult.lineForOffset(transformedOffset)
                                            val lineStart = layoutResult.lineStart(line)
                                            val lineEnd = layoutResult.lineEnd(line, true)
                                            // Reversed is true when the selection start lies after
                                            // its end, for example start 9 and end 4, and it is
                                            // passed to both edge lookups so they measure the line
                                            // in the right direction.
                                            val reversed = (manager.value().selection shr 32).toInt() >
                                                (manager.value().selection and 0xffffffffL).toInt()
                                            val startX = com.bumptech.glide.d_2.C(layoutResult, lineStart, true, reversed)
                                            val endX = com.bumptech.glide.d_2.C(layoutResult, lineEnd, false, reversed)
                                            // Example: a line spanning x 20 to 200 with a drag at
                                            // x 300 clamps to 200. With a magnifier width of 100
                                            // (the high 32 bits of the packed size) the limit is
                                            // 50, and the gap of 100 exceeds it.
                                            val clampedX = dragX.coerceIn(Math.min(startX, endX), Math.max(startX, endX))
                                            // Hide the magnifier once the drag leaves the line by more than half its width
                                            position = if (Math.abs(dragX - clampedX) > (magnifierSize shr 32).toInt() / 2) {
                                                Point.UNSPECIFIED
                                            } else {
                                                innerCoordinates.f(textCoordinates, Packing.pack(clampedX, Point.y(cursorCenter)))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The packed coordinates are wrapped in a Point so the lambda can return them as
                // an object.
                return Point(position)
            }
            17 -> {
                val context = marker as Context
                val name = (data as PreferenceFile).name
                // The preference name and the two fixed suffix and folder strings are combined
                // into one file name.
                val fileName = Intrinsics.j(".preferences_pb", name)
                val filesDir = context.applicationContext.filesDir
                // applicationContext is used so the resulting directory is the same no matter
                // which Context was passed in.
                return File(filesDir, Intrinsics.j(fileName, "datastore/"))
            }
            19 -> {
                val executor = marker as com.stripe.android.core.networking.o_2
                val request = data as com.stripe.android.core.networking.h0_2
                val callback = com.stripe.android.core.networking.i_2.a
                // The request's URL must use https, because the connection is cast straight to
                // HttpsURLConnection; the callback then receives the raw connection and the
                // request before it is wrapped and read.
                val connection = URL(request.f()).openConnection() as HttpsURLConnection
                callback.invoke(connection, request)
                val stripeConnection = com.stripe.android.core.networking.f0_2(connection)
                val url = request.f()
                val logger = executor.e
                // runCatching captures any failure from reading the response, so the response is
                // logged at info level only when the read succeeds.
                val result = runCatching {
                    val response = stripeConnection.d()
                    (logger as RealLogger).info(response.toString())
                    response
                }
                // On success the response is returned at once; only failures continue to the
                // logging and rethrow below.
                var error = result.exceptionOrNull() ?: return result.getOrThrow()
                (logger as RealLogger).error("Exception while making Stripe API request", error)
                // Only IOExceptions are converted into a connection error carrying the URL; any
                // other throwable is rethrown as it was caught.
                if (error is IOException) {
                    error = ConnectionErrors.create(url, error)
                }
                throw error
            }
            20 -> {
                val enabled = (marker as com.stripe.android.payments.core.authentication.a).d
                val context = data as Context
                // When the flag is off, the result is an empty map without any reflection.
                val authenticators: Map<*, *> = try {
                    if (enabled) {
                        // The authenticator map is reached by reflection: the object's static
                        // INSTANCE field is read, then its get method is called on that instance
                        // and the result is cast to a Map.
                        val instance = PaymentSheetAuthenticators::class.java.getDeclaredField("INSTANCE").get(null)
                        instance.javaClass.getDeclaredMethod("get").invoke(instance) as Map<*, *>
                    } else {
                        emptyMap<Any?, Any?>()
                    }
                } catch (e: Exception) {
                    // Any exception from the reflective lookup or the cast is reported through a
                    // fresh reporter as PAYMENT_SHEET_AUTHENTICATORS_NOT_FOUND, and the branch
                    // then falls back to an empty map.
                    val reporter = ReporterFactory.create(context, emptySet<Any?>())
                    com.google.common.collect.m1_2.w1(
                        reporter,
                        UnexpectedErrorEvent.PAYMENT_SHEET_AUTHENTICATORS_NOT_FOUND,
                        ApiErrors.create(e),
                        null,
                        4
                    )
                    emptyMap<Any?, Any?>()
                }
                return authenticators
            }
            22 -> {
                val args = marker as com.stripe.android.paymentsheet.paymentdatacollection.ach.o_2
                val screenState = args.i
                // The stored screen state is passed on only when it is a CompletedResult; every
                // other state becomes null.
                val completedResult = if (screenState is CompletedResult) screenState else null
                return com.stripe.android.paymentsheet.paymentdatacollection.ach.h0_2(
                    args.a,
                    data as FormArguments,
                    args.c,
                    args.d,
                    args.e,
                    args.f,
                    args.g,
                    args.b,
                    completedResult,
                    args.h
                )
            }
            else -> {
                // Numbers that have no branch above run their side effect here, and Unit is
                // returned so the Function0 contract still holds.
                performAction()
                return Unit
            }
        }
    }

    /**
     * Runs the branches that return nothing; their results reach the caller only through the
     * marker or data objects. Any number without a case falls into the one-shot dispatch at the
     * end.
     */
    fun performAction() {
        when (switchingField) {
            // The looked-up value is stored in the caller's Ref instead of being returned.
            0 -> {
                (marker as Ref.ObjectRef<Any?>).element = NodeTraversal.valueOf(
                    data as t0_2,
                    androidx.compose.ui.layout.t0_2.a
                )
            }
            3 -> {
                val newValue = marker as TextValue
                val selection = newValue.selection
                val state = data as androidx.compose.runtime.n1_2
                // The write is skipped only when both the selection and the composition equal the
                // stored value's, so a value that differs only in text is still stored.
                if (CharRange.equal(selection, (state.value as TextValue).selection)) {
                    val composition = (state.value as TextValue).composition
                    if (newValue.composition == composition) {
                        return
                    }
                }
                state.value = newValue
            }
            6 -> {
                (marker as androidx.compose.ui.draw.c_2).x.invoke(data as androidx.compose.ui.draw.d_2)
            }
            7 -> {
                (marker as Ref.ObjectRef<Any?>).element = (data as ValueNode).currentValue()
            }
            9 -> {
                // Bit 8 of a node's kind set marks the nodes this walk handles; the head's
                // childKindSet is checked first so the whole walk is skipped when no node in the
                // chain has that bit.
                val nodes = (data as androidx.compose.ui.node.a).Z
                val mutableMark = marker as Ref.ObjectRef<Any?>
                // Walk the node chain and collect semantics from every node that provides them
                if ((nodes.head.childKindSet and 8) != 0) {
                    // The walk starts at the tail and moves through parent links toward the head.
                    var child: ChainNode? = nodes.tail
                    while (child != null) {
                        if ((child.kindSet and 8) != 0) {
                            // For each marked node, its delegates are explored depth-first with a
                            // stack of NodeVectors that is created lazily, with room for 16
                            // entries at first.
                            var targetElement: ChainNode? = child
                            var list: NodeVector? = null
                            while (targetElement != null) {
                                if (targetElement is SemanticsSource) {
                                    // A node that merges descendants replaces the Ref's contents
                                    // with a fresh PropertySet, so properties applied earlier in
                                    // the walk stay in the old set and are not carried over.
                                    if (targetElement.mergesDescendants()) {
                                        val config = PropertySet()
                                        mutableMark.element = config
                                        config.mergingDescendants = true
                                    }
                                    if (targetElement.clearsDescendants()) {
                                        (mutableMark.element as PropertySet).clearing = true
                                    }
                                    // Clearing and applyTo both cast the Ref's contents to a
                                    // non-null PropertySet, so the Ref must already hold one
                                    // unless this node merges descendants.
                                    targetElement.applyTo(mutableMark.element as PropertySet)
                                } else if ((targetElement.kindSet and 8) != 0 && targetElement is DelegateHolder) {
                                    // Only delegates that have bit 8 are counted; delegates
                                    // without it are stepped over through their child links.
                                    var delegate: ChainNode? = targetElement.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            // The first marked delegate is held directly. Once a
                                            // second appears, both the held one and each later
                                            // delegate go on the stack instead.
                                            if (++count == 1) {
                                                targetElement = delegate
                                            } else {
                                                if (list == null) {
                                                    list = NodeVector(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (targetElement != null) {
                                                    list.add(targetElement)
                                                    targetElement = null
                                                }
                                                list.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one marked delegate, the loop goes straight on
                                    // to it without touching the stack.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Otherwise the next node to visit is popped from the stack, and
                                // the inner loop ends when the pop yields null.
                                targetElement = NodeTraversal.pop(list)
                            }
                        }
                        child = child.parent
                    }
                }
            }
            10 -> {
                val node = marker as LookaheadPass
                val requester = node.layoutState
                // The order counter restarts at zero so this placement pass assigns each child's
                // order afresh.
                requester.nextLookaheadOrder = 0
                // Remember each child's place order before placing, then notify children left unplaced
                val children = requester.layoutNode.w()
                val size = children.size
                if (size > 0) {
                    val items = children.items
                    var i = 0
                    do {
                        val childMeasureScope = (items[i] as androidx.compose.ui.node.a).L0.lookaheadPass!!
                        // The old order is saved before it is overwritten, so it can be compared
                        // after placement.
                        childMeasureScope.previousPlaceOrder = childMeasureScope.placeOrder
                        // Int.MAX_VALUE serves as the "not placed" marker; a child placed during
                        // placeChildren gets a real order, and an unplaced child keeps this value.
                        childMeasureScope.placeOrder = Int.MAX_VALUE
                        if (childMeasureScope.usage == LayoutNode.UsageByParent.InLayoutBlock) {
                            childMeasureScope.usage = LayoutNode.UsageByParent.NotUsed
                        }
                    } while (++i < size)
                }
                // The start and end child callbacks bracket placement, so the reset above has to
                // come before the start call and the check below has to come after placement.
                node.forEachChild(ChildBlock.LOOKAHEAD_START)
                (data as LayoutOwner).result().placeChildren()
                val children2 = node.layoutState.layoutNode.w()
                val size2 = children2.size
                if (size2 > 0) {
                    val items2 = children2.items
                    var i = 0
                    do {
                        val layoutState = (items2[i] as androidx.compose.ui.node.a).L0.lookaheadPass!!
                        val previous = layoutState.previousPlaceOrder
                        val current = layoutState.placeOrder
                        // Example: a child placed at order 2 last time and not placed now has
                        // previous 2 and current MAX_VALUE, so it is notified. A child that was
                        // already unplaced has both values at MAX_VALUE and is not notified again.
                        if (previous != current && current == Int.MAX_VALUE) {
                            layoutState.onNotPlaced()
                        }
                    } while (++i < size2)
                }
                // Every child with a lookahead pass is visited, so the !! casts fail if any child
                // lacks one.
                node.forEachChild(ChildBlock.LOOKAHEAD_END)
            }
            11 -> {
                val node = marker as MeasurePass
                val requester = node.layoutState
                // This mirrors the lookahead branch for the main measure pass, with the same
                // reset, sentinel and bracketing callbacks.
                requester.nextMeasureOrder = 0
                val children = requester.layoutNode.w()
                val size = children.size
                if (size > 0) {
                    val items = children.items
                    var i = 0
                    do {
                        val lookaheadState = (items[i] as androidx.compose.ui.node.a).L0.measurePass
                        lookaheadState.previousPlaceOrder = lookaheadState.placeOrder
                        lookaheadState.placeOrder = Int.MAX_VALUE
                        if (lookaheadState.usage == LayoutNode.UsageByParent.InLayoutBlock) {
                            lookaheadState.usage = LayoutNode.UsageByParent.NotUsed
                        }
                    } while (++i < size)
                }
                node.forEachChild(ChildBlock.MEASURE_START)
                (data as androidx.compose.ui.node.a).Z.innerCoordinator.result().placeChildren()
                val parent = node.layoutState.layoutNode
                val children2 = parent.w()
                val size2 = children2.size
                if (size2 > 0) {
                    val items2 = children2.items
                    var i = 0
                    do {
                        val child = items2[i] as androidx.compose.ui.node.a
                        // Any difference between the saved order and the child's current value
                        // triggers the two parent calls, whether or not the child ended up placed.
                        if (child.L0.measurePass.previousPlaceOrder != child.u()) {
                            parent.J()
                            parent.z()
                            // The not-placed notification fires only when the child still holds
                            // the MAX_VALUE sentinel after placement.
                            if (child.u() == Int.MAX_VALUE) {
                                child.L0.measurePass.onNotPlaced()
                            }
                        }
                    } while (++i < size2)
                }
                // The end callback runs after every child has been checked.
                node.forEachChild(ChildBlock.MEASURE_END)
            }
            12 -> {
                (marker as Coordinator).draw(data as DrawSurface)
            }
            13 -> {
                val owner = marker as androidx.compose.ui.platform.y_2
                val handler: ViewGroup = owner.`getAndroidViewsHandler$ui_release`()
                val holder = data as androidx.compose.ui.viewinterop.j_2
                // The holder leaves the view hierarchy with removeViewInLayout, which does not
                // request a new layout pass.
                handler.removeViewInLayout(holder)
                val map = owner.`getAndroidViewsHandler$ui_release`().layoutNodeToHolder
                // Removing the holder's entry returns its layout node, which is then used as the
                // key for removing the reverse entry. If the holder had no entry, the lookup key
                // is null.
                val layoutNode = owner.`getAndroidViewsHandler$ui_release`().holderToLayoutNode.remove(holder)
                com.stripe.android.ui.core.elements.d_2.u(map)
                map.remove(layoutNode)
                // The detached holder is given importance 0 through the accessibility helper.
                ViewAccessibility.setImportance(holder, 0)
            }
            14 -> {
                val canvas = marker as androidx.compose.ui.platform.n2_2
                val finalForZ = canvas.e
                val finalForX = canvas.f
                val rect = canvas.c
                val horizontalStartWhenNotTyped = canvas.d
                // Each delta is the current scroll value minus the last one recorded. For example,
                // a stored 10 and a current 25 give 15, and a missing stored value gives 0.
                val deltaX = if (finalForZ != null && rect != null) {
                    (finalForZ.value.invoke() as Number).toFloat() - rect
                } else {
                    0.0f
                }
                val deltaY = if (finalForX != null && horizontalStartWhenNotTyped != null) {
                    (finalForX.value.invoke() as Number).toFloat() - horizontalStartWhenNotTyped
                } else {
                    0.0f
                }
                // An event is sent only when a delta is non-zero, so the first call, where nothing
                // is stored yet, only records a baseline.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val accessibility = data as androidx.compose.ui.platform.n0_2
                    val semanticsId = accessibility.C(canvas.a)
                    // The node's id is resolved first because both calls here address the node by
                    // that id rather than by the object.
                    androidx.compose.ui.platform.n0_2.H(accessibility, semanticsId, 2048, 1, 8)
                    val event: AccessibilityEvent = accessibility.m(semanticsId, 4096)
                    if (finalForZ != null) {
                        event.scrollX = (finalForZ.value.invoke() as Number).toFloat().toInt()
                        event.maxScrollX = (finalForZ.maxValue.invoke() as Number).toFloat().toInt()
                    }
                    if (finalForX != null) {
                        event.scrollY = (finalForX.value.invoke() as Number).toFloat().toInt()
                        event.maxScrollY = (finalForX.maxValue.invoke() as Number).toFloat().toInt()
                    }
                    // The scroll delta setters exist only from API 28, so on older devices the
                    // event carries positions but no deltas.
                    if (Build.VERSION.SDK_INT >= 28) {
                        androidx.compose.ui.platform.c0.a(event, deltaX.toInt(), deltaY.toInt())
                    }
                    accessibility.F(event)
                }
                // Current values are stored after any event has been sent, so the next call
                // measures from this point. Values are reread rather than reusing the deltas.
                if (finalForZ != null) {
                    canvas.c = finalForZ.value.invoke() as Float?
                }
                if (finalForX != null) {
                    canvas.d = finalForX.value.invoke() as Float?
                }
            }
            15 -> {
                val bitmapFlag = marker as androidx.compose.ui.platform.a
                bitmapFlag.removeOnAttachStateChangeListener(data as androidx.compose.ui.platform.t2_2)
            }
            // The listener is removed only from this view; no other cleanup happens here.
            16 -> {
                (marker as androidx.lifecycle.w_2).b(data as androidx.lifecycle.e0_2)
            }
            // The entry is popped with the flag false.
            18 -> {
                (marker as BackStackState).pop(data as androidx.navigation.l_2, false)
            }
            21 -> {
                // The view model's scope and a task built from the view model and the chosen
                // prediction are handed to u0; the null arguments are passed as given.
                val viewModel = marker as com.stripe.android.paymentsheet.addresselement.i0_2
                val prediction = data as Prediction
                com.bumptech.glide.e_2.u0(
                    ScopeProvider.scopeOf(viewModel),
                    null,
                    null,
                    com.stripe.android.paymentsheet.addresselement.h0_2(viewModel, prediction, null),
                    3
                )
            }
            23 -> {
                (marker as Function1<Any?, Any?>).invoke(
                    data as com.stripe.android.paymentsheet.paymentdatacollection.ach.f0_2
                )
            }
            24 -> {
                (marker as Function1<Any?, Any?>).invoke(
                    com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.r_2(
                        (data as com.stripe.android.ui.core.elements.q1_2).c.i.a.value as String
                    )
                )
            }
            25 -> {
                // Work is done only when the current polling state is Failed; every other state
                // leaves this branch doing nothing.
                if (((data as r3_2).value as com.stripe.android.paymentsheet.paymentdatacollection.polling.s_2).c ==
                    PollingState.Failed
                ) {
                    ((marker as PollingActivity).d_3.value as com.stripe.android.paymentsheet.paymentdatacollection.polling.f0_2).e()
                }
            }
            26 -> {
                // Only the a field of the current state value is carried into the event given to
                // the handler.
                val handler = marker as com.stripe.android.paymentsheet.ui.f_2
                val event = com.stripe.android.paymentsheet.ui.e_2(
                    ((data as r3_2).value as com.stripe.android.paymentsheet.ui.a).a
                )
                (handler as com.stripe.android.paymentsheet.ui.b0_2).a(event)
            }
            27 -> {
                // The keyboard is hidden only when a session exists, but the callback in data runs
                // either way, after any hide command has been sent.
                val keyboardHelper = marker as InputSession?
                if (keyboardHelper != null) {
                    (keyboardHelper.service as InputService).send(InputCommand.HideKeyboard)
                }
                (data as Function0<*>).invoke()
            }
            28 -> {
                (marker as ActionHandler).handle(ItemAction((data as Item).value))
            }
            else -> {
                // Any number without a case above lands here, so an unhandled number quietly
                // becomes this one-shot dispatch.
                val state = data as androidx.compose.runtime.n1_2
                // Dispatch only once, then remember that it happened
                if (!(state.value as Boolean)) {
                    val sink = marker as ActionSink
                    (sink as ActionDispatcher).dispatch(OnceAction.INSTANCE)
                    // The flag is set only after the dispatch returns, so if the dispatch throws,
                    // the flag stays false and a later call dispatches again.
                    state.value = true
                }
            }
        }
    }
}
