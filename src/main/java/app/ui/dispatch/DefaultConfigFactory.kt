/*
 * Supplies a new NavButtonBinder, with visible set to false, on each invoke.
 */
package app.ui.dispatch

import app.media.NavButtonBinder
import kotlin.jvm.functions.Function0

object DefaultConfigFactory : Function0<NavButtonBinder> {

    override fun invoke(): NavButtonBinder {
        return NavButtonBinder().apply {
            visible = false
        }
    }
}
