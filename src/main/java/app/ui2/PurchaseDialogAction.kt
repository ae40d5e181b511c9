/*
 * Serves PurchaseDialogFragment, choosing its action by variant. Variant 0 stores the given Rx
 * Disposable for disposal in onDestroyView, and other variants dismiss the dialog.
 */
package app.ui2

import io.reactivex.disposables.Disposable

class PurchaseDialogAction(
    val variant: Int,
    val observer: PurchaseDialogFragment,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (variant) {
            0 -> {
                observer.disposables.add(o as Disposable)
            }

            else -> {
                observer.dismissAllowingStateLoss()
            }
        }
    }
}
