package params

import android.os.Bundle

/** Builds the parameter bundle of an analytics event. */
object EventParams {

    /** A bundle holding the single string parameter [key] = [value]. */
    @JvmStatic
    fun of(key: String, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }
}
