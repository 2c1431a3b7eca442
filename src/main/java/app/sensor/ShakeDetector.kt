/*
 * Turns accelerometer events into a running shake count, kept in shakeTime and shakeCount between
 * calls, and passes each new count to listener, which may be null. Nothing here registers the
 * detector; it acts only after it is added to a SensorManager as a listener.
 */
package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/** Counts shakes of the device from accelerometer events and reports each one to [listener]. */
class ShakeDetector : SensorEventListener {

    fun interface OnShakeListener {
        fun onShake(count: Int)
    }

    var listener: OnShakeListener? = null
    private var shakeTime = 0L
    private var shakeCount = 0

    override fun onSensorChanged(event: SensorEvent) {
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH
        // A shake is a force above 2.7 g; jolts closer than 500 ms count once, and the count
        // starts over after 3 s without a shake.
        if (sqrt(gX * gX + gY * gY + gZ * gZ) <= SHAKE_THRESHOLD_GRAVITY) return
        val now = System.currentTimeMillis()
        // Suppose a shake was counted at 1000 ms. A jolt at 1400 is dropped, and one at 1600 makes
        // the count 2. One at 5000 comes more than 3000 ms after 1600, so the count restarts at 1.
        if (shakeTime + SHAKE_SLOP_TIME_MS > now) return
        if (shakeTime + SHAKE_COUNT_RESET_TIME_MS < now) shakeCount = 0
        shakeTime = now
        shakeCount++
        listener?.onShake(shakeCount)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        private const val SHAKE_SLOP_TIME_MS = 500
        private const val SHAKE_COUNT_RESET_TIME_MS = 3000
    }
}
