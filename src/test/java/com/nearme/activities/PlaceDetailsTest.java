/*
 * Robolectric tests for the place details screen: openDetails serves a fixed answer, starts the
 * screen with a place that has only a name and the id c1, and returns the details text view. The
 * tests then check the request, the text built from the answer and the toast shown for an unknown
 * place.
 */
package com.nearme.activities;

import static com.nearme.activities.AppFixture.start;
import static com.nearme.activities.AppFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.nearme.beans.PlaceDetailsbean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsTest {

	/**
	 * The bean passed in the extra holds only the name and id, so everything beyond the name must
	 * come from the served answer.
	 */
	TextView openDetails(String answer) throws Exception {
		AppFixture.servePlaces(200, answer);
		PlaceDetailsbean place = new PlaceDetailsbean();
		place.setName("Cafe Linden");
		place.setPlaceID("c1");
		PlaceDetailsActivity details = start(PlaceDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlaceDetailsActivity.class)
						.putExtra("place", place));
		return (TextView) details.findViewById(R.id.textview_details);
	}

	@Test
	public void detailsAskTheServiceForThePlaceAndShowWhatItHolds() throws Exception {
		TextView text = openDetails("{\"html_attributions\":[\"Listing by Example Guide\"],"
				+ "\"result\":{\"name\":\"Cafe Linden\",\"formatted_address\":\"Unter den Linden 10\","
				+ "\"formatted_phone_number\":\"030 1234567\",\"website\":\"http://cafe.example.com\","
				+ "\"url\":\"http://maps.example.com/c1\",\"opening_hours\":{\"weekday_text\":"
				+ "[\"Monday: 8-18\",\"Sunday: Closed\"]},\"reviews\":[{\"author_name\":\"Anna\","
				+ "\"rating\":5,\"text\":\"Good coffee\"}]},\"status\":\"OK\"}");
		// The text fills in only after the answer arrives; until then it holds just the name.
		waitFor(() -> text.getText().toString().contains("Phone"));
		// The request carries the place id from the bean, followed by a key.
		assertTrue(AppFixture.requests.get(0).startsWith("/details/json?placeid=c1&key="));
		// One line per field, then a header line before each list; each review is shown as "author
		// (rating): text".
		assertEquals("Cafe Linden\nAddress: Unter den Linden 10\nPhone: 030 1234567\n"
				+ "Website: http://cafe.example.com\nURL: http://maps.example.com/c1\n"
				+ "Opening hours:\nMonday: 8-18\nSunday: Closed\nReviews:\nAnna (5): Good coffee\n"
				+ "Attributions:\nListing by Example Guide\n", text.getText().toString());
	}

	@Test
	public void anUnknownPlaceShowsAToast() throws Exception {
		// Cleared first so that the wait ends only on this screen's toast.
		ShadowToast.reset();
		TextView text = openDetails("{\"html_attributions\":[],\"status\":\"NOT_FOUND\"}");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No records found", ShadowToast.getTextOfLatestToast());
		// On NOT_FOUND the text keeps just the name taken from the bean.
		assertEquals("Cafe Linden", text.getText().toString());
	}
}
