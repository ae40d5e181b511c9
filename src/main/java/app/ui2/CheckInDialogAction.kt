/*
 * Serves DailyCheckinDialog, choosing its action by variant. Variants 0 and 1 add the given Rx
 * Disposable to the dialog's disposables, and 2 dismisses the dialog. Any other variant dismisses
 * only when the rewards view is not animating.
 */
package app.ui2

import io.reactivex.disposables.Disposable

class CheckInDialogAction(
    val observer: DailyCheckinDialog,
    val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (variant) {
            0 -> {
                observer.disposables.add(o as Disposable)
            }

            1 -> {
                observer.disposables.add(o as Disposable)
            }

            2 -> {
                observer.dismissAllowingStateLoss()
            }

            else -> {
                DailyCheckinDialog.INITIAL_VALUE
                if (!observer.binding.rewardsView.isAnimating) {
                    observer.dismissAllowingStateLoss()
                }
            }
        }
    }
}
