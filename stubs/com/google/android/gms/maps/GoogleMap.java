/*
 * Stand-in for Google Play services, which no machine here has: the availability check answers
 * SUCCESS and the map is drawn by MapView as one row per marker. Only the members NearMe calls.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN = 3;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface CancelableCallback {
	}

	final MapView view;
	final UiSettings uiSettings = new UiSettings();
	int mapType = MAP_TYPE_NORMAL;
	boolean myLocationEnabled;
	CameraUpdate camera;
	OnMarkerClickListener onMarkerClickListener;
	OnInfoWindowClickListener onInfoWindowClickListener;
	InfoWindowAdapter infoWindowAdapter;
	Marker infoWindowMarker;
	View infoWindow;

	GoogleMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		camera = update;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		onMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** Adds the marker as a row of the map view; tapping the row taps the marker. */
	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(this, options);
		TextView row = new TextView(view.getContext());
		row.setText(marker.getTitle());
		row.setOnClickListener(v -> {
			if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
				marker.showInfoWindow();
			}
		});
		view.addView(row);
		return marker;
	}

	/** Called by Marker.isInfoWindowShown. */
	public boolean isInfoWindowShown(Marker marker) {
		return infoWindowMarker == marker;
	}

	/** Called by Marker.showInfoWindow: puts the adapter's view, or the title, below the rows. */
	public void showInfoWindow(final Marker marker) {
		View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (window == null && infoWindowAdapter != null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (window == null) {
			TextView title = new TextView(view.getContext());
			title.setText(marker.getTitle());
			window = title;
		}
		window.setOnClickListener(v -> {
			if (onInfoWindowClickListener != null) {
				onInfoWindowClickListener.onInfoWindowClick(marker);
			}
		});
		view.removeView(infoWindow);
		view.addView(window);
		infoWindow = window;
		infoWindowMarker = marker;
	}
}
