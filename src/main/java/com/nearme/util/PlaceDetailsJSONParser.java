/*
 * Turns a place-details JSON answer into one PlaceDetailsbean. It reads the top-level attribution
 * strings, then name, address, phone, website, icon, link, weekly opening text and reviews from
 * the result object. Each field is read only when its key is present, so absent keys leave the
 * matching setter uncalled. A JSONException anywhere ends parsing early, and the bean is returned
 * with whatever was filled in up to that point.
 */
package com.nearme.util;

import com.nearme.beans.PlaceDetailsbean;
import com.nearme.beans.Reviewsbean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A class to parse Google Place details in JSON format */
public class PlaceDetailsJSONParser
{
	/** Receives a JSONObject and returns the place details */
	public PlaceDetailsbean parse(JSONObject jObject)
	{
		// Created before the try block, so a bean, possibly empty, is returned even when parsing
		// fails.
		PlaceDetailsbean placeDetailsbean = new PlaceDetailsbean();
		try
		{
			JSONArray jsonArray_html_attributes;
			if (jObject.has(NearMeCommonKeyWords.HTML_ATTRIBUTIONS))
			{
				jsonArray_html_attributes = jObject
						.getJSONArray(NearMeCommonKeyWords.HTML_ATTRIBUTIONS);
				// When the attribution array is empty, its setter is not called.
				if (jsonArray_html_attributes == null
						|| jsonArray_html_attributes.length() == 0)
				{
				}
				else
				{
					System.out.println("jsonArray_html_attributes"
							+ jsonArray_html_attributes);
					ArrayList<String> arrayList_htmlattributes = new ArrayList<String>();
					for (int i = 0; i < jsonArray_html_attributes.length(); i++)
					{
						// Each element is stored through toString, so an element that is not a
						// string is kept as its JSON text.
						arrayList_htmlattributes
								.add(jsonArray_html_attributes.get(i)
										.toString());
					}
					placeDetailsbean
							.setArrayListHTMLattributes(arrayList_htmlattributes);
				}
				
			}
			// Without the result object, as in a not-found answer, jsonObject stays empty and no
			// field is set.
			JSONObject jsonObject = new JSONObject();
			if (jObject.has(NearMeCommonKeyWords.RESULTS_PLACE_DETAILS))
			{
				jsonObject = jObject
						.getJSONObject(NearMeCommonKeyWords.RESULTS_PLACE_DETAILS);
			}
			if (jsonObject.has(NearMeCommonKeyWords.NAME))
			{
				placeDetailsbean.setName(jsonObject
						.getString(NearMeCommonKeyWords.NAME));
			}
			if (jsonObject.has(NearMeCommonKeyWords.FORMATTED_ADDRESS))
			{
				placeDetailsbean.setAddress(jsonObject
						.getString(NearMeCommonKeyWords.FORMATTED_ADDRESS));
			}
			if (jsonObject.has(NearMeCommonKeyWords.FORMATTED_PHONE_NUMBER))
			{
				placeDetailsbean.setPhoneNumber(jsonObject
						.getString(NearMeCommonKeyWords.FORMATTED_PHONE_NUMBER));
			}
			if (jsonObject.has(NearMeCommonKeyWords.WEBSITE))
			{
				placeDetailsbean.setWebsite(jsonObject
						.getString(NearMeCommonKeyWords.WEBSITE));
			}
			if (jsonObject.has(NearMeCommonKeyWords.ICON))
			{
				placeDetailsbean.setIcon(jsonObject
						.getString(NearMeCommonKeyWords.ICON));
			}
			if (jsonObject.has(NearMeCommonKeyWords.URL))
			{
				placeDetailsbean.setGooglePlusURL(jsonObject
						.getString(NearMeCommonKeyWords.URL));
			}
			if (jsonObject.has(NearMeCommonKeyWords.OPENING_HOURS))
			{
				// The opening-hours value is read as JSON text and parsed again into an object. If
				// it has no weekday text array, an exception is thrown here, which also skips the
				// reviews.
				String string_opening_hours = jsonObject
						.getString(NearMeCommonKeyWords.OPENING_HOURS);
				JSONObject jsonObject_opening_hours = new JSONObject(
						string_opening_hours);
				JSONArray jsonArray_weekday = jsonObject_opening_hours
						.getJSONArray(NearMeCommonKeyWords.WEEKDAY_TEXT);
				ArrayList<String> arrayList_timing = new ArrayList<String>();
				for (int i = 0; i < jsonArray_weekday.length(); i++)
				{
					arrayList_timing.add(jsonArray_weekday.get(i).toString());
				}
				placeDetailsbean.setArrayListWeekDayText(arrayList_timing);
			}
			
			if (jsonObject.has(NearMeCommonKeyWords.REVIEWS))
			{
				JSONArray jsonArray_reviews = jsonObject
						.getJSONArray(NearMeCommonKeyWords.REVIEWS);
				ArrayList<Reviewsbean> arrayListReviewBean = new ArrayList<Reviewsbean>();
				// Every array element adds one Reviewsbean, even when none of its keys are
				// present, so the list has the same length as the array.
				for (int i = 0; i < jsonArray_reviews.length(); i++)
				{
					Reviewsbean reviewsbean = new Reviewsbean();
					JSONObject jsonObject_review = jsonArray_reviews
							.getJSONObject(i);
					if (jsonObject_review
							.has(NearMeCommonKeyWords.AUTHOR_NAME))
					{
						reviewsbean
								.setAuthor_name(jsonObject_review
										.getString(NearMeCommonKeyWords.AUTHOR_NAME));
					}
					if (jsonObject_review.has(NearMeCommonKeyWords.TEXT))
					{
						reviewsbean.setText(jsonObject_review
								.getString(NearMeCommonKeyWords.TEXT));
					}
					if (jsonObject_review.has(NearMeCommonKeyWords.RATING))
					{
						// getLong drops any fraction, so a rating of 4.5 is stored as 4.
						reviewsbean.setRating(jsonObject_review
								.getLong(NearMeCommonKeyWords.RATING));
					}
					if (jsonObject_review
							.has(NearMeCommonKeyWords.AUTHOR_URL))
					{
						reviewsbean.setAuthor_url(jsonObject_review
								.getString(NearMeCommonKeyWords.AUTHOR_URL));
					}
					if (jsonObject_review.has(NearMeCommonKeyWords.TIME))
					{
						// getString turns a numeric time into text, so the time is stored as a
						// string whatever its JSON type.
						reviewsbean.setTime(jsonObject_review
								.getString(NearMeCommonKeyWords.TIME));
					}
					if (jsonObject_review
							.has(NearMeCommonKeyWords.LANGUAGE))
					{
						reviewsbean.setLanguage(jsonObject_review
								.getString(NearMeCommonKeyWords.LANGUAGE));
					}
					arrayListReviewBean.add(reviewsbean);
				}
				placeDetailsbean.setArrayListReviewsbeans(arrayListReviewBean);
			}
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return placeDetailsbean;
	}
	
}
