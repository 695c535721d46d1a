/*
 * Constructing the tool starts both sensor listeners and schedules the first report on the
 * main-thread handler, and touchMonitor appends each touch it is given as "action,x,y|". Samples
 * build up in three StringBuilders as "x,y,z|" entries until report drains them.
 * stopIfUnregistered runs on every sensor event and every report tick, so the tool tears itself
 * down at whichever of the two comes first after it is replaced.
 */
package com.nearme.game.sdk.childrenmonitor;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.MotionEvent;

import com.nearme.game.sdk.GCInternalImpl;
import com.nearme.game.sdk.common.model.biz.ReportChildrenMonitorParam;
import com.nearme.game.sdk.common.util.MainThreadHandler;
import com.nearme.plugin.framework.LogUtils;

import java.util.Date;

/**
 * Gathers accelerometer and gyroscope samples and the game's touches while the monitor is
 * registered, and once per period writes their summary (10000) and reports them with the
 * period's start and end time (7035) through the SDK. It stops listening once GCInternalImpl no
 * longer holds it (unregisterMonitor).
 */
public class DataAcquisitionTool implements SensorEventListener {

    public static final String TAG = "DataAcquisitionTool";
    public static final long REPORT_PERIOD = 60 * 1000L;

    public final GCInternalImpl mGCInternal;
    public final SensorManager mSensorManager;
    /**
     * Bound to the main looper, so report and the builder swaps it makes run on the main thread.
     */
    public final Handler mHandler = new MainThreadHandler();
    public StringBuilder mAcc = new StringBuilder();
    public StringBuilder mGyro = new StringBuilder();
    public StringBuilder mTouch = new StringBuilder();
    public Date mStartTime = new Date();

    /**
     * Reschedules itself after each report, so a report follows every REPORT_PERIOD (60 s) until
     * the tool is unregistered.
     */
    public final Runnable mReportRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopIfUnregistered()) {
                report();
                mHandler.postDelayed(this, REPORT_PERIOD);
            }
        }
    };

    public DataAcquisitionTool(Activity activity, GCInternalImpl gcInternal) {
        mGCInternal = gcInternal;
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_NORMAL);
        // The first report comes one full period after construction, not at once.
        mHandler.postDelayed(mReportRunnable, REPORT_PERIOD);
    }

    public void touchMonitor(MotionEvent ev) {
        mTouch.append(ev.getActionMasked()).append(',').append(ev.getX()).append(',').append(ev.getY()).append('|');
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (stopIfUnregistered()) {
            return;
        }
        // Only the accelerometer and gyroscope are registered, so anything that is not the
        // gyroscope goes to mAcc; values 0.1, 9.8 and 0.2 become "0.1,9.8,0.2|".
        StringBuilder target = event.sensor.getType() == Sensor.TYPE_GYROSCOPE ? mGyro : mAcc;
        target.append(event.values[0]).append(',').append(event.values[1]).append(',').append(event.values[2]).append('|');
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private boolean stopIfUnregistered() {
        // An identity check: the tool stays live only while it is the exact instance
        // GCInternalImpl holds, so a tool that has been replaced also stops.
        if (mGCInternal.mDataAcquisitionTool == this) {
            return false;
        }
        LogUtils.log(TAG, "monitor unregistered, stop listening.");
        mSensorManager.unregisterListener(this);
        // Removing the runnable here covers the case where the stop is noticed from a sensor event
        // rather than from the report tick.
        mHandler.removeCallbacks(mReportRunnable);
        return true;
    }

    private void report() {
        Date endTime = new Date();
        String touch = mTouch.toString();
        String acc = mAcc.toString();
        String gyro = mGyro.toString();
        // The same three strings go out twice: separately to the write call, and joined as
        // "touch:…;acc:…;gyro:…" together with the period's start and end to the report call.
        mGCInternal.doWriteChildrenMonitor(new ReportChildrenMonitorParam(touch, acc, gyro));
        mGCInternal.doReportChildrenMonitor(new ReportChildrenMonitorParam(
                "touch:" + touch + ";acc:" + acc + ";gyro:" + gyro, mStartTime, endTime));
        // New builders, with the start time moved to endTime, make the next period begin exactly
        // where this one ended.
        mTouch = new StringBuilder();
        mAcc = new StringBuilder();
        mGyro = new StringBuilder();
        mStartTime = endTime;
    }
}
