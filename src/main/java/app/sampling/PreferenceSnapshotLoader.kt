/*
 * Reads the first value the store's DataStore emits, converts it, and applies it to the store once
 * per call.
 */
package app.sampling

import kotlinx.coroutines.flow.first

class PreferenceSnapshotLoader(
    private val source: PreferenceStore,
) {
    suspend fun load() {
        val initial = source.dataStore.data.first()
        source.applyPreferences(initial.toPreferences())
    }
}
