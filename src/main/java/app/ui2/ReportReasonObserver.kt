/*
 * Passes the outcome of the report request back to ReportReasonDialog: any success calls
 * showSuccess and any error calls showFailure. kind selects a branch, but every branch does the
 * same thing, and the response data, code and message are not read.
 */
package app.ui2

import xyz.valsazo.gptx.http.network.common.BaseObserver

class ReportReasonObserver(
    val owner: ReportReasonDialog,
    val kind: Int
) :
    BaseObserver<Any?>() {
    override fun success(data: Any?) {
        when (kind) {
            0 -> {
                ReportReasonDialog.showSuccess(owner)
            }
            1 -> {
                ReportReasonDialog.showSuccess(owner)
            }
            else -> {
                ReportReasonDialog.showSuccess(owner)
            }
        }
    }

    override fun error(code: Int, msg: String) {
        when (kind) {
            0 -> {
                ReportReasonDialog.showFailure(owner)
            }
            1 -> {
                ReportReasonDialog.showFailure(owner)
            }
            else -> {
                ReportReasonDialog.showFailure(owner)
            }
        }
    }
}
