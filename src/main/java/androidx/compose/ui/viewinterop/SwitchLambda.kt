/*
 * A single Function0 implementation that dispatches on the integer kind: each kind casts target to
 * one expected type and then reads a value, builds an object or runs a side effect. invoke handles
 * most kinds itself. It sends kinds 0, 4, 7, 11, 19–22, 26 and 27 to invokeAction, which returns
 * Unit, and kinds 1, 25 and 28 to booleanValue. The two constructor fields are the only state. If
 * a kind is paired with a target of a different type, the cast fails with ClassCastException, so
 * callers must keep kind and target consistent.
 */
package androidx.compose.ui.viewinterop

import android.database.sqlite.SQLiteOpenHelper
import android.widget.FrameLayout
import androidx.compose.ui.window.u_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.h0_2
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.f0_2
import androidx.lifecycle.j1_2
import androidx.lifecycle.l1_2
import androidx.lifecycle.o1_2
import androidx.lifecycle.z1_2
import androidx.navigation.c0
import androidx.navigation.d0
import app.cardmetadata.CountdownTimerTask
import app.cardmetadata.EmptyMetadataSource
import app.cardmetadata.ItemInfo
import app.cardmetadata.MetadataRepositoryFactory
import app.cardmetadata.MetadataSource
import app.cardmetadata.MetadataStore
import app.cardmetadata.RemoteMetadataSource
import app.cardmetadata.StaticMetadataSource
import app.cardscan.databinding.StripeActivityCardScanBinding
import app.challenge.databinding.StripeChallengeSubmitDialogBinding
import app.elements.ClickableElement
import app.form.ActionHolder
import app.holder.TypedHolder
import app.network.AnalyticsRequestFactory
import app.network.ApiRepository
import app.payment.ValueSupplier
import app.provider.StringProvider
import app.session.AnonymousSession
import app.session.IdentifiedSession
import app.session.SessionState
import app.sheet.SheetController
import app.sqlite.DatabaseOpenHelper
import app.sqlite.FrameworkOpenHelper
import app.state.StateHolder
import app.store.PrimaryStore
import app.store.SecondaryStore
import app.store.SwitchSource
import app.values.NamedValue
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.common.reflect.k0_2
import com.google.firebase.messaging.t_2
import com.google.firebase.sessions.k_2
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.paymentsheet.addresselement.y0_2
import com.stripe.android.paymentsheet.ui.a3_2
import com.stripe.android.paymentsheet.ui.o4_2
import com.stripe.android.paymentsheet.ui.x2_2
import com.stripe.android.ui.core.cardscan.CardScanActivity
import com.stripe.android.ui.core.elements.w1_2
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.v2_2
import org.json.JSONObject
import xyz.valsazo.gptx.R

// Shared Function0 whose behaviour is selected by [kind] and applied to [target].
class SwitchLambda(val target: Any?, val kind: Int) : Function0<Any?> {

    /**
     * For kind 1, the && short-circuits, so the result is true only when u_2.h(popup) is non-null
     * and popupContentSize is also non-null. Kind 25 reads the field k directly. Every other kind,
     * including 28 from invoke, reads StateHolder.state.value. A null or non-Boolean value there
     * throws on the cast.
     */
    fun booleanValue(): Boolean {
        return when (kind) {
            1 -> {
                val popup = target as u_2
                u_2.h(popup) != null && popup.popupContentSize != null
            }
            25 -> (target as w1_2).k
            else -> (target as StateHolder).state.value as Boolean
        }
    }

