package ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the device's advertising id once, off the main thread (null when Play services can't give it);
 * initialize waits up to two seconds for it, so the registration built next carries it.
 */
object AdvertisingIdUtil {
    @Volatile @JvmStatic var advertisingId: String? = null

    @JvmStatic
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        Thread {
            advertisingId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
            } catch (e: Exception) {
                null
            }
        }.apply { start(); join(2000) }
    }
}
