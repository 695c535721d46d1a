package com.ixtavio.mobad.service.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device ids that ad requests carry. The IMEI is read from the TelephonyManager and is empty
 * without the permission for it. The open ids (ouId, duId, guId) come from a ROM's id service,
 * which this device doesn't have: they are empty and the ouId status is false.
 */
public class DeviceIdManager {

    /**
     * Lazy singleton with double-checked locking; volatile makes a fully built instance visible to
     * other threads.
     */
    public static volatile DeviceIdManager instance = null;

    public Context context;

    public static DeviceIdManager getInstance() {
        if (null == instance) {
            synchronized (DeviceIdManager.class) {
                if (null == instance) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before getImei, because context is null until then.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            // Gives an empty string, never null, with no TelephonyManager or no IMEI.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getOuId() {
        return "";
    }

    public String getDuId() {
        return "";
    }

    public String getGuId() {
        return "";
    }

    public boolean getOuidStatus() {
        return false;
    }
}
