/*
 * Singleton that registers one provider-change receiver on the application context and relays GPS
 * on/off transitions to listeners held under string keys. Nothing is delivered until
 * registerGpsMonitor has run once; later calls return immediately. lastState suppresses broadcasts
 * that leave the GPS state unchanged, since the action also fires for other providers.
 */
package com.velnodex.worker.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GPS 开关监听：系统定位开关变化时，把 GPS 是否开启告诉所有监听者（按 key 增删）
 */
public class GpsMonitor {
    private static final GpsMonitor instance = new GpsMonitor();
    /**
     * Notifies listeners in insertion order. Adding under an existing key replaces that listener.
     */
    private final Map<String, onGpsMonitorChangedListener> listeners = new LinkedHashMap<>();
    private Context appContext;
    /**
     * Null until registration; afterwards it holds the GPS state last reported.
     */
    private Boolean lastState;

    public interface onGpsMonitorChangedListener {
        void onMonitorChanged(boolean gpsOpen);
    }

    private GpsMonitor() {
    }

    public static GpsMonitor getInstance() {
        return instance;
    }

    public GpsMonitor addListener(String key, onGpsMonitorChangedListener listener) {
        listeners.put(key, listener);
        return this;
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    /** 开始监听（只注册一次，用 Application 的 Context） */
    public void registerGpsMonitor(Activity activity) {
        // A non-null appContext doubles as the already-registered flag.
        if (appContext != null) {
            return;
        }
        appContext = activity.getApplicationContext();
        // Takes the state at registration as the baseline, so the first broadcast notifies only on
        // a real change.
        lastState = isGpsOpen();
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean open = isGpsOpen();
                if (lastState != null && lastState == open) {
                    return;
                }
                lastState = open;
                // Iterates over a copy, so a listener may add or remove listeners during the
                // callback without a ConcurrentModificationException.
                for (onGpsMonitorChangedListener l : new ArrayList<>(listeners.values())) {
                    l.onMonitorChanged(open);
                }
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private boolean isGpsOpen() {
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // Reports closed when the location service is unavailable.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
