package xyz.valsazo.gptx

import android.content.Context
import xyz.valsazo.gptx.http.network.config.NetworkConfig

/**
 * The app's global holder. The Application fills it at start, before any screen, model or request
 * reads it.
 */
object AppGlobals {
    /** The application Context. */
    @JvmStatic
    lateinit var context: Context

    /** Hosts, the session token and the token-expired callback of every request. */
    @JvmStatic
    lateinit var config: NetworkConfig

    fun isConfigSet(): Boolean = ::config.isInitialized
}
