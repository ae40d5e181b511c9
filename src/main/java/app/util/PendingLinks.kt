package app.util

/**
 * Values handed from one screen to a later one within the process.
 */
object PendingLinks {
    /** A link the earnings dialog opens on its next resume; "" when there is none. */
    @JvmField
    var url: String? = ""

    /** The code that the Discord sign-in page sent back to the app's callback link. */
    @JvmField
    var discordCode: String? = null

    /** Set when the account tab's Discord row sent the user to Discord, until the tab is back. */
    @JvmField
    var discordOpened = false
}
