/*
 * Stand-in for Google Play services, which no machine here has: the availability check answers
 * SUCCESS and the map is drawn by MapView as one row per marker. Only the members NearMe calls.
 */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
	public static void initialize(Context context) {
	}
}
