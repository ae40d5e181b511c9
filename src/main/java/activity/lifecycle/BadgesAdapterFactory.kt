/*
 * A zero-argument function that builds a new BadgesItemAdapter on each call; the three shared
 * instances differ only in the type value they hold.
 */
package activity.lifecycle

import kotlin.jvm.internal.Lambda

class BadgesAdapterFactory(val type: Int) : Lambda<BadgesItemAdapter>(0),
    Function0<BadgesItemAdapter>{

    companion object {
        @JvmField
        val SOCIAL = BadgesAdapterFactory(0)
        @JvmField
        val ACTIVE = BadgesAdapterFactory(1)
        @JvmField
        val CREATIVE = BadgesAdapterFactory(2)
    }

    override fun invoke(): BadgesItemAdapter {
        // Every branch builds the same plain adapter, so type does not change the result.
        return when(type) {
            0 -> BadgesItemAdapter()
            1 -> BadgesItemAdapter()
            else -> BadgesItemAdapter()
        }
    }

}
