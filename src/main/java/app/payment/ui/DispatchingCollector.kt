/*
 * Adapts one flow collector to five unrelated jobs picked by kind, reading target and payload as
 * different types in each branch, so a caller must pair each kind with matching objects or the
 * casts throw. Interaction values go to handleInteraction, which keeps a list of open interactions
 * in the holder and launches a coroutine transition whenever the current one changes. The address
 * branch fills a result builder, copies its fields into a new component and hands the finished
 * spec and form to the block's bridge. The fallback branch sends counts to the Int overload of
 * emit, which uses a shared BooleanRef as a one-shot latch.
 */
package app.payment.ui

import androidx.compose.animation.core.q1_2
import androidx.compose.runtime.r3_2
import com.google.android.gms.tasks.Task
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.addresselement.AddressLauncher.AdditionalFieldsConfiguration.FieldConfiguration
import com.stripe.android.paymentsheet.addresselement.m0_2
import com.stripe.android.paymentsheet.addresselement.n0_2
import com.stripe.android.paymentsheet.addresselement.w0_2
import com.stripe.android.paymentsheet.addresselement.y0_2
import com.stripe.android.paymentsheet.n1_2
import com.stripe.android.ui.core.elements.j3_2
import com.stripe.android.uicore.elements.PhoneNumberState
import id.k1_2
import kotlin.collections.q0_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.SharingCommand
import n.e4_2
import t5.ChatMessageMapper

/**
 * Flow collector whose behaviour is selected by [kind]:
 * 0 moves an offset animatable, 1 routes interactions to a ripple state,
 * 2 hands a Google Pay task to its launcher, 3 builds the address form,
 * anything else emits [SharingCommand.START] once a positive count arrives.
 */
