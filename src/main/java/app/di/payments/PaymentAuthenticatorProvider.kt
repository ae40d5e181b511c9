/*
 * Assembles the arguments for c_2.B on every get call and returns the object it builds. Ten values
 * are pulled from their providers and cast to the types c_2.B expects. The reads run in the order
 * of the local declarations, so a provider that yields the wrong type fails with
 * ClassCastException at its own cast, before any later provider is asked.
 */
package app.di.payments

import android.content.Context
import app.checks.Preconditions
import app.coroutines.AnalyticsRequestFactory
import app.di.Factory
import app.di.InstanceFactory
import app.di.Provider2
import app.provider.Provider
import com.bumptech.glide.c_2
import com.google.common.reflect.z_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0

class PaymentAuthenticatorProvider(
    module: z_2, contextProvider: Provider2, isInstrumentationProvider: Provider2,
    workContextProvider: Provider2, uiContextProvider: Provider2, returnUrlMapProvider: Provider2,
    analyticsRequestFactoryProvider: Provider2, publishableKeyFunctionProvider: Provider2,
    productUsageProvider: Provider2, enableLoggingProvider: Provider2, testModeProvider: InstanceFactory
) : Factory {
    val module: z_2 = module
    val contextProvider: Provider = contextProvider
    val isInstrumentationProvider: Provider = isInstrumentationProvider
    val workContextProvider: Provider = workContextProvider
    val uiContextProvider: Provider = uiContextProvider
    val returnUrlMapProvider: Provider = returnUrlMapProvider
    val analyticsRequestFactoryProvider: Provider = analyticsRequestFactoryProvider
    val publishableKeyFunctionProvider: Provider = publishableKeyFunctionProvider
    val productUsageProvider: Provider = productUsageProvider
    val enableLoggingProvider: Provider = enableLoggingProvider
    val testModeProvider: Provider = testModeProvider

    override fun get(): Any {
        val context = contextProvider.get() as Context
        val isInstrumentation = isInstrumentationProvider.get() as Boolean
        val workContext = workContextProvider.get() as CoroutineContext
        val uiContext = uiContextProvider.get() as CoroutineContext
        // Generic casts are erased at run time, so this only checks that the value is a Map;
        // entries of other types surface later, where they are read as String.
        val threeDs1IntentReturnUrlMap = returnUrlMapProvider.get() as Map<String, String>
        val analyticsRequestFactory = analyticsRequestFactoryProvider.get() as AnalyticsRequestFactory
        // The publishable key arrives as a function, not a String, so it is not read here.
        val publishableKeyProvider = publishableKeyFunctionProvider.get() as Function0<String>
        val possiblyRequiredProductUsageTokens = productUsageProvider.get() as Set<String>
        val enableLogging = enableLoggingProvider.get() as Boolean
        val testMode = testModeProvider.get() as Boolean
        // The argument order differs from the read order: context, analytics factory, return-URL
        // map and product usage tokens come first, then the work and UI contexts, the key function
        // and the three flags.
        val authenticatorRegistry = c_2.B(
            context, analyticsRequestFactory, threeDs1IntentReturnUrlMap,
            possiblyRequiredProductUsageTokens, workContext, uiContext,
            publishableKeyProvider, isInstrumentation, enableLogging, testMode
        )
        Preconditions.checkNotNull(authenticatorRegistry)
        return authenticatorRegistry
    }
}
