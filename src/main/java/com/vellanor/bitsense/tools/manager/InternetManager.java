/*
 * One static map ties each listener to the BroadcastReceiver made for it. Registration and
 * unregistration must therefore use the same listener object, with a Context that can unregister
 * what it registered. Each receiver reports isConnected as computed when the broadcast arrives,
 * and runs on the main thread.
 */
package com.vellanor.bitsense.tools.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells whether the device has a network connection, and tells registered listeners when that
 * changes. Each listener holds at most one receiver, so registering it again is harmless.
 */
public class InternetManager {

    private static final InternetManager instance = new InternetManager();
    private static final Map<ConnectionReceiverListener, BroadcastReceiver> receivers = new HashMap<>();

    public interface ConnectionReceiverListener {
        void onConnectionChanged(boolean isConnected);
    }

    public static InternetManager getInstance() {
        return instance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void registerConnectionReceiver(Context context, ConnectionReceiverListener listener) {
        // A second registration of the same listener is skipped, so it never gets two calls per
        // change.
        if (receivers.containsKey(listener)) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                listener.onConnectionChanged(instance.isConnected(c));
            }
        };
        receivers.put(listener, receiver);
        // CONNECTIVITY_ACTION is a sticky broadcast, so the listener usually hears the current
        // state right after registering.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterConnectionReceiver(Context context, ConnectionReceiverListener listener) {
        // remove returns null for a listener that was never registered or is already removed, so
        // repeat calls do nothing.
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
