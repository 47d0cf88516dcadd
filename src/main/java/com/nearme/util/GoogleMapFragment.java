/*
 * Shows the places in NearmeActivity.list as markers on a MapView, and lets the user open a
 * place's details or get directions to it. onCreateView reads the map type from the arguments and
 * checks Google Play services. Only when the check succeeds does it wire the MapView and call
 * setUpMap, which adds one marker per place and records it in hashMap_title. A marker tap shows
 * the tool bar and stores that place's coordinates in selected_latitude and selected_longitude,
 * which the navigation button from setupUI later reads. The lifecycle overrides pass each callback
 * on to the MapView, which needs them to draw and to release its resources.
 */
package com.nearme.util;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nearme.activities.NearMeMainActivity;
import com.nearme.activities.NearmeActivity;
import com.nearme.activities.PlaceDetailsActivity;
import com.nearme.activities.R;
import com.nearme.beans.PlaceDetailsbean;

import java.util.HashMap;

public class GoogleMapFragment extends Fragment
{
	GoogleMap	                	map;
	int	                    	map_type;
	MapView	mapView;
	/**
	 * Links each marker added in setUpMap to the bean it was built from, so the marker click, info
	 * window click and info contents callbacks can find the place again; entries are only ever
	 * added.
	 */
	HashMap<Marker, PlaceDetailsbean>	hashMap_title	= new HashMap<Marker, PlaceDetailsbean>();
	ImageButton	                	button_navigation	= null;
	/**
	 * Hidden when the view is created, shown when a marker is tapped, and hidden again when an
	 * info window is tapped.
	 */
	LinearLayout	linearLayout_google_tools	     = null;
	
