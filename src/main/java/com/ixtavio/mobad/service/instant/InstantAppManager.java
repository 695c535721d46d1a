/*
 * Finds the activity that would handle a view intent for each hap link and returns its package's
 * versionCode as a string. init must run before either getter, because both read the context it
 * stores. getInstance creates the single instance lazily, with double-checked locking on the
 * volatile field.
 */
package com.ixtavio.mobad.service.instant;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * The versions of the instant-app and instant-game platforms: the apps that open hap://app/ and
 * hap://game/ links. A platform that is not there gives an empty version.
 */
public class InstantAppManager {

    public static volatile InstantAppManager instance = null;

    public Context context;

    public static InstantAppManager getInstance() {
        if (null == instance) {
            synchronized (InstantAppManager.class) {
                if (null == instance) {
                    instance = new InstantAppManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getInstantAppVc() {
        return getHandlerVersionCode("hap://app/");
    }

    public String getInstantGameVc() {
        return getHandlerVersionCode("hap://game/");
    }

    private String getHandlerVersionCode(String uri) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 resolve the same way a plain startActivity would. A null result or a null
        // activityInfo means no handler is installed.
        ResolveInfo resolve = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0);
        if (null == resolve || null == resolve.activityInfo) {
            return "";
        }
        try {
            // An int versionCode of 1040, for example, is returned as "1040". A package that
            // vanishes between resolve and lookup gives "" instead.
            return String.valueOf(pm.getPackageInfo(resolve.activityInfo.packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
