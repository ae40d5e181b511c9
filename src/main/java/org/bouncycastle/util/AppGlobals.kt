package org.bouncycastle.util

import android.content.Context

/**
 * The app's global holder. The Application fills it at start, before any screen or model reads it.
 */
object AppGlobals {
    /** The application Context. */
    lateinit var context: Context
}
