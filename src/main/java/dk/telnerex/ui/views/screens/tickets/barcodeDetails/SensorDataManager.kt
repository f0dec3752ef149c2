package dk.telnerex.ui.views.screens.tickets.barcodeDetails

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.Channel

/**
 * Reports the device's sideways tilt from the accelerometer until cancelled; a device without one
 * reports nothing.
 */
class SensorDataManager(context: Context) : SensorEventListener {
    /**
     * roll runs from -1 (tilted fully left) to 1 (fully right).
     */
    data class SensorData(val roll: Float)

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    val data = Channel<SensorData>(Channel.CONFLATED)

    init {
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        data.trySend(SensorData((-event.values[0] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    fun cancel() {
        sensorManager?.unregisterListener(this)
        data.close()
    }
}
