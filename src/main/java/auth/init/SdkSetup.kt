/*
 * Builds the 3-D Secure transaction setup at construction and exposes the error reporter,
 * supported versions and transaction factory. The error reporter comes first, using TestConfig
 * when directoryServerAlias is true and LiveConfig otherwise. It is shared by the key pair
 * generator, the transaction manager and the tagged worker. Device info feeds the config store and
 * key store source. These, with the warning collector, key generator, dispatcher and work context,
 * are wired into a TransactionManager that the factory wraps with the key generator.
 */
package auth.init

import android.content.Context
import android.content.pm.PackageManager
import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter
import com.stripe.android.stripe3ds2.observability.ErrorReporter
import app.misc.TaggedWorker
import device.WarningCollector
import device.SdkConfigStore
import device.KeyStoreSource
import device.DeviceInfoProvider
import device.WorkDispatcher
import app.crypto.EphemeralKeyPairGenerator
import app.challenge.SupportedVersions
import app.challenge.TransactionManager
import app.challenge.TransactionFactory
import app.challenge.LiveConfig
import app.challenge.TestConfig
import kotlin.coroutines.CoroutineContext

class SdkSetup @Throws(PackageManager.NameNotFoundException::class) constructor(
    context: Context,
    directoryServerAlias: Boolean,
    workContext: CoroutineContext
) : SdkService {
    /**
     * Not assigned in this class, so it stays null unless set from outside.
     */
    var warnings: List<*>? = null
    val supportedVersions: SupportedVersions
    val errorReporter: ErrorReporter
    val transactionFactory: TransactionFactory

    init {
        // Must be assigned first, since the key pair generator, the transaction manager and the
        // tagged worker all receive it.
        errorReporter = DefaultErrorReporter(
            context = context.applicationContext,
            logger = if (directoryServerAlias)
                TestConfig
            else
                LiveConfig
        )
        val pairGenerator = EphemeralKeyPairGenerator(errorReporter)
        val deviceInfoProvider = DeviceInfoProvider(context)
        val collector = WarningCollector()
        // Assigned before the manager is built because the manager receives this same instance,
        // which stays exposed on the class.
        this.supportedVersions = SupportedVersions()
        val sdkConfigStore = SdkConfigStore(context.applicationContext, deviceInfoProvider)
        val keyStoreSource = KeyStoreSource(deviceInfoProvider)
        val workDispatcher = WorkDispatcher(
            context,
            workContext
        )
        val transactionManager = TransactionManager(
            sdkConfigStore,
            keyStoreSource,
            collector,
            pairGenerator,
            workDispatcher,
            this.supportedVersions,
            this.errorReporter,
            workContext
        )
        val factory = TransactionFactory(
            transactionManager,
            pairGenerator
        )
        // The collected warnings and the key factory are built but not kept.
        collector.collectWarnings()
        TaggedWorker(context, errorReporter)
        transactionFactory = factory
    }
}
