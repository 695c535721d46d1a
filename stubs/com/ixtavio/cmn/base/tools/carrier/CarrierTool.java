/*
 * Stand-in for the ad SDK's common library (com.ixtavio.cmn): tags the SIM operator by its
 * MCC+MNC ("mobile", "unicom", "telecom"; empty for any other or none).
 */
package com.ixtavio.cmn.base.tools.carrier;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierTool {

    public static String getCarrierTag(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "mobile";
            case "46001":
            case "46006":
            case "46009":
                return "unicom";
            case "46003":
            case "46005":
            case "46011":
                return "telecom";
            default:
                return "";
        }
    }
}
