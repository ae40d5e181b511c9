/*
 * Top-level extension functions with no shared state; each works only on its receiver and
 * arguments. The longest, c, searches a modifier node's ancestors for a node holding a key: it
 * scans one layout's node chain at a time, also looks into each delegating node's delegates, and
 * falls back to the key's default. The functions e, f, g and h tag every measurable with an
 * IntrinsicMinMax and an IntrinsicWidthHeight, then pass the list to a with one side of the
 * constraints fixed. The rest forward to one call or throw.
 */
@file:JvmName("i0_2_internals")

// Members of i0_2 that only library code calls or that name classes the build does not have
// (Compose layout internals, ViewModel factory defaults, Play services internals): kept out.

package androidx.compose.ui.layout

import androidx.compose.ui.modifier.f_2
import androidx.lifecycle.r1_2
import androidx.lifecycle.v1_2
import androidx.recyclerview.widget.RecyclerView
import collection.NodeVector
import com.google.android.gms.internal.firebase_auth_api.zzxr
import com.google.android.recaptcha.internal.zzhh
import com.google.common.collect.g8_2
import java.nio.ByteBuffer
import node.DelegatingNode
import node.NodeTraversal
import eligibility.ModifierNode
import viewmodel.CreationExtras

fun B(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    androidx.compose.ui.input.key.a.a(first)
    androidx.compose.ui.input.key.a.a(second)
    androidx.compose.ui.input.key.a.a(third)
    androidx.compose.ui.input.key.a.a(fourth)
    androidx.compose.ui.input.key.a.a(fifth)
}

/**
 * Throws ClassCastException for every receiver, null included.
 */
fun g8_2?.G() {
   throw ClassCastException()
}

/**
 * The sum is a plain Int addition, so a large total wraps around instead of failing.
 */
fun Int.J(a: Int, b: Int, c: Int): Int {
   return androidx.datastore.preferences.protobuf.a0_2.v(this) + a + b + c
}

/**
 * The extras are ignored; only modelClass reaches the one-argument a.
 */
fun v1_2.a(modelClass: Class<*>, extras: CreationExtras): r1_2 {
   return a(modelClass)
}

/**
 * Throws for every modelClass, so callers must use a create path that takes extras.
 */
fun b(modelClass: Class<*>) {
   throw UnsupportedOperationException(
      "Factory.create(String) is unsupported.  This Factory requires " +
         "`CreationExtras` to be passed into `create` method."
   )
}

// Walks up the ancestors of this node and returns the value provided for [key], or the key's default.
fun f_2.c(key: androidx.compose.ui.modifier.i_2): Any? {
    // A detached node throws IllegalArgumentException before any walk starts.
    val start = (this as ModifierNode).node
    if (!start.isAttached) {
        throw IllegalArgumentException("Failed requirement.".toString())
    }
    if (!start.isAttached) {
        throw IllegalStateException("visitAncestors called on an unattached node".toString())
    }
    // The search starts at the parent, so a value held by this node itself is never returned.
    var node = start.parent
    var coordinator: androidx.compose.ui.node.a? = NodeTraversal.requireLayoutNode(this)
    while (coordinator != null) {
        // When the head's aggregateChildKindSet lacks bit 32, this layout's chain is not scanned.
        if ((coordinator.Z.head.aggregateChildKindSet and 32) != 0) {
            while (node != null) {
                if ((node.kindSet and 32) != 0) {
                    var next: ModifierNode? = node
                    var stack: NodeVector? = null
                    while (next != null) {
                        if (next is f_2) {
                            val mod = next as f_2
                            // The first matching node wins, so a nearer ancestor hides a farther
                            // one holding the same key.
                            if (mod.M().t(key)) return mod.M().B(key)
                        } else if ((next.kindSet and 32) != 0 && next is DelegatingNode) {
                            // Delegates are reached through child links, and only those with bit
                            // 32 are counted.
                            var child = (next as DelegatingNode).delegate
                            var count = 0
                            while (child != null) {
                                if ((child.kindSet and 32) != 0) {
                                    count++
                                    if (count == 1) {
                                        next = child
                                    } else {
                                        // With delegates A, B and C all matching, A first becomes
                                        // next; at B, A and then B are pushed and next is cleared;
                                        // C is pushed too. The walk then pops them from the stack.
                                        if (stack == null) stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                        if (next != null) {
                                            stack!!.add(next!!)
                                            next = null
                                        }
                                        stack!!.add(child)
                                    }
                                }
                                child = child.child
                            }
                            // Exactly one match is followed directly, without using the stack.
                            if (count == 1) continue
                        }
                        // When pop gives null, this ancestor's delegates are exhausted.
                        next = NodeTraversal.pop(stack)
                    }
                }
                node = node.parent
            }
        }
        coordinator = coordinator.t()
        // The next layout's chain is scanned from its tail.
        node = coordinator?.Z?.tail
    }
    // The default is computed anew on every miss; it is not cached.
    return key.a.invoke()
}