	/**
	 * Coordinates of the last tapped marker's place, used as the directions destination; both stay
	 * 0 until a marker is tapped.
	 */
	double	    selected_latitude	                 = 0;
	double	    selected_longitude	                 = 0;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.map_fragment, container, false);
		// Initialises the Maps library before map objects such as marker icons and camera updates
		// are built.
		MapsInitializer.initialize(getActivity());
		// The arguments must be set. A map_type other than normal, satellite or terrain gives
		// normal.
		map_type = getArguments().getInt("map_type");
		// Only the SUCCESS case assigns mapView and map, so every other result leaves them null;
		// the lifecycle overrides check mapView for that reason.
		switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(
				getActivity()))
		{
			case ConnectionResult.SUCCESS:
				mapView = (MapView) v.findViewById(R.id.map);
				// MapView needs its onCreate called with the saved state before the map is used.
				mapView.onCreate(savedInstanceState);
				// Gets to GoogleMap from the MapView and does initialization
				// stuff
				if (mapView != null)
				{
					map = mapView.getMap();
					setUpMap();
				}
				break;
			case ConnectionResult.SERVICE_MISSING:
				Toast.makeText(getActivity(), "SERVICE MISSING",
						Toast.LENGTH_SHORT).show();
				break;
			case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
				Toast.makeText(getActivity(), "UPDATE REQUIRED",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(getActivity(), GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(getActivity()),
						Toast.LENGTH_SHORT).show();
		}
		// These lookups run after setUpMap, which works because its listeners only touch the tool
		// bar when the user taps, after this method has returned.
		button_navigation = (ImageButton) v
				.findViewById(R.id.imagebutton_naviagation);
		linearLayout_google_tools = (LinearLayout) v
				.findViewById(R.id.linerlayout_google_control_buttons);
		linearLayout_google_tools.setVisibility(View.GONE);
		//Setting UI
		setupUI();
		return v;
	}
	
	private void setUpMap()
	{
		// Any exception, such as setMyLocationEnabled failing without location permission, is
		// printed, and every later step is skipped, leaving the map without markers or listeners.
		try
		{
			map.getUiSettings().setMapToolbarEnabled(true);
			map.setMyLocationEnabled(true);
			// A missing map_type key reads as 0 from getInt, which matches none of these constants
			// and so ends up in the last branch.
			if (map_type == GoogleMap.MAP_TYPE_NORMAL)
			{
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
			else if (map_type == GoogleMap.MAP_TYPE_SATELLITE)
			{
				map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}
			else if (map_type == GoogleMap.MAP_TYPE_TERRAIN)
			{
				map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
			}
			else
			{
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			}
			
			// Each pass moves the camera straight to the place at zoom 15, so after the loop the
			// view is centred on the last place in the list; with an empty list no marker is added
			// and the camera is not moved here.
			for (int i = 0; i < NearmeActivity.list.size(); i++)
			{
				PlaceDetailsbean placeDetailsbean = NearmeActivity.list.get(i);
				// getting latitude of the place
				double lat = placeDetailsbean.getLatitude();
				// getting longitude of the place
				double lng = placeDetailsbean.getLongitude();
				// getting vicinity
				String vicinity = placeDetailsbean.getAddress();
				String name = placeDetailsbean.getName();
				LatLng latLng = new LatLng(lat, lng);
				// adding markers
				Marker m = map.addMarker(new MarkerOptions().position(latLng)
						.title(name).snippet(vicinity)
						.icon(BitmapDescriptorFactory.defaultMarker(210)));
				hashMap_title.put(m, placeDetailsbean);
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
			}
			map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
			{
				@Override
				public boolean onMarkerClick(Marker marker)
				{
					// Returning true below consumes the tap, so the map skips its default centring
					// and info window; the code shows the window itself. Tapping a marker whose
					// window is already open does nothing more.
					if (marker.isInfoWindowShown())
					{
					}
					else
					{
						linearLayout_google_tools.setVisibility(View.VISIBLE);
						PlaceDetailsbean placeDetailsbean = hashMap_title
								.get(marker);
						selected_latitude = placeDetailsbean.getLatitude();
						selected_longitude = placeDetailsbean.getLongitude();
						marker.showInfoWindow();
					}
					return true;
				}
			});
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener()
			{
				public void onInfoWindowClick(Marker marker)
				{
					try
					{
						// Hides the tool bar, then opens PlaceDetailsActivity with the tapped
						// marker's bean as the serializable "place" extra.
						linearLayout_google_tools.setVisibility(View.GONE);
						PlaceDetailsbean placeDetailsbean = hashMap_title
								.get(marker);
						Intent intent = new Intent(getActivity(),
								PlaceDetailsActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("place", placeDetailsbean);
						intent.putExtras(bundle);
						startActivity(intent);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			// Animates to zoom 15 over 2000 milliseconds around the current centre, with no
			// completion callback.
			map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
			
			map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
			{
				@Override
				public View getInfoWindow(Marker marker)
				{
					// Returning null makes the map call getInfoContents and put that view inside
					// its default window frame.
					return null;
				}
				
				@Override
				public View getInfoContents(Marker marker)
				{
					// On failure, such as a marker with no map entry, the exception is printed and
					// a partly filled view is returned; if inflation itself fails, null is
					// returned and the map uses its default contents.
					View v = null;
					try
					{
						v = getActivity().getLayoutInflater()
								.inflate(R.layout.custom_map_info_video, null);
						TextView textview_name = (TextView) v
								.findViewById(R.id.textview_name);
						TextView textview_distance = (TextView) v
								.findViewById(R.id.textview_distance);
						TextView textview_time = (TextView) v
								.findViewById(R.id.textview_time);
						TextView textview_address = (TextView) v
								.findViewById(R.id.textview_address);
						PlaceDetailsbean placeDetailsbean = hashMap_title
								.get(marker);
						// Title and snippet come from the marker, which setUpMap set from the name
						// and address; the distance comes from the bean.
						textview_name.setText(marker.getTitle());
						textview_address.setText(marker.getSnippet());
						textview_distance
								.setText(placeDetailsbean.getDistance());
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					return v;
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	private void setupUI()
	{
		try
		{
			//navigation
			button_navigation.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The start is the device position from NearMeMainActivity and the destination
					// is the last tapped place. For example, a start of 12.97,77.59 and a
					// destination of 12.93,77.62 give saddr=12.97,77.59&daddr=12.93,77.62.
					try
					{
						// Create a Uri from an intent string.
						// Use the resulting Uri to
						// create an intent.
						Intent intent = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr="+ NearMeMainActivity.mLatitude+","+ NearMeMainActivity.mLongitude+"&daddr="+selected_latitude+","+selected_longitude));
						// Sends the intent explicitly to the Maps app; if that app is absent,
						// startActivity throws ActivityNotFoundException, which is caught and
						// printed.
						intent.setClassName("com.google.android.apps.maps",
								"com.google.android.maps.MapsActivity");
						startActivity(intent);
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onResume()
	{
		// mapView is null when Play services was not available, so each call passed on to it is
		// guarded.
		if (mapView != null)
		{
			mapView.onResume();
		}
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		if (mapView != null)
		{
			mapView.onPause();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (mapView != null)
		{
			mapView.onDestroy();
		}
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		if (mapView != null)
		{
			mapView.onLowMemory();
		}
	}
}
