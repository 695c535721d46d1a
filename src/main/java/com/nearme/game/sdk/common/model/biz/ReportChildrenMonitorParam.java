/*
 * Holds sensor monitoring data for reporting, in one of two shapes: three separate sensor strings,
 * or one combined string with a start and an end time.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;
import java.util.Date;

/**
* 上报传感器监测信息
*/
public class ReportChildrenMonitorParam implements Serializable {
    //获取的传感器信息
    public String mSensorInfo;

    public String mSensorMajor;
    public String mSensorAcc;
    public String mSensorGYRO;

    //开始时间
    public Date mStartTime;
    //结束时间
    public Date mEndTime;

    /**
     * Sets only the three separate sensor fields. mSensorInfo and both times stay null.
     */
    public ReportChildrenMonitorParam(String sensorMajor,
                                   String sensorAcc,
                                   String sensorGYRO) {
        mSensorMajor = sensorMajor;
        mSensorAcc = sensorAcc;
        mSensorGYRO = sensorGYRO;
    }

    /**
     * Sets only the combined info and the time range. The three separate sensor fields stay null.
     */
    public ReportChildrenMonitorParam(String sensorInfo, Date startTime, Date endTime) {
        this.mSensorInfo = sensorInfo;
        this.mStartTime = startTime;
        this.mEndTime = endTime;
    }

    @Override
    public String toString() {
        // Prints only the combined info and the times. An object built with the first constructor
        // therefore shows as mSensorInfo:null;mStartTime:null;mEndTime:null.
        return "mSensorInfo:" + mSensorInfo
                + ";mStartTime:" + (this.mStartTime == null ? "null" : this.mStartTime.toString())
                + ";mEndTime:" + (this.mEndTime == null ? "null" : this.mEndTime.toString());
    }

}
