/*
 * Reads the device position once, in the constructor, through getLocation; the getters then return
 * that snapshot and never update it. canGetLocation reports only that a provider was enabled, not
 * that a fix was found. With a provider on but no last known location the coordinates stay 0.0,
 * 0.0. showSettingsAlert needs a context that can show a dialog and start an activity.
 */
package com.nearme.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the device position from the last known location of the enabled GPS or network
 * provider, and offers to open the location settings when neither is on.
 */
public class GPSTracker {

	Context mContext;
	boolean canGetLocation = false;
	/**
	 * Kept at 0.0 when no provider has a last known location.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	private void getLocation() {
		try {
			LocationManager locationManager = (LocationManager) mContext
					.getSystemService(Context.LOCATION_SERVICE);
			boolean isGPSEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean isNetworkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			if (isGPSEnabled || isNetworkEnabled) {
				// Set as soon as either provider is enabled, before any location is read.
				canGetLocation = true;
				Location location = null;
				// GPS is tried first, and the network only when GPS is off or has no last fix. GPS
				// on with fix (52.52, 13.405) gives those values; GPS on without a fix and the
				// network on gives the network's fix.
				if (isGPSEnabled) {
					location = locationManager
							.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				if (location == null && isNetworkEnabled) {
					location = locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		} catch (Exception e) {
			// A SecurityException from getLastKnownLocation ends here with canGetLocation already
			// true and the coordinates still 0.0.
			e.printStackTrace();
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
	 * Asks to open the location settings
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("Location is not enabled. Do you want to go to the settings?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// HomeScreenTest checks that this intent's action is
				// ACTION_LOCATION_SOURCE_SETTINGS.
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