    /**
     * The runtime type of the result depends on kind (a Boolean, File, Long, Unit, binding, helper
     * and so on), so each caller must know which kind it created and cast the result to match.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // invokeAction returns Unit, so these kinds only cause side effects and yield Unit.
            0, 4, 7, 11, 19, 20, 21, 22, 26, 27 -> invokeAction()
            1, 25, 28 -> booleanValue()
            2 -> {
                val dataStore = target as h0_2
                val file = dataStore.a.invoke() as File
                val absolutePath = file.absolutePath
                // The membership check and the add run under one lock on h0_2.k, so two concurrent
                // calls for the same absolute path cannot both pass. The second call throws
                // IllegalStateException from check. The path is added and never removed here.
                synchronized(h0_2.k) {
                    val activeFiles = h0_2.j
                    check(!activeFiles.contains(absolutePath)) { "There are multiple DataStores active for the same file: ${file}. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)." }
                    activeFiles.add(absolutePath)
                }
                // Returns the File itself, not the absolute path that was recorded.
                file
            }
            3 -> (target as f0_2).defaultViewModelProviderFactory
            5 -> {
                val owner = target as z1_2
                // Requests an o1_2 by class under a fixed key string, then casts the result to
                // o1_2.
                k0_2(owner, l1_2(0)).o(o1_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as o1_2
            }
            6 -> {
                target as androidx.navigation.q_2
                // The target is only cast and its value is unused; the result is a new d0.
                d0()
            }
            8 -> (target as NamedValue).get()
            9 -> {
                val config = target as DatabaseOpenHelper
                val helper: SQLiteOpenHelper
                // Named databases may be placed in the no-backup directory under an absolute path
                if (config.name != null && config.useNoBackupDirectory) {
                    val noBackupFilesDir = config.context.noBackupFilesDir
                    val name = config.name
                    val file = File(noBackupFilesDir, name)
                    // Because the path is absolute and inside noBackupFilesDir, the database is
                    // placed there instead of being resolved by name alone.
                    helper = FrameworkOpenHelper(config.context, file.absolutePath, TypedHolder(null, 16), config.callback, config.allowDataLossOnRecovery)
                } else {
                    // Reached when name is null or useNoBackupDirectory is false; the name is
                    // passed through unchanged, null included.
                    helper = FrameworkOpenHelper(config.context, config.name, TypedHolder(null, 16), config.callback, config.allowDataLossOnRecovery)
                }
                // The write-ahead logging setting is applied on both branches before the helper is
                // returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                helper
            }
            10 -> (target as JSONObject).optLong("timestamp", -1L)
            12 -> {
                // The same store instance is passed to the in-memory source, the remote source and
                // the final task, so all of them share one store.
                val store = MetadataStore()
                val inMemorySource = ItemInfo(store)
                val factory = target as MetadataRepositoryFactory
                // runCatching catches any exception from the key lookup. Both outcomes are logged:
                // success with the key itself, failure with the placeholder "pk_undefined".
                val keyResult = runCatching {
                    k_2.j(factory.appContext).a
                }.onSuccess { publishableKey ->
                    factory.logEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable, publishableKey)
                }.onFailure {
                    factory.logEvent(PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable, "pk_undefined")
                }
                // The remote source is chosen only when the lookup succeeded, so getOrThrow on the
                // next line cannot throw. A failed lookup falls back to EmptyMetadataSource.
                val remoteSource: MetadataSource = if (keyResult.exceptionOrNull() == null) {
                    val publishableKey = keyResult.getOrThrow()
                    RemoteMetadataSource(
                        ApiRepository(factory.appContext, ValueSupplier(publishableKey, 2)),
                        com.stripe.android.core.networking.e_2(publishableKey),
                        store,
                        com.stripe.android.core.networking.m_2(),
                        AnalyticsRequestFactory(factory.appContext, publishableKey)
                    )
                } else {
                    EmptyMetadataSource()
                }
                // The sources are passed in this order: in-memory first, then remote or empty,
                // then static, followed by the shared store.
                CountdownTimerTask(inMemorySource, remoteSource, StaticMetadataSource(), store)
            }
            // Returns the target itself, only cast.
            13 -> target as com.stripe.android.core.networking.e_2
            14 -> {
                val launcher = target as com.stripe.android.googlepaylauncher.d_2
                (launcher.e as com.stripe.android.googlepaylauncher.e_2).a(launcher.a)
            }
            // The inner when repeats the kind test: 15 calls provide(), and 16 reads field k.
            15, 16 -> when (kind) {
                15 -> (target as StringProvider).provide()
                else -> (target as com.stripe.android.payments.core.authentication.threeds2.n_2).k
            }
            // Opens the preferences file named "DefaultPrefsRepository" in MODE_PRIVATE.
            17 -> (target as com.stripe.android.paymentsheet.i_2).a.getSharedPreferences("DefaultPrefsRepository", android.content.Context.MODE_PRIVATE)
            18 -> {
                val source = target as SwitchSource
                // A nested kind of 0 selects PrimaryStore; any other value selects SecondaryStore.
                // Both are built with 0 as the second argument, and the result of u() is returned.
                val task = when (source.kind) {
                    0 -> t_2(source.target as PrimaryStore, 0)
                    else -> t_2(source.target as SecondaryStore, 0)
                }
                task.u()
            }
            23 -> {
                val view = (target as com.stripe.android.stripe3ds2.views.w_2).layoutInflater
                    .inflate(R.layout.stripe_challenge_submit_dialog, null, false)
                // The layout is inflated without a parent. The binding requires the progress_bar
                // child, so its absence is reported as a NullPointerException naming that
                // resource.
                val indicator: CircularProgressIndicator? = ViewBindings.findChildViewById(view, R.id.progress_bar)
                if (indicator == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar))
                }
                // The root view must be a FrameLayout, otherwise this cast throws.
                StripeChallengeSubmitDialogBinding(view as FrameLayout, indicator)
            }
            24 -> {
                val view = (target as CardScanActivity).layoutInflater
                    .inflate(R.layout.stripe_activity_card_scan, null, false)
                // The fragment container is looked up only to check that it exists. The binding
                // itself receives just the ConstraintLayout root, which must be of that type.
                val fragmentContainer: FragmentContainerView? = ViewBindings.findChildViewById(view, R.id.fragment_container)
                if (fragmentContainer == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container))
                }
                StripeActivityCardScanBinding(view as ConstraintLayout)
            }
            else -> (target as v2_2).value
        }
    }

    fun invokeAction() {
        when (kind) {
            0 -> {
                val holder = target as j_2
                // The update call runs only while d is true; otherwise the call does nothing.
                if (holder.d) {
                    holder.t.c(holder, holder.v, holder.update)
                }
            }
            // Clears m by setting it to null.
            4 -> (target as androidx.lifecycle.k_2).m = null
            7 -> (target as c0).i()
            11 -> {
                val handle = target as j1_2
                // Reads the saved value under the fixed key. A value that is not a SessionState
                // makes the cast throw.
                val localSession = handle.b("STRIPE_ANALYTICS_LOCAL_SESSION") as SessionState?
                when (localSession) {
                    is IdentifiedSession -> {
                        // Start a fresh analytics session id and store it in the saved state
                        val uuid = UUID.randomUUID()
                        // The new UUID is stored both in the static g and in the saved state under
                        // the same key, so both hold the same id. Only an IdentifiedSession
                        // triggers this. An AnonymousSession, a missing value or any other subtype
                        // leaves everything unchanged.
                        com.stripe.android.core.networking.d_2.g = uuid
                        handle.d(IdentifiedSession(uuid.toString()), "STRIPE_ANALYTICS_LOCAL_SESSION")
                    }
                    is AnonymousSession -> Unit
                    null -> Unit
                    else -> Unit
                }
            }
            19 -> {
                val launcher = (target as y0_2).e
                val callback = launcher.b
                // The callback may be null; r_2.a is delivered only when one is set.
                callback?.invoke(com.stripe.android.paymentsheet.addresselement.r_2.a)
            }
            20 -> {
                // The handler is cast to k0_2 and called with o4_2.n.
                val handler = (target as SheetController).handler
                (handler as com.stripe.android.paymentsheet.ui.k0_2).a(o4_2.n)
            }
            21 -> {
                val state = target as a3_2
                // Only an x2_2 state runs its action; any other a3_2 is ignored.
                if (state is x2_2) {
                    state.a.invoke()
                }
            }
            22 -> (target as ActionHolder).action.invoke()
            // action() is called on each invocation to get the lambda, which is then invoked
            // immediately.
            26 -> (target as ClickableElement).action().invoke()
            else -> {
                // Kind 27 and any other kind not listed above land here. The click handler b is
                // nullable and runs only when it is set.
                val onClick = (target as com.stripe.android.uicore.elements.h_2).b
                onClick?.invoke()
            }
        }
    }
}
