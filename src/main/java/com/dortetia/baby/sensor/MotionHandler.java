package com.dortetia.baby.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake of the device.
 */
public class MotionHandler implements SensorEventListener {

    /** Told when the device is shaken. */
    public interface Listener {
        void onShake();
    }

    /** The g-force above which a reading counts as a shake. */
    private static final float SHAKE_G_FORCE = 2.5f;
    /** Readings this soon after a shake are the same shake. */
    private static final long SHAKE_GAP_MS = 500;

    private Listener listener;
    private long lastShake;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(x * x + y * y + z * z);
        if (gForce > SHAKE_G_FORCE) {
            long now = System.currentTimeMillis();
            if (now - lastShake > SHAKE_GAP_MS) {
                lastShake = now;
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
