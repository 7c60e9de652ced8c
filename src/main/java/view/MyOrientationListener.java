/*
 * Wraps SensorManager for the orientation sensor. start registers this object at UI rate,
 * onSensorChanged passes each azimuth to the listener set with setmOnOrientationListener, and stop
 * unregisters. Readings that arrive while no listener is set are dropped, and accuracy changes are
 * ignored.
 */
package view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the azimuth (orientation sensor values[0]) between start() and stop().
 */
public class MyOrientationListener implements SensorEventListener {
	private SensorManager sensorManager;
	private OnOrientationListener mOnOrientationListener;

	public MyOrientationListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// On a device without this sensor nothing is registered, so the listener never fires and
		// no error is raised.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		// Unregisters this object from every sensor it was registered for, so start and stop can
		// alternate.
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mOnOrientationListener != null) {
			// values[0] of the orientation sensor is the azimuth in degrees.
			mOnOrientationListener.onOrientationChanged(event.values[0]);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void setmOnOrientationListener(OnOrientationListener listener) {
		this.mOnOrientationListener = listener;
	}

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}
}
