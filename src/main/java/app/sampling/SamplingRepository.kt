/*
 * Builds a local and a remote sampling source from one Firebase app and chooses a sampling rate
 * from them. A valid local value wins, then a valid remote value, and otherwise the rate is 1.0.
 * The remote source gets the metadata built from the app, a fetcher that runs on the room context,
 * the rtdb context, the database client, and a preferences DataStore held on the application
 * context. A refresh runs the local source before the remote one.
 */
package app.sampling

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.database.DatabaseClient
import app.metadata.AppMetadataFactory
import app.metadata.DataStoreNames
import com.google.firebase.FirebaseApp
import kotlin.coroutines.CoroutineContext

class SamplingRepository(
    firebaseApp: FirebaseApp,
    roomFetcher: CoroutineContext,
    rtdbFetcher: CoroutineContext,
    firebaseDatabase: DatabaseClient,
) {

    private val localSource: SamplingSource
    private val remoteSource: SamplingSource

    init {
        val context: Context = firebaseApp.applicationContext
        val firebaseAnalytics = AppMetadataFactory.fromFirebaseApp(firebaseApp)

        val local = LocalSamplingSource(context)
        val fetcher = SamplingFetcher(firebaseAnalytics, roomFetcher)
        val normalizationStore = context.samplingStore

        localSource = local
        remoteSource = RemoteSamplingSource(
            rtdb = rtdbFetcher,
            firebaseDatabase = firebaseDatabase,
            firebaseAnalytics = firebaseAnalytics,
            fetcher = fetcher,
            normalizationStore = normalizationStore,
        )
    }

    /**
     * A value outside 0..1 is skipped rather than clamped. For example, a local 1.5 falls through,
     * so a remote 0.25 is returned; if both are null or out of range, the result is 1.0.
     */
    val samplingRate: Double
        get() {
            val local = localSource.getRate()?.toDouble()
            if (local != null && local in 0.0..1.0) return local

            val remote = remoteSource.getRate()?.toDouble()
            if (remote != null && remote in 0.0..1.0) return remote

            return 1.0
        }

    /**
     * The calls run one after the other, so the remote refresh starts only after the local one
     * returns, and an exception from the local refresh stops the remote one from running.
     */
    suspend fun refresh() {
        localSource.refresh()
        remoteSource.refresh()
    }

    companion object {
        /**
         * The delegate is declared once, in the companion, so later reads get the same DataStore
         * instance back. If the file is corrupt, it is replaced with empty preferences and reads
         * do not fail.
         */
        private val Context.samplingStore: DataStore<Preferences> by preferencesDataStore(
            name = DataStoreNames.SETTINGS,
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        )
    }
}
