/*
 * Implements one flow type whose collect behavior is chosen by an integer tag fixed at
 * construction. Tags 0, 1, 2, 4 and 6 collect a single source flow into a wrapping collector built
 * from the stored object. Tags 3 and 5, and any tag outside 0 to 6, combine an array of source
 * flows through k1_2.T with a block built from that object. Every branch passes back the
 * suspension marker unchanged when the inner call suspends, and Unit otherwise.
 */
package com.google.firebase.sessions;

import androidx.compose.runtime.r3_2;

import com.stripe.android.paymentsheet.utils.FlowUtilsKt$combine$$inlined$combine$1$2;
import com.stripe.android.paymentsheet.utils.FlowUtilsKt$combine$$inlined$combine$1$3;
import com.stripe.android.uicore.utils.StateFlowsKt$combineAsStateFlow$$inlined$combine$3$2;
import com.stripe.android.uicore.utils.StateFlowsKt$combineAsStateFlow$$inlined$combine$3$3;

import id.k1_2;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2;
import kotlinx.coroutines.flow.b2_2;

public final class c0 implements kotlinx.coroutines.flow.d_2 {
    /**
     * Branch selector read by a(). Values 0 to 6 pick explicit cases, and any other value,
     * including a negative one, falls into the array-combining default.
     */
    public final int a;
    /**
     * Per-tag object given to the collector wrapper or the combine block. Its expected type
     * changes with the tag, and a() casts it to match.
     */
    public final Object c;
    /**
     * Holds a single flow for tags 0, 1, 2, 4 and 6, and an array of flows otherwise. A mismatch
     * with the tag throws ClassCastException in a().
     */
    public final Object b;

    /**
     * Stores source into b and transform into c without validation, so a tag that does not match
     * the payload only fails when a() runs.
     */
    public c0(int classId, Object source, Object transform) {
        this.a = classId;
        this.b = source;
        this.c = transform;
    }

    @Override // kotlinx.coroutines.flow.d_2
    public final Object a(kotlinx.coroutines.flow.e_2 collector, lk.a continuation) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // a selects which source flow and collector wrapper this instance uses
        switch (this.a) {
            case 0:
                Object collect = ((kotlinx.coroutines.flow.d_2) this.b).a(new b0_2(collector, (f0_2) this.c), continuation);
                // Returning the marker as is lets the caller suspend. Any other result means
                // collection finished, and Unit is returned.
                if (collect == coroutineSingletons) {
                    return collect;
                }
                return Unit.a;
            case 1:
                Object collect2 = ((kotlinx.coroutines.flow.d_2) this.b).a(new com.stripe.android.link.account.i_2(collector, (com.stripe.android.link.account.j_2) this.c), continuation);
                if (collect2 == coroutineSingletons) {
                    return collect2;
                }
                return Unit.a;
            case 2:
                Object collect3 = ((kotlinx.coroutines.flow.d_2) this.b).a(new com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2(collector, (r3_2) this.c), continuation);
                if (collect3 == coroutineSingletons) {
                    return collect3;
                }
                return Unit.a;
            case 3:
                kotlinx.coroutines.flow.d_2[] flows = (kotlinx.coroutines.flow.d_2[]) this.b;
                // Passes the continuation, a helper built from the flows, a block built from the
                // transform, the downstream collector and the flows array to k1_2.T.
                Object combined = k1_2.T(continuation, new FlowUtilsKt$combine$$inlined$combine$1$2(flows),
                        new FlowUtilsKt$combine$$inlined$combine$1$3(null, (sk.p_2) this.c), collector, flows);
                if (combined == coroutineSingletons) {
                    return combined;
                }
                return Unit.a;
            case 4:
                Object collect4 = ((kotlinx.coroutines.flow.d_2) this.b).a(new com.stripe.android.paymentsheet.viewmodels.h_2(collector, (com.stripe.android.paymentsheet.viewmodels.c0) this.c), continuation);
                if (collect4 == coroutineSingletons) {
                    return collect4;
                }
                return Unit.a;
            case 5:
                kotlinx.coroutines.flow.d_2[] flows2 = (kotlinx.coroutines.flow.d_2[]) this.b;
                Object combined2 = k1_2.T(continuation, new StateFlowsKt$combineAsStateFlow$$inlined$combine$3$2(flows2),
                        new StateFlowsKt$combineAsStateFlow$$inlined$combine$3$3(null, (sk.o_2) this.c), collector, flows2);
                if (combined2 == coroutineSingletons) {
                    return combined2;
                }
                return Unit.a;
            case 6:
                Object collect5 = ((kotlinx.coroutines.flow.d_2) this.b).a(new com.stripe.android.uicore.utils.m_2(collector, (Function1) this.c), continuation);
                if (collect5 == coroutineSingletons) {
                    return collect5;
                }
                return Unit.a;
            default:
                kotlinx.coroutines.flow.d_2[] flows3 = (kotlinx.coroutines.flow.d_2[]) this.b;
                // Unlike tags 3 and 5, this branch passes the shared b2_2.a object where those
                // pass a helper built from the flows array.
                FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2 flowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2 = new FlowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2(null, (sk.m_2) this.c);
                Object combined3 = k1_2.T(continuation, b2_2.a, flowKt__ZipKt$combine$$inlined$combineUnsafe$FlowKt__ZipKt$1$2, collector, flows3);
                if (combined3 == coroutineSingletons) {
                    return combined3;
                }
                return Unit.a;
        }
    }
}
