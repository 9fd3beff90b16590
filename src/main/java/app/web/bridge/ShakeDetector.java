/*
 * Turns accelerometer samples into shake notifications: onSensorChanged compares each sample taken
 * at least 100 ms after the last with the previous one and, when the change rate passes a
 * threshold, hands shakeData to every listener. shakeData is then cleared, so it must be set again
 * before the next shake carries a value. Callers register this detector with the sensor manager.
 */
package app.web.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {

    public Object shakeData;
    public SensorManager sensorManager;
    public long lastTime;
    public double lastX;
    public double lastY;
    public double lastZ;
    public ArrayList<ShakeListener> listeners;

    public interface ShakeListener {
        void onShake(Object data);
    }

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        listeners = new ArrayList<>();
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long now = System.currentTimeMillis();
        int shakeThreshold = 3000;

        long interval = (now - lastTime);
        if (interval < 100) {
            return;
        }

        lastTime = now;
        float[] delta = sensorEvent.values;
        double xDiff = delta[0];
        double yDiff = delta[1];
        double zDiff = delta[2];
        double dx = xDiff - lastX;
        double dy = yDiff - lastY;
        double dz = zDiff - lastZ;
        lastX = xDiff;
        lastY = yDiff;
        lastZ = zDiff;

        // Change magnitude per millisecond, times 10000: a change of 40 over 100 ms gives 4000,
        // above 3000, while the same change over 200 ms gives 2000 and is ignored.
        double v = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        if (v > shakeThreshold) {
            Log.e("", "delta : " + v + " shakeThreshold: " + shakeThreshold);
            for (ShakeListener listener : listeners) {
                listener.onShake(shakeData);
            }
            shakeData = null;
        }
    }
}
