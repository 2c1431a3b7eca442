package app.sensor

import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.callbacks.StateHolder

/** Listens to the accelerometer for the screens (BaseWebActivity registers it while resumed). */
class ShakeDetector : SensorEventListener {
    @JvmField var listener: StateHolder? = null

    override fun onSensorChanged(event: SensorEvent) {}

    override fun onAccuracyChanged(sensor: android.hardware.Sensor, accuracy: Int) {}
}
