/*
 * Keeps a list of install listeners per package name, plus one package broadcast receiver. The
 * receiver hands added, removed and replaced events to the listeners of the package the broadcast
 * names. The first register call registers the receiver, and it is unregistered once unregister
 * empties the map. Both methods are synchronized, while onReceive reads the concurrent map and
 * copy-on-write lists without a lock. The singleton is built from the first context passed to
 * getInstance.
 */
package com.ixtavio.mobad.cmn.service.pkginstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.ixtavio.cmn.base.log.LogTool;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches package installs, removals and replacements, and tells the listeners registered for
 * that package. The receiver is registered while any listener is.
 */
public class PkgInstallManager {
    private static final String TAG = "PkgInstallManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PkgInstallManager sInstance;

    private final Context mContext;
    /**
     * Keyed by package name as it appears in the broadcast's package: URI. The lists are
     * copy-on-write, so onReceive can iterate them while register or unregister change them.
     */
    private final Map<String, List<PkgInstallListener>> mListeners = new ConcurrentHashMap<>();
    /**
     * Read and written only inside the synchronized register and unregister.
     */
    private boolean mReceiverRegistered = false;

    public interface PkgInstallListener {
        void onInstalled(AdItemData adItemData, String pkgName);

        void onUninstalled(AdItemData adItemData, String pkgName);

        void onReplaced(AdItemData adItemData, String pkgName);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For a URI such as package:com.example.app the scheme-specific part is
            // com.example.app, the key listeners are stored under.
            String pkgName = data != null ? data.getSchemeSpecificPart() : null;
            List<PkgInstallListener> listeners = pkgName != null ? mListeners.get(pkgName) : null;
            LogTool.debug(TAG, "onReceive action=" + intent.getAction() + ",pkgName=" + pkgName);
            if (listeners == null) {
                return;
            }
            // On an app update Android sends REMOVED and ADDED with EXTRA_REPLACING set, and then
            // REPLACED. Skipping the replacing ADDED and REMOVED means an update reaches listeners
            // only as onReplaced.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            for (PkgInstallListener listener : listeners) {
                // Listeners are registered by package name, so no ad data comes with the event.
                if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                    listener.onReplaced(null, pkgName);
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && !replacing) {
                    listener.onInstalled(null, pkgName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !replacing) {
                    listener.onUninstalled(null, pkgName);
                }
            }
        }
    };

    private PkgInstallManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PkgInstallManager getInstance(Context context) {
        // The context is used only by the call that creates the instance; the arguments of later
        // calls are ignored.
        if (sInstance == null) {
            synchronized (PkgInstallManager.class) {
                if (sInstance == null) {
                    sInstance = new PkgInstallManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void register(String pkgName, PkgInstallListener listener) {
        if (pkgName == null || pkgName.length() == 0 || listener == null) {
            return;
        }
        List<PkgInstallListener> listeners = mListeners.get(pkgName);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mListeners.put(pkgName, listeners);
        }
        // Registering the same listener twice for one package is a no-op.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
            mReceiverRegistered = true;
        }
    }

    public synchronized void unregister(String pkgName, PkgInstallListener listener) {
        // A null package or a listener that was never added leaves the map unchanged.
        List<PkgInstallListener> listeners = pkgName != null ? mListeners.get(pkgName) : null;
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                mListeners.remove(pkgName);
            }
        }
        // The receiver stays registered while any package has a listener; a later register call
        // registers it again.
        if (mListeners.isEmpty() && mReceiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
    }
}
