package app.claim

import xyz.valsazo.gptx.mvp.cxc.claim.ClaimFreeCXCActivity

/**
 * Given to RateUsDialog by the free-CXC screen: once the user rates or gives feedback, the dialog
 * marks the rate task finished and hides that screen's rate card (activity.binding's content layout).
 */
class RateUsCallback(@JvmField val activity: ClaimFreeCXCActivity)
