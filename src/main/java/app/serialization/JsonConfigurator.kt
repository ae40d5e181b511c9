/*
 * Sets the flags c, d and a to true on the builder it receives.
 */
package app.serialization

import app.json.element.g_2

object JsonConfigurator : (g_2) -> Unit {
    override fun invoke(builder: g_2) {
        builder.run {
            c = true
            d = true
            a = true
        }
    }
}
