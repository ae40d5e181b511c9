/*
 * Builds a new LauncherSheetPresenter on each invocation, wrapping the data launcher with a
 * callback that forwards every sheet result to onResult. The factory itself keeps no presenter
 * between calls.
 */
package dordevik

import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataLauncher
import app.receivers.SheetHost

/**
 * Creates a [LauncherSheetPresenter] backed by the data launcher, reporting results to [onResult].
 */
class DataSheetPresenterFactory(
    private val host: SheetHost,
    private val onResult: (FinancialConnectionsSheetResult) -> Unit
) : () -> LauncherSheetPresenter {
    override fun invoke(): LauncherSheetPresenter {
        // The data launcher gets onResult wrapped in a result callback, while the instant debits
        // factory passes the function directly.
        val callback = FinancialConnectionsSheetResultCallback(onResult)
        return LauncherSheetPresenter(FinancialConnectionsSheetForDataLauncher(host, callback))
    }
}
