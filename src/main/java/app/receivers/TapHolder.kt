package app.receivers

/**
 * Holds the digging screen's controller for the tap report that TaskRunnable id 24 runs: the taps
 * counted by the controller are reported once, after the screen's report interval.
 */
class TapHolder(@JvmField val controller: Any)
