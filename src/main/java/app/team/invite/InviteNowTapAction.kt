package app.team.invite

import app.analytics.AnalyticsEvent
import common.ViewBindings
import app.util.ShareUtils

object InviteNowTapAction : (Any?) -> Unit {

    /**
     * The tap is logged before sharing starts, and the argument is ignored.
     */
    override fun invoke(p1: Any?) {
        ViewBindings.logEvent(AnalyticsEvent("invite_tap_invite_now"))
        ShareUtils.shareInvite()
    }
}
