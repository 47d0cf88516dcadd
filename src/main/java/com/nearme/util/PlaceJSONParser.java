/*
 * Turns a nearby-search JSON answer into a list of place beans, one per readable element of its
 * results array, and gives each bean its straight-line distance from the device position held in
 * NearMeMainActivity. parse pulls out the array, getPlaces walks it, and getPlace fills one bean.
 * A failure inside getPlace still yields a bean holding the fields read before the failure.
 */
package com.nearme.util;

import android.location.Location;

import com.nearme.activities.NearMeMainActivity;
import com.nearme.beans.PlaceDetailsbean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceJSONParser
{
	
	public ArrayList<PlaceDetailsbean> parse(JSONObject jObject)
	{
		JSONArray jPlaces = null;
		try
		{
			jPlaces = jObject.getJSONArray(NearMeCommonKeyWords.RESULTS);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return getPlaces(jPlaces);
	}
	
	private ArrayList<PlaceDetailsbean> getPlaces(JSONArray jPlaces)
	{
		// An element that cannot be fetched is skipped, while an element whose own parsing fails
		// still adds its partly filled bean.
		int placesCount = jPlaces.length();
		ArrayList<PlaceDetailsbean> placesList = new ArrayList<PlaceDetailsbean>();
		PlaceDetailsbean placeDetailsbean = new PlaceDetailsbean();
		for (int i = 0; i < placesCount; i++)
		{
			try
			{
				placeDetailsbean = getPlace((JSONObject) jPlaces.get(i));
				placesList.add(placeDetailsbean);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return placesList;
	}
	
	private PlaceDetailsbean getPlace(JSONObject jPlace)
	{
		PlaceDetailsbean placeDetailsbean = new PlaceDetailsbean();
		try
		{
			// Extracting Place name, if available
			if (!jPlace.isNull(NearMeCommonKeyWords.NAME))
			{
				String placeName = jPlace.getString(NearMeCommonKeyWords.NAME);
				placeDetailsbean.setName(placeName);
			}
			
			// Extracting Place Vicinity, if available
			if (!jPlace.isNull(NearMeCommonKeyWords.VICINITY))
			{
				String vicinity = jPlace.getString(NearMeCommonKeyWords.VICINITY);
				placeDetailsbean.setAddress(vicinity);
			}
			String latitude;
			String longitude;
			
			/** Get latitude from geometry -> location */
			latitude = jPlace.getJSONObject(NearMeCommonKeyWords.GEOMETRY)
					.getJSONObject(NearMeCommonKeyWords.LOCATION)
					.getString(NearMeCommonKeyWords.LAT);
            
			/** Get longitude from geometry -> location */
			longitude = jPlace.getJSONObject(NearMeCommonKeyWords.GEOMETRY)
					.getJSONObject(NearMeCommonKeyWords.LOCATION)
					.getString(NearMeCommonKeyWords.LNG);
            if (latitude != null)
            {
                placeDetailsbean.setLatitude(Double.parseDouble(latitude));
            }
            if (longitude != null)
            {
                placeDetailsbean.setLongitude(Double.parseDouble(longitude));
            }
            // Extracting Place ID, if available
            if (!jPlace.isNull(NearMeCommonKeyWords.PLACE_ID))
            {
                String placeID = jPlace.getString(NearMeCommonKeyWords.PLACE_ID);
                placeDetailsbean.setPlaceID(placeID);
            }
			// The provider strings only label the two Location objects; just their coordinates are
			// used.
			Location selected_location = new Location("locationA");
			selected_location
					.setLatitude(NearMeMainActivity.mLatitude);
			selected_location
					.setLongitude(NearMeMainActivity.mLongitude);
			Location near_locations = new Location("locationB");
			near_locations.setLatitude(Double.parseDouble(latitude));
			near_locations.setLongitude(Double.parseDouble(longitude));
			// distanceTo gives metres, so 1234.5 m becomes 1.2345 km and is stored as "1.23". The
			// format follows the device's default locale, which may use a comma as the decimal
			// separator.
			double distanceInKm=(selected_location.distanceTo(near_locations))/1000;
			placeDetailsbean.setDistance(String.format("%.2f", distanceInKm));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return placeDetailsbean;
	}
}