fun d(width: Int, height: Int, scope: m0_2, alignmentLines: Map<a, Int>, placementBlock: Function1<*, Unit>): l0_2 {
    return l0_2(width, height, scope, alignmentLines, placementBlock)
}

/**
 * f, g and h differ from e only in the IntrinsicMinMax tag and in fixing height instead of width.
 */
fun j0_2.e(scope: r_2, measurables: List<q_2>, width: Int): Int {
    val list = ArrayList<h0_2>(measurables.size)
    val size = measurables.size
    var i = 0
    while (i < size) {
        list.add(m_2(measurables[i], IntrinsicMinMax.Max, IntrinsicWidthHeight.Height))
        i++
    }
    return a(s_2(scope, scope.getLayoutDirection()), list, com.bumptech.glide.c_2.d(width, 0, 13)).height
}

/**
 * Here height is fixed and the result's a() is returned, where e returns its height.
 */
fun j0_2.f(scope: r_2, measurables: List<q_2>, height: Int): Int {
    val list = ArrayList<h0_2>(measurables.size)
    val size = measurables.size
    var i = 0
    while (i < size) {
        list.add(m_2(measurables[i], IntrinsicMinMax.Max, IntrinsicWidthHeight.Width))
        i++
    }
    return a(s_2(scope, scope.getLayoutDirection()), list, com.bumptech.glide.c_2.d(0, height, 7)).a()
}

fun j0_2.g(scope: r_2, measurables: List<q_2>, width: Int): Int {
    val list = ArrayList<h0_2>(measurables.size)
    val size = measurables.size
    var i = 0
    while (i < size) {
        list.add(m_2(measurables[i], IntrinsicMinMax.Min, IntrinsicWidthHeight.Height))
        i++
    }
    return a(s_2(scope, scope.getLayoutDirection()), list, com.bumptech.glide.c_2.d(width, 0, 13)).height
}

fun j0_2.h(scope: r_2, measurables: List<q_2>, height: Int): Int {
    val list = ArrayList<h0_2>(measurables.size)
    val size = measurables.size
    var i = 0
    while (i < size) {
        list.add(m_2(measurables[i], IntrinsicMinMax.Min, IntrinsicWidthHeight.Width))
        i++
    }
    return a(s_2(scope, scope.getLayoutDirection()), list, com.bumptech.glide.c_2.d(0, height, 7)).a()
}

fun m0_2.n(width: Int, height: Int, block: Function1<*, Unit>): k0_2 {
    return u(width, height, kotlin.collections.q0_2.e(), block)
}

fun Int.o(first: Int, second: Int): Int {
   return zzhh.zzy(this) + first + second
}

/**
 * A null receiver throws NullPointerException. putInt writes at the buffer's position and advances
 * it, and array() returns the whole backing array, not just the written bytes.
 */
fun Int?.t(mutable: ByteBuffer): zzxr {
   return zzxr.zza(mutable.putInt(this!!).array())
}

/**
 * The builder is changed in place, and the result includes anything it held before.
 */
fun RecyclerView.u(context: StringBuilder): String {
   context.append(exceptionLabel())
   return context.toString()
}
