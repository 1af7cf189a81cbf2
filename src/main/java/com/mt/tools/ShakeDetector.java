/*
 * start registers for accelerometer updates and stop removes them, so the two calls should be
 * paired around the screen's active time. Each reading whose magnitude passes twice gravity sends
 * one empty message to the handler.
 */
package com.mt.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Watches the accelerometer and sends message `what` to the handler when the phone is shaken,
 * at most once a second.
 */
public class ShakeDetector implements SensorEventListener {
    /**
     * About 19.6 m/s², while a phone at rest reads about 9.8, so only a firm jolt crosses it.
     */
    private static final float SHAKE_FORCE = 2.0f * SensorManager.GRAVITY_EARTH;
    private final SensorManager sensorManager;
    private final int what;
    private final Handler handler;
    private long lastShake;

    public ShakeDetector(Context context, int what, Handler handler) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.what = what;
        this.handler = handler;
    }

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device without an accelerometer gets no listener and never reports a shake.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long now = SystemClock.uptimeMillis();
        // lastShake starts at 0, so the first shake counts once uptime is past a second; later
        // shakes within 1000 ms of the last one are dropped.
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_FORCE && now - lastShake > 1000) {
            lastShake = now;
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