class DispatchingCollector(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : kotlinx.coroutines.flow.e_2<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The incoming value must be a u0.c_2; only its a field is compared and stored.
                val nextPx = (value as u0.c_2).a
                val holder = target as androidx.compose.animation.core.d_2<u0.c_2, *>
                if (jf.f_2.U(holder.c().a) && jf.f_2.U(nextPx) &&
                    u0.c_2.e(holder.c().a) != u0.c_2.e(nextPx)
                ) {
                    // Both offsets are specified and differ on this axis: animate in a new coroutine.
                    com.bumptech.glide.e_2.u0(payload as dl.h0_2, null, null, ChatPresenter(holder, nextPx, null), 3)
                } else {
                    // When either offset fails U or both already match on this axis, the value is
                    // set directly with no coroutine launched.
                    holder.d(u0.c_2(nextPx))
                }
            }
            // Target is the ripple state holder and payload the scope that animations launch in.
            1 -> {
                val interaction = value as v.k_2
                when {
                    // Only v.p_2 passes the scope along, so it is the one interaction type here
                    // that can start coroutine work through e.
                    interaction is v.p_2 -> {
                        (target as e0.s_2).e(interaction, payload as dl.h0_2)
                    }
                    // v.q_2 and v.o_2 both hand their a field, not the interaction itself, to g.
                    interaction is v.q_2 -> (target as e0.s_2).g(interaction.a)
                    interaction is v.o_2 -> (target as e0.s_2).g(interaction.a)
                    else -> {
                        val stateHolder = target as e0.s_2
                        val holderScope = payload as dl.h0_2
                        // Every other interaction type goes to the shared list kept in the
                        // holder's a field.
                        handleInteraction(stateHolder.a, interaction, holderScope)
                    }
                }
            }
            2 -> {
                // A null task is ignored, so nothing is launched or recorded.
                val task = value as Task<*>?
                if (task != null) {
                    (target as e.d_2<Any?>).a(task, null)
                    // The task is handed to target before the view model records true under
                    // has_launched and clears p.
                    val launcher = payload as GooglePayLauncherActivity
                    val viewModel = launcher.p()
                    viewModel.k.d(true, "has_launched")
                    viewModel.p.c(null)
                }
            }
            // Value is a pair of an optional result and an optional retry flag; a null flag counts
            // as false.
            3 -> {
                val pair = value as Pair<*, *>
                val result = pair.component1() as com.stripe.android.paymentsheet.addresselement.a?
                val isRetry = (pair.component2() as Boolean?) ?: false
                // With no result, the initial values come from q0_2.e instead of being mapped.
                val addressDetails = if (result != null) ChatMessageMapper.n0(result, null) else q0_2.e()
                val block = target as y0_2
                val bridge = block.k
                val flow = payload as gk.a<*>
                val config = flow.get() as n0_2
                val coroutineScope = s2.c_2.r(block)
                // Fields e, f, g and d get fixed values here, so stripeIntent and shippingValues
                // read further down are always null and merchantName is whatever g holds from this
                // block.
                val resultBuilder = (config as yh.d_2).apply {
                    e = coroutineScope
                    f = null
                    g = ""
                    d = null
                }
                // True only when this is not a retry and the result has no b.c, for example a
                // first emission with a null result; that case builds the spec with k_2, all
                // others with l_2.
                val isEditing = !isRetry && result?.b?.c == null
                val addressConfig = block.d.b
                val onNavigation = w0_2(block)
                val fieldConfiguration = addressConfig?.e?.a
                // A missing field configuration is treated the same as OPTIONAL.
                val phoneNumberState = when (fieldConfiguration) {
                    null -> PhoneNumberState.OPTIONAL
                    FieldConfiguration.HIDDEN -> PhoneNumberState.HIDDEN
                    FieldConfiguration.OPTIONAL -> PhoneNumberState.OPTIONAL
                    FieldConfiguration.REQUIRED -> PhoneNumberState.REQUIRED
                }
                val addressSpec = if (isEditing) {
                    com.stripe.android.ui.core.elements.c_2(
                        null,
                        com.stripe.android.uicore.elements.k_2(addressConfig?.i, addressConfig?.k, phoneNumberState, onNavigation),
                        false,
                        39,
                    )
                } else {
                    com.stripe.android.ui.core.elements.c_2(
                        null,
                        com.stripe.android.uicore.elements.l_2(addressConfig?.i, addressConfig?.k, phoneNumberState, onNavigation),
                        false,
                        39,
                    )
                }
                // Restrict the spec to the configured countries, if any.
                val allowedCountryCodes = addressConfig?.c
                // The copy keeps every field of addressSpec except the second, which becomes the
                // allowed country codes; with no codes the unrestricted spec is used.
                val restrictedSpec = if (allowedCountryCodes != null) {
                    com.stripe.android.ui.core.elements.c_2(
                        addressSpec.a,
                        allowedCountryCodes,
                        addressSpec.c,
                        addressSpec.d,
                        addressSpec.e,
                        addressSpec.f,
                    )
                } else null
                // The form controls wrap exactly one spec, restricted or not.
                val controls = kotlin.collections.x_2.b(restrictedSpec ?: addressSpec)
                resultBuilder.b = j3_2(controls)
                resultBuilder.c = addressDetails
                k1_2.I(dl.h0_2::class.java, resultBuilder.e)
                k1_2.I(String::class.java, resultBuilder.g)
                val formSpec = resultBuilder.b
                val initialValues = resultBuilder.c
                val shippingValues = resultBuilder.d
                val stripeIntent = resultBuilder.f
                val merchantName = resultBuilder.g
                // The component refers to itself through g, and each remaining field is copied
                // from the builder.
                val component = e4_2()
                component.g = component
                val contextHolder = resultBuilder.a
                component.f = contextHolder
                component.a = formSpec
                component.b = merchantName
                component.c = stripeIntent
                component.d = initialValues
                component.e = shippingValues
                // Field a is not set in this block, so the object returned by flow.get must
                // already carry it.
                val applicationContext = contextHolder.a.applicationContext
                val form = ih.m_2(
                    eg.u_2(applicationContext),
                    initialValues,
                    shippingValues,
                    null,
                    merchantName,
                    ui.b_2.a,
                    n1_2(),
                    false,
                )
                // The spec and the built form reach the bridge together as one m0_2 value.
                bridge.k(m0_2(formSpec, hh.i_2(form)))
            }
            else -> {
                // The value must be a Number; toInt truncates, so 2.9 arrives as 2, and the call
                // resolves to the Int overload below.
                emit((value as Number).toInt())
            }
        }
    }

    /**
     * On the first positive [launch] count, emits [SharingCommand.START] to [payload] once.
     */
    suspend fun emit(launch: Int) {
        // The latch in target is shared across calls: counts 0, 1, 2 emit START only on 1, and
        // zero or negative counts never emit.
        when {
            launch > 0 && !(target as Ref.BooleanRef).element -> {
                (target as Ref.BooleanRef).element = true
                (payload as kotlinx.coroutines.flow.e_2<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Tracks active interactions and, when the current one changes, launches the
     * matching state-layer transition with its animation spec.
     */
    private fun handleInteraction(
        holder: androidx.compose.foundation.lazy.b0_2,
        interaction: v.k_2,
        scope: dl.h0_2,
    ) {
        val store = holder
        // This mutable list lives in the holder and persists between calls, so adds and removes
        // here build up the open interactions.
        val interactions = store.d as MutableList<v.k_2>
        // Computed once because it also picks the starting value further down.
        val isAddition = interaction is v.h_2
        when {
            // Ending interaction types remove their a field, the entry added when the matching
            // interaction began.
            isAddition -> interactions.add(interaction)
            interaction is v.i_2 -> interactions.remove(interaction.a)
            interaction is v.d_2 -> interactions.add(interaction)
            interaction is v.e_2 -> interactions.remove(interaction.a)
            interaction is v.b_2 -> interactions.add(interaction)
            interaction is v.c_2 -> interactions.remove(interaction.a)
            interaction is v.a -> interactions.remove(interaction.a)
            else -> return
        }
        // The result is compared with store.e; when it is unchanged, no transition is launched.
        val nextLifecycle = kotlin.collections.g0_2.F(interactions) as v.k_2?
        if (store.e == nextLifecycle) return

        if (nextLifecycle != null) {
            // The start value depends on the interaction just received, not on the new current
            // one; a removal that leaves another entry current starts from 0f.
            val fromElevation = when {
                isAddition -> ((store.b as r3_2<*>).value as e0.g_2).c
                interaction is v.d_2 -> ((store.b as r3_2<*>).value as e0.g_2).b
                interaction is v.b_2 -> ((store.b as r3_2<*>).value as e0.g_2).a
                else -> 0f
            }
            // The spec follows the new current entry: v.d_2 and v.b_2 share q1_2(45, ...), other
            // types use e0.t_2.a.
            val animSpec: q1_2 = when (nextLifecycle) {
                is v.h_2 -> e0.t_2.a
                is v.d_2 -> q1_2(45, androidx.compose.animation.core.z_2.c, 2)
                is v.b_2 -> q1_2(45, androidx.compose.animation.core.z_2.c, 2)
                else -> e0.t_2.a
            }
            com.bumptech.glide.e_2.u0(scope, null, null, e0.x_2(store, fromElevation, animSpec, null), 3)
        } else {
            // The list is now empty, so the exit spec is chosen by the entry that was current
            // until now; only v.b_2 gets q1_2(150, ...).
            val prevLifecycle = store.e
            val animSpec: q1_2 = when (prevLifecycle) {
                is v.h_2 -> e0.t_2.a
                is v.d_2 -> e0.t_2.a
                is v.b_2 -> q1_2(150, androidx.compose.animation.core.z_2.c, 2)
                else -> e0.t_2.a
            }
            com.bumptech.glide.e_2.u0(scope, null, null, e0.y_2(store, animSpec, null), 3)
        }
        // Updated only after launching, so the branch above can still read the previous entry and
        // the next call compares against this one.
        store.e = nextLifecycle
    }
}
