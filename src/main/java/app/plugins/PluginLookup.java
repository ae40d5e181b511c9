/*
 * Probes the class path once, in the static initializer, so the result stays fixed while this
 * class is loaded. Each failed probe is logged at debug level under tag c before the next plugin
 * type is tried.
 */
package app.plugins;

import android.util.Log;

import com.stripe.android.core.utils.PluginDetector$PluginType;

import java.util.Iterator;

public final class PluginLookup {

    // Plugin name of the first plugin type whose class can be loaded, or null if none can.
    public static final String DETECTED_PLUGIN_NAME;

    static {
        Object obj;
        Iterator it = PluginDetector$PluginType.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                String className = ((PluginDetector$PluginType) obj).getClassName();
                try {
                    // Class.forName also initializes the class it finds, so a successful probe
                    // runs that class's static code.
                    Class.forName(className);
                } catch (ClassNotFoundException e) {
                    Log.d("c", className + " not found: " + e);
                    // Only ClassNotFoundException is caught; other errors from loading or
                    // initializing escape and fail this class's initialization.
                    continue;
                }
                break;
            }
        }
        PluginDetector$PluginType pluginType = (PluginDetector$PluginType) obj;
        DETECTED_PLUGIN_NAME = pluginType != null ? pluginType.getPluginName() : null;
    }
}
