/*
 * Stand-in for Google Play services, which no machine here has: the availability check answers
 * SUCCESS and the map is drawn by MapView as one row per marker. Only the members NearMe calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom);
	}

	/** Keeps the target where it is. */
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom);
	}
}
