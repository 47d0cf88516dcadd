/*
 * Robolectric tests for the JSON parsers, the comma-decimal converter and the place search filter.
 * The nearby parser measures distance from the static location on NearMeMainActivity, and the
 * filter reads the static NearmeActivity.list, so each test sets that shared state before it calls
 * them. The filter helper is public and static so that NearbyScreenTest can run a filter the same
 * way the search box does.
 */
package com.nearme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.nearme.activities.AppFixture;
import com.nearme.activities.HomeFragment;
import com.nearme.activities.NearMeMainActivity;
import com.nearme.activities.NearmeActivity;
import com.nearme.beans.PlaceDetailsbean;
import com.nearme.beans.Reviewsbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	@Test
	public void nearbyParserMeasuresFromTheDeviceAndKeepsPlacesMissingOptionalFields() throws Exception {
		// The parser reads these static fields to measure each place's distance, so they must be
		// set before parse.
		NearMeMainActivity.mLatitude = 52.52;
		NearMeMainActivity.mLongitude = 13.405;
		ArrayList<PlaceDetailsbean> places = new PlaceJSONParser().parse(new JSONObject("{\"results\":["
				+ "{\"name\":\"Far\",\"vicinity\":\"Main St\",\"place_id\":\"f\","
				+ "\"geometry\":{\"location\":{\"lat\":52.53,\"lng\":13.405}}},"
				+ "{\"geometry\":{\"location\":{\"lat\":52.52,\"lng\":13.405}}}]}"));
		assertEquals(2, places.size());
		PlaceDetailsbean far = places.get(0);
		assertEquals("Far", far.getName());
		assertEquals("Main St", far.getAddress());
		assertEquals("f", far.getPlaceID());
		assertEquals(52.53, far.getLatitude(), 1e-9);
		// 0.01° of latitude is about 1.11 km, so the 52.53 place reads "1.11".
		assertEquals("1.11", far.getDistance());
		PlaceDetailsbean bare = places.get(1);
		// A result with only geometry still parses: its missing fields come back null instead of
		// throwing, and its distance is "0.00" because it sits on the device fix.
		assertNull(bare.getName());
		assertNull(bare.getAddress());
		assertNull(bare.getPlaceID());
		assertEquals("0.00", bare.getDistance());
	}

	@Test
	public void detailsParserReadsFieldsHoursReviewsAndAttributions() throws Exception {
		PlaceDetailsbean place = new PlaceDetailsJSONParser().parse(new JSONObject(
				"{\"html_attributions\":[\"By A\",\"By B\"],\"result\":{\"name\":\"N\","
				+ "\"formatted_address\":\"A\",\"formatted_phone_number\":\"P\",\"website\":\"W\","
				+ "\"url\":\"U\",\"opening_hours\":{\"open_now\":true,\"weekday_text\":[\"Mo\",\"Tu\"]},"
				+ "\"reviews\":[{\"author_name\":\"Ann\",\"rating\":4.5,\"text\":\"Fine\"},{\"text\":\"Anon\"}]}}"));
		assertEquals("N", place.getName());
		assertEquals("A", place.getAddress());
		assertEquals("P", place.getPhoneNumber());
		assertEquals("W", place.getWebsite());
		assertEquals("U", place.getGooglePlusURL());
		assertEquals(Arrays.asList("Mo", "Tu"), place.getArrayListWeekDayText());
		assertEquals(Arrays.asList("By A", "By B"), place.getArrayListHTMLattributes());
		assertEquals(2, place.getArrayListReviewsbeans().size());
		Reviewsbean review = place.getArrayListReviewsbeans().get(0);
		assertEquals("Ann", review.getAuthor_name());
		// The rating is read as an int, so 4.5 comes back as 4.
		assertEquals(4, review.getRating());
		assertEquals("Fine", review.getText());
		// A review without author_name still counts and keeps a null author.
		assertNull(place.getArrayListReviewsbeans().get(1).getAuthor_name());
		// A not-found answer has no result object: nothing is filled, and nothing throws.
		assertNull(new PlaceDetailsJSONParser().parse(new JSONObject(
				"{\"html_attributions\":[],\"status\":\"NOT_FOUND\"}")).getName());
	}

	@Test
	public void distancesWithCommaDecimalsConvertAndEmptyZeroOrNullGiveZero() {
		assertEquals(1.5, HomeFragment.convertCommaToDecima("1,5"), 1e-6);
		assertEquals(12.25, HomeFragment.convertCommaToDecima("12,25"), 1e-6);
		// Empty, "0" and null all give 0 rather than throwing.
		assertEquals(0, HomeFragment.convertCommaToDecima(""), 0);
		assertEquals(0, HomeFragment.convertCommaToDecima("0"), 0);
		assertEquals(0, HomeFragment.convertCommaToDecima(null), 0);
	}

	@Test
	public void placeFilterIsACaseInsensitivePrefixNoMatchEmptiesAndClearingRestores() throws Exception {
		// The adapter below is built with an empty list, yet it finds matches, because filtering
		// draws from this static list.
		NearmeActivity.list = new ArrayList<PlaceDetailsbean>();
		for (String name : new String[] { "Cafe Roma", "Kaffee", "cafe Blau" }) {
			PlaceDetailsbean place = new PlaceDetailsbean();
			place.setName(name);
			NearmeActivity.list.add(place);
		}
		PlaceAdapter adapter = new PlaceAdapter(Robolectric.buildActivity(Activity.class).get(),
				new ArrayList<PlaceDetailsbean>(), 0);
		// "CAF" matches "Cafe Roma" and "cafe Blau" in list order, but not "Kaffee".
		assertEquals(2, filter(adapter, "CAF"));
		assertEquals(2, adapter.getCount());
		assertEquals("Cafe Roma", adapter.getItem(0).getName());
		assertEquals("cafe Blau", adapter.getItem(1).getName());
		// "roma" matches only in the middle of "Cafe Roma", and mid-word matches don't count, so
		// the result is empty.
		assertEquals(0, filter(adapter, "roma"));
		assertEquals(0, adapter.getCount());
		// A null constraint brings back all three places.
		filter(adapter, null);
		assertEquals(3, adapter.getCount());
	}

	/** Filters as the search box does; the count is what decides whether its dropdown shows. */
	public static int filter(PlaceAdapter adapter, String text) throws Exception {
		// -1 marks "not done yet"; the filter runs off the main thread and reports its count to
		// the listener, and waitFor polls until that happens.
		AtomicInteger done = new AtomicInteger(-1);
		adapter.getFilter().filter(text, done::set);
		AppFixture.waitFor(() -> done.get() >= 0);
		return done.get();
	}
}
