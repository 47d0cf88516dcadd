/*
 * Stand-in for Google Play services, which no machine here has: the availability check answers
 * SUCCESS and the map is drawn by MapView as one row per marker. Only the members NearMe calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
}
