package app.account

/**
 * Receives the clicks of the points calculation view (CAICalculationView.mOnViewClickListener).
 * The view's click actions hand it on as the account screen's WalletActionHandler, which does the
 * work; this type only marks who may be set as the listener.
 */
interface ListCallback
