package app.media

/**
 * Reads of the signed-in user's standing that screens branch on.
 */
object Prefs {

    /**
     * True only for a Plus subscriber: the profile's premium flag is exactly 1. Before the profile
     * has loaded the user counts as not subscribed.
     */
    fun isSubscribedStrict(): Boolean = UserDataCache.userHolder.isVip()
}
