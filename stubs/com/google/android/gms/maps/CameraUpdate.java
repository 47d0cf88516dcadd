/*
 * Stand-in for Google Play services, which no machine here has: the availability check answers
 * SUCCESS and the map is drawn by MapView as one row per marker. Only the members NearMe calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move; the stand-in only keeps it. */
public class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
