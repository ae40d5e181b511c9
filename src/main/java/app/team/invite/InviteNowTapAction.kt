/*
 * Tap handler that logs the invite_tap_invite_now event and then calls ShareUtils.shareInvite,
 * ignoring its argument.
 */
package app.team.invite

import app.analytics.AnalyticsEvent
import app.util.ShareUtils
import app.util.Analytics

object InviteNowTapAction : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        Analytics.logEvent(AnalyticsEvent("invite_tap_invite_now"))
        ShareUtils.shareInvite()
    }
}
