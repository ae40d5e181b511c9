/*
 * Sends one error report built from the given Throwable. Any failure while building or sending it
 * goes to the reporter's onFailure and is not rethrown.
 */
package app.telemetry

import com.stripe.android.stripe3ds2.observability.DefaultErrorReporter

import kotlinx.coroutines.CoroutineScope

internal class ErrorReportSender(
    private val scope: CoroutineScope,
    private val reporter: DefaultErrorReporter,
    private val error: Throwable,
) {
    suspend fun run() {
        try {
            reporter.send(reporter.createRequestBody(error))
        } catch (e: Throwable) {
            reporter.onFailure(e)
        }
    }
}
