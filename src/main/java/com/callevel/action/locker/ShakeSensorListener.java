/*
 * Turns accelerometer readings into motion reports for a ShakeCallback. Each event first goes
 * through a shake detector that compares the change in summed axes with the previous sample. It
 * uses the lenient one for 20 seconds after start and a stricter one afterwards, and it reports
 * state 2 after enough consecutive strong changes. The X reading then enters a five-slot window
 * whose average decides whether the event is reported as stable (0) or unsettled (1). start
 * registers the listener and stop unregisters it.
 */
package com.callevel.action.locker;

import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

// 监听加速度传感器，判断是否晃动
public class ShakeSensorListener
        implements SensorEventListener {

    /**
     * Speed limits per level: detectFast always uses the first, while detectSlow uses the one at
     * level, which is 1 by default and gives 600.
     */
    private static float[] thresholds = new float[]{
            300F, 600F
    };
    private static float[] intervals = new float[]{
            1000F, 5000F
    };
    private static float minIntervalMs = 100F;
    private static int requiredHitsFast = 2;
    private static int requiredHitsSlow = 4;
    private ShakeCallback callback;
    private Context context;
    private long lastHitTime;
    private int hitStreak;
    private long lastSampleTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long startTime;
    private int level;
    private ContentResolver contentResolver;
    private SensorManager sensorManager;
    private int windowSize = 5; // 数组窗口
    // 在窗口内的允许的徘徊值
    private int tolerance;
    private int[] samples;
    private int sampleIndex;
    // 多少个样本
    private int sampleCount;
    // 平均值(窗口内的平均值)
    private int average;

    {
        tolerance = 10;
        samples = new int[windowSize];
        startTime = 0;
        level = 1;
    }

    public ShakeSensorListener(Context context) {
        this.context = context;
        this.sensorManager = ((SensorManager) this.context
                .getSystemService("sensor"));
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Shake check for the start window, with threshold 300 and two consecutive hits; events from
     * sensors other than the accelerometer (type 1) are ignored.
     */
    private void detectFast(SensorEvent event) {
        if (event.sensor.getType() == 1) {
            long currtent_time = System.currentTimeMillis();
            // If the clock went backwards, the sample interval restarts from now instead of
            // waiting for the clock to catch up.
            if (currtent_time < lastSampleTime) {
                lastSampleTime = currtent_time;
            }
            if (currtent_time - lastHitTime > 300L) {
                hitStreak = 0;
            }
            if (currtent_time - lastSampleTime > minIntervalMs) {
                long elapsed = currtent_time - lastSampleTime;
                lastSampleTime = currtent_time;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                // Speed scales the change in x+y+z by elapsed time: a change of 20 over 200 ms
                // gives 20/200*10000 = 1000, above both thresholds.
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
                        / (float) elapsed * 10000F;
                float threshold = thresholds[0];
                float interval = intervals[level];
                if (speed >= threshold) {
                    hitStreak++;
                    // Reaching the required count reports state 2 and restarts the streak, so a
                    // long shake produces repeated reports; a gap of more than 300 ms since the
                    // last hit also restarts it.
                    if (hitStreak >= requiredHitsFast) {
                        hitStreak = 0;
                        if (callback != null) {
                            callback.onMotion((int) x,
                                    (int) y, 2);
                        }
                    }
                    lastHitTime = currtent_time;
                } else {
                    hitStreak = 0;
                }
            }
        }
    }

    /**
     * Same steps as detectFast but with thresholds[level] and requiredHitsSlow, so by default it
     * needs four consecutive samples above 600.
     */
    private void detectSlow(SensorEvent event) {
        if (event.sensor.getType() == 1) {
            long now = System.currentTimeMillis();
            if (now < lastSampleTime) {
                lastSampleTime = now;
            }
            if (now - lastHitTime > 300L) {
                hitStreak = 0;
            }
            if (now - lastSampleTime > minIntervalMs) {
                long elapsed = now - lastSampleTime;
                lastSampleTime = now;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
                        / (float) elapsed * 10000F;
                float threshold = thresholds[level];
                float interval = intervals[level];

                if (speed >= threshold) {
                    hitStreak++;
                    if (hitStreak >= requiredHitsSlow) {
                        hitStreak = 0;
                        if (callback != null) {
                            callback
                                    .onMotion((int) x, (int) y, 2);
                        }
                    }
                    lastHitTime = now;
                } else {
                    hitStreak = 0;
                }
            }
        }
    }

    // 开始监听后的 20 秒内
    private boolean isWithinStartWindow() {
        // True while less than 20000 ms have passed since startTime; with startTime 0, before
        // start or after stop, the quotient is large and detectSlow runs.
        long currTime = System.currentTimeMillis();
        return (currTime - startTime) / 20000L < 1L;
    }

    public void resetBaseline() {
        lastX = 0F;
        lastY = 0F;
        lastZ = 0F;
    }

    public void setCallback(ShakeCallback cb) {
        this.callback = cb;
    }

    /**
     * Registers on the first accelerometer at the UI delay rate and opens the 20-second window;
     * with no accelerometer nothing is registered and startTime is left as it was.
     */
    public void start() {
        List<Sensor> sensors = this.sensorManager
                .getSensorList(1);
        if (sensors.size() >= 1) {
            this.sensorManager.registerListener(this, sensors.get(0),
                    2);
            resetBaseline();
            this.startTime = System.currentTimeMillis();
        }
    }

    public void stop() {
        this.sensorManager.unregisterListener(this);
        this.startTime = 0L;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The detector must run before lastX, lastY and lastZ are overwritten below, since it compares
     * the new event against them.
     */
    public void onSensorChanged(SensorEvent event) {
        int facestate = 0;// 默认为稳定状态
        if (isWithinStartWindow()) {
            detectFast(event);
        } else {
            detectSlow(event);
        }
        int current = (int) event.values[0];
        lastX = event.values[0];
        lastY = event.values[1];
        lastZ = event.values[2];
        // Stores the reading at the index; the call that finds the index at windowSize resets it
        // to 0 first and then stores.
        if (sampleIndex >= this.windowSize) {
            sampleIndex = 0;
        }
        this.samples[sampleIndex] = current;
        sampleIndex++;
        if (sampleCount < windowSize) {
            sampleCount += 1;
        }
        int[] buffer = this.samples;
        int sum = 0;
        // Unfilled slots are still 0, so summing the whole buffer and dividing by sampleCount
        // averages only the stored readings: readings 3 and 8 give 11 / 2 = 5.
        for (int i = 0; ; i++) {
            if (i >= buffer.length) {
                average = sum / sampleCount;
                break;
            }
            sum += buffer[i];
        }
        // A reading more than tolerance from the average marks the event unsettled: average 5 and
        // reading 17 differ by 12 > 10, giving state 1.
        if ((current - average > tolerance)
                || (average - current > tolerance)) {
            facestate = 1;// 不是稳定状态
        }
        // This report goes out for every event, in addition to any state 2 report from the
        // detectors.
        if (callback != null)
            callback.onMotion((int) lastX, (int) lastY,
                    facestate);
    }
}
