/*
 * Reloads PrefStore whenever a shared preference changes, holding PrefStore.lock while it
 * refreshes and clears needsRefresh, so code that takes that lock sees both updates together.
 */
package app.lifecycle;

import android.content.SharedPreferences;

public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PrefStore store;

    public PrefsChangeListener(PrefStore prefStore) {
        this.store = prefStore;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        synchronized (PrefStore.lock) {
            this.store.refresh();
            PrefStore.needsRefresh = false;
        }
    }
}
