/*
 * Has the same shape as the data factory but uses the instant debits launcher. Each call creates a
 * new LauncherSheetPresenter, and onResult goes to the launcher without a wrapping callback.
 */
package dordevik

import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForInstantDebitsLauncher
import app.receivers.SheetHost

/**
 * Creates a [LauncherSheetPresenter] backed by the instant debits launcher.
 */
class InstantDebitsSheetPresenterFactory(
    private val host: SheetHost,
    private val onResult: (FinancialConnectionsSheetResult) -> Unit
) : () -> LauncherSheetPresenter {
    override fun invoke(): LauncherSheetPresenter =
        LauncherSheetPresenter(
            FinancialConnectionsSheetForInstantDebitsLauncher(host, onResult)
        )
}
