/*
 * Wraps a raw Android service binding in a client and hands that client to subclasses. The context
 * field must be set before the system calls onServiceConnected. The binder is then resolved to a
 * TabsService and packed into a t_2 together with this connection, the component name and the
 * context. That t_2 goes to onCustomTabsServiceConnected.
 */
package app.customtabs

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.customtabs.aidl.TabsService
import app.customtabs.aidl.TabsServiceProxy
import com.google.firebase.messaging.t_2

abstract class CustomTabsServiceConnection : ServiceConnection {
    @JvmField
    var context: Context? = null

    final override fun onServiceConnected(name: ComponentName, service: IBinder?) {
        // If context is still null when the service connects, an IllegalStateException is thrown,
        // so callers must assign context before binding.
        val c = context ?: throw IllegalStateException(
            "Custom Tabs Service connected before an application"
                    + "context has been provided."
        )
        val tabsService: TabsService? = if (service == null) {
            null
        } else {
            // A service in the same process returns its TabsService directly, while any other
            // binder is wrapped in a proxy that forwards calls to it; a null binder gives a null
            // service.
            val local = service.queryLocalInterface(TabsService.DESCRIPTOR)
            if (local is TabsService) {
                local
            } else {
                val proxy = TabsServiceProxy()
                proxy.remote = service
                proxy
            }
        }
        // The client is built for the connected service and handed to the subclass
        onCustomTabsServiceConnected(
            name,
            t_2(
                this,
                tabsService,
                name, c
            )
        )
    }

    /** The connected service's client, for the subclass to use. */
    abstract fun onCustomTabsServiceConnected(name: ComponentName, client: t_2)

}
