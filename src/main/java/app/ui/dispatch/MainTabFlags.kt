package app.ui.dispatch

/**
 * Whether each of the first three main tabs has been tapped in this process, so their first-tap
 * work is scheduled once.
 */
object MainTabFlags {
    @JvmField
    var tab0Clicked = false

    @JvmField
    var tab1Clicked = false

    @JvmField
    var tab2Clicked = false
}
