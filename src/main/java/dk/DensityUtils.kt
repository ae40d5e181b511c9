package dk

import java.util.UUID

object DensityUtils {
    /** A new random id, used to tell local messages apart. */
    @JvmStatic
    fun generateUuid(): String = UUID.randomUUID().toString()
}
