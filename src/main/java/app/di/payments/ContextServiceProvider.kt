/*
 * Each get reads a Context from contextProvider and builds one of two objects from it, chosen by
 * the type given at construction.
 */
package app.di.payments

import android.content.Context
import app.di.Factory
import app.di.Provider2
import app.provider.Provider
import com.bumptech.glide.d_2
import com.google.common.reflect.z_2
import com.stripe.android.payments.a

class ContextServiceProvider(module: z_2, contextProvider: Provider2, type: Int) : Factory {
    val type: Int = type
    val module: z_2 = module
    val contextProvider: Provider = contextProvider

    override fun get(): Any {
        val ctx = contextProvider.get() as Context
        // Type 0 needs only the package name; any other value hands d_2.I the whole context.
        return when (type) {
            0 -> a(ctx.packageName)
            else -> d_2.I(ctx)
        }
    }
}
