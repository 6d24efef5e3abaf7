/*
 * Converts rotation-vector sensor events into a roll angle and writes it to the debug log.
 * onSensorChanged hands at most the first four values to the companion's logRoll. logRoll builds a
 * rotation matrix, remaps its axes, reads the orientation angles and logs the roll, scaled toward
 * degrees. No state is kept between events.
 */
package pl.zalsavan.player.utils

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ForceOrientationHelper : SensorEventListener, LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        null!!
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor == null) return
        val vSize = event.values.size
        with(event.values) {
            // Arrays longer than four are cut to their first four values in a fresh array; shorter
            // ones pass through unchanged.
            if (vSize > 4) {
                FloatArray(4).also {
                    System.arraycopy(this, 0, it, 0, 4)
                    logRoll(it)
                }
            } else {
                logRoll(this)
            }
        }
    }

    companion object {
        private val TAG = "PLAYER_" + "ForceOrientatio"
        /**
         * -180 / 3.14159 is about -57.3, and toInt truncates it to -57, so a roll of 0.5 radians
         * logs as -28.5.
         */
        private const val ROLL_SCALE = (-180f / 3.14159f).toInt()
        private fun logRoll(values: FloatArray) {
            val rotationMatrix = FloatArray(9)
            SensorManager.getRotationMatrixFromVector(rotationMatrix, values)
            val remappedMatrix = FloatArray(9)
            SensorManager.remapCoordinateSystem(
                rotationMatrix,
                SensorManager.AXIS_X,
                SensorManager.AXIS_Z,
                remappedMatrix
            )
            val orientation = FloatArray(3)
            SensorManager.getOrientation(remappedMatrix, orientation)
            val msg = "roll ${orientation[2] * ROLL_SCALE}"
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, msg)
            }
        }
    }
}
