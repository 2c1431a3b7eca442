/*
 * Declares a store that exposes a preferences DataStore and takes Preferences snapshots; each
 * implementation decides how a snapshot is handled.
 */
package app.sampling

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** A settings cache backed by a preferences DataStore: [applyPreferences] takes a snapshot of it. */
interface PreferenceStore {
    val dataStore: DataStore<Preferences>

    fun applyPreferences(preferences: Preferences)
}
