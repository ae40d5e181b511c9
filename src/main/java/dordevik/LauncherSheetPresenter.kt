/*
 * Adapts a Financial Connections launcher to SheetPresenter. present packs the session client
 * secret, the publishable key and the optional account id into a sheet configuration and passes it
 * to the launcher that one of the factories supplied.
 */
package dordevik

import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetLauncher

/**
 * [SheetPresenter] that opens the Financial Connections sheet through [launcher].
 */
class LauncherSheetPresenter(
    private val launcher: FinancialConnectionsSheetLauncher
) : SheetPresenter {

    override fun present(
        dordeVikSessionClientSecret: String,
        publishableKey: String,
        stripeAccountId: String?
    ) {
        val configuration = FinancialConnectionsSheet.Configuration(
            dordeVikSessionClientSecret = dordeVikSessionClientSecret,
            publishableKey = publishableKey,
            stripeAccountId = stripeAccountId,
        )
        launcher.present(configuration)
    }
}
