/*
 * Stand-in for Google Play services, which no machine here has: the availability check answers
 * SUCCESS and the map is drawn by MapView as one row per marker. Only the members NearMe calls.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle bundle);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
