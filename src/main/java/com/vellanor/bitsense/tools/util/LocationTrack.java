/*
 * All the work happens in the constructor, which tries GPS, then network, and stops at the first
 * cached position; the getters only read what it stored. canGetLocation turns true once any
 * provider is enabled, even one with no position, so it can be true while latitude and longitude
 * stay 0. When it is false, showSettingsAlert can send the user to the system settings.
 */
package com.vellanor.bitsense.tools.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.vellanor.bitsense.R;

/**
 * Reads the device's last known position from the GPS or network provider once, when created.
 * Without an enabled provider, or without the location permission, no position is known and
 * latitude and longitude stay 0.
 */
public class LocationTrack {

    private final Context mContext;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public LocationTrack(Context context) {
        mContext = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // No location service at all: canGetLocation stays false and both coordinates 0.
        if (locationManager == null) return;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // A disabled provider is skipped without touching canGetLocation.
                if (!locationManager.isProviderEnabled(provider)) continue;
                canGetLocation = true;
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Returning here stops after the first position found, so a GPS position wins
                    // over a network one.
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: this provider gives nothing
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the location settings.
     */
    public void showSettingsAlert() {
        // The dialog is built on mContext, so the context given must be able to show one, such as
        // an activity; the positive button opens the system location settings and Cancel only
        // closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.location_settings_title)
                .setMessage(R.string.location_settings_message)
                .setPositiveButton(R.string.location_settings_open, (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.txt_cancel, (dialog, which) -> dialog.cancel())
                .show();
    }
}
