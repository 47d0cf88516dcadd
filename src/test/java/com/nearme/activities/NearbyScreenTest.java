/*
 * Robolectric tests that drive the nearby-places screen as a user would: open home, pick the Cafe
 * category, then check the request sent, the distance-sorted list, toasts for bad answers, the
 * drawer, search, the map modes and marker taps. Each test first fixes the device location in
 * setUp, then calls startNearby, which stores the new activity in the nearby field that find and
 * the assertions read. AppFixture supplies the served answer, the location and the list of
 * requests it saw. The map is checked through the text of the map view's child rows.
 */
package com.nearme.activities;

import static com.nearme.activities.AppFixture.start;
import static com.nearme.activities.AppFixture.text;
import static com.nearme.activities.AppFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.nearme.beans.PlaceDetailsbean;
import com.nearme.util.ClearableAutoCompleteTextView;
import com.nearme.util.GoogleMapFragment;
import com.nearme.util.ParsersTest;
import com.nearme.util.PlaceAdapter;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyScreenTest {

	/**
	 * Three cafes listed as Kaffeehaus, Linden, Backstube, which is not their order by distance
	 * from the device, so the tests also show that the list is re-sorted.
	 */
	static final String CAFES = "{\"html_attributions\":[],\"results\":["
			+ place("k", "Kaffeehaus Mitte", "Rosenstrasse 4, Berlin", "52.5236", "13.4102") + ","
			+ place("c", "Cafe Linden", "Unter den Linden 10, Berlin", "52.5206", "13.4061") + ","
			+ place("b", "Backstube Cafe", "Spandauer Strasse 2, Berlin", "52.5189", "13.4012")
			+ "],\"status\":\"OK\"}";

	/**
	 * Values are pasted in raw, so lat and lng come out as JSON numbers; a name or vicinity
	 * containing a quote would break the JSON.
	 */
	static String place(String id, String name, String vicinity, String lat, String lng) {
		return "{\"place_id\":\"" + id + "\",\"name\":\"" + name + "\",\"vicinity\":\"" + vicinity
				+ "\",\"geometry\":{\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}}}";
	}

	/**
	 * Replaced by every startNearby call, so after a second call find looks up views in the new
	 * activity.
	 */
	NearmeActivity nearby;

	@Before
	public void setUp() {
		// Every distance, map row order and navigation start point expected below is measured from
		// this fix, unless a test moves it.
		AppFixture.setLocation(52.52, 13.405);
	}

	/** Home, then the Cafe category, as a user gets there; waits for the list or a toast. */
	NearmeActivity startNearby(int status, String body) throws Exception {
		// Must come before the activity starts, because the screen asks for places as soon as it
		// opens.
		AppFixture.servePlaces(status, body);
		// Without this, a toast left by an earlier startNearby in the same test would end the wait
		// below at once.
		ShadowToast.reset();
		NearMeMainActivity home = start(NearMeMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NearMeMainActivity.class));
		((ListView) home.findViewById(R.id.left_items)).performItemClick(null, 14, 14);
		nearby = start(NearmeActivity.class, shadowOf(home).getNextStartedActivity());
		ListView places = (ListView) nearby.findViewById(R.id.listview_businessitems);
		// A failed or empty answer shows a toast and never sets an adapter, so waiting for the
		// adapter alone would hang on those cases.
		waitFor(() -> places.getAdapter() != null || ShadowToast.getLatestToast() != null);
		return nearby;
	}

	View find(int id) {
		return nearby.findViewById(id);
	}

	@Test
	public void nearbyListAsksForTheTypeAndShowsPlacesByDistanceNearestHighlighted() throws Exception {
		startNearby(200, CAFES);
		assertTrue(AppFixture.requests.get(0).startsWith(
				"/nearbysearch/json?location=52.52,13.405&radius=1000&types=cafe&"));
		ListView list = (ListView) find(R.id.listview_businessitems);
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		// Linden is third in CAFES but comes first here because it is nearest; the rows read "name
		// | distance Km" with two decimals.
		assertEquals("Cafe Linden | 0.10 Km", text(first));
		assertEquals("Backstube Cafe | 0.29 Km", text(list.getAdapter().getView(1, null, list)));
		assertEquals("Kaffeehaus Mitte | 0.53 Km", text(list.getAdapter().getView(2, null, list)));
		int highlight = nearby.getResources().getColor(R.color.normal_button);
		int white = nearby.getResources().getColor(R.color.white);
		// Only the nearest row is highlighted: normal_button background and white title, while
		// later rows have no background at all.
		assertEquals(highlight, ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(white, ((TextView) first.findViewById(R.id.title)).getCurrentTextColor());
		assertNull(list.getAdapter().getView(1, null, list).getBackground());

		first.performClick();
		Intent details = shadowOf(nearby).getNextStartedActivity();
		assertEquals(PlaceDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The tapped place travels to the details screen as a Serializable extra named place.
		assertEquals("Cafe Linden", ((PlaceDetailsbean) details.getSerializableExtra("place")).getName());
	}

	@Test
	public void emptyFailedAndUnreadableAnswersShowTheirToasts() throws Exception {
		// A ZERO_RESULTS answer and an unparseable body both give "Sorry No data found.", while
		// HTTP 500 gives "No records found".
		startNearby(200, "{\"html_attributions\":[],\"results\":[],\"status\":\"ZERO_RESULTS\"}");
		assertEquals("Sorry No data found.", ShadowToast.getTextOfLatestToast());
		startNearby(500, "");
		assertEquals("No records found", ShadowToast.getTextOfLatestToast());
		startNearby(200, "<html>not json</html>");
		assertEquals("Sorry No data found.", ShadowToast.getTextOfLatestToast());
		// The last, unreadable answer leaves the list without any adapter.
		assertNull(((ListView) find(R.id.listview_businessitems)).getAdapter());
	}

	/**
	 * Drawer slides are stepped by computeScroll, which nothing calls here because nothing draws;
	 * three rounds of 400 ms on the main looper, each followed by computeScroll, let the open or
	 * close finish.
	 */
	void settle(DrawerLayout drawer) {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			drawer.computeScroll();
		}
	}

	@Test
	public void menuIconTogglesTheDrawerAndPickingACategoryAddsItsList() throws Exception {
		startNearby(200, CAFES);
		DrawerLayout drawer = (DrawerLayout) find(R.id.drawer_layout_new);
		View leftDrawer = find(R.id.left_drawer);
		View menu = find(R.id.imageView_left_menu);
		menu.performClick();
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(leftDrawer));
		menu.performClick();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(leftDrawer));

		menu.performClick();
		settle(drawer);
		ListView categories = (ListView) leftDrawer;
		// The drawer holds 94 categories; position 7 is Bank, with the place type bank.
		assertEquals(94, categories.getAdapter().getCount());
		categories.performItemClick(null, 7, 7);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(leftDrawer));
		assertEquals("Bank", text(find(R.id.title_text)));
		Fragment shown = nearby.getFragmentManager().findFragmentById(R.id.frame_container);
		// Picking a category swaps in a HomeFragment whose type argument carries the chosen type.
		assertTrue(shown instanceof HomeFragment);
		assertEquals("bank", shown.getArguments().getString("type"));
	}

	@Test
	public void searchListsFoundPlacesByPrefixOpensOneAndClears() throws Exception {
		startNearby(200, CAFES);
		find(R.id.search_icon).performClick();
		ClearableAutoCompleteTextView box = (ClearableAutoCompleteTextView) find(R.id.search_box);
		assertTrue(box.isShown());
		// Opening search swaps the title for the search box.
		assertFalse(find(R.id.title_text).isShown());
		box.setText("kA");
		// The filter is a case-insensitive prefix match, so "kA" matches only Kaffeehaus Mitte.
		waitFor(() -> box.getAdapter().getCount() == 1);
		View row = box.getAdapter().getView(0, null, (ViewGroup) find(R.id.frame_container));
		assertEquals("Kaffeehaus Mitte | 0.53 Km", text(row));
		row.performClick();
		Intent details = shadowOf(nearby).getNextStartedActivity();
		assertEquals("Kaffeehaus Mitte", ((PlaceDetailsbean) details.getSerializableExtra("place")).getName());

		long now = SystemClock.uptimeMillis();
		// An up touch two pixels inside the box's right edge is expected to close search: the box
		// hides and the title comes back.
		box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, 5, 0));
		assertFalse(box.isShown());
		assertTrue(find(R.id.title_text).isShown());

		// A later search that finds nothing suggests none of the earlier places.
		startNearby(200, "{\"html_attributions\":[],\"results\":[],\"status\":\"ZERO_RESULTS\"}");
		// The search filter draws its places from the static NearmeActivity.list (see
		// ParsersTest), so this checks that a ZERO_RESULTS answer leaves none of the three cafes
		// there.
		assertEquals(0, ParsersTest.filter((PlaceAdapter) ((ClearableAutoCompleteTextView)
				find(R.id.search_box)).getAdapter(), "ka"));
	}

	@Test
	public void mapButtonsShowTheMarkersWithTheirMapTypeAndListComesBack() throws Exception {
		// Searched from 2 km away; the list comes back searched anew from where the user went.
		AppFixture.setLocation(52.50, 13.405);
		startNearby(200, CAFES);
		find(R.id.button_normal_map).performClick();
		AppFixture.idle();
		Fragment shown = nearby.getFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(shown instanceof GoogleMapFragment);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, shown.getArguments().getInt("map_type"));
		// Seen from 52.50 the rows run Backstube (0.0189° of latitude away), Linden (0.0206°),
		// Kaffeehaus (0.0236°), which is nearest-first order.
		assertEquals("Backstube Cafe | Cafe Linden | Kaffeehaus Mitte", text(find(R.id.map)));

		find(R.id.button_sattelite_map).performClick();
		AppFixture.idle();
		shown = nearby.getFragmentManager().findFragmentById(R.id.frame_container);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, shown.getArguments().getInt("map_type"));
		assertEquals("Backstube Cafe | Cafe Linden | Kaffeehaus Mitte", text(find(R.id.map)));

		// Moves the device fix back to 52.52 before asking for the list.
		AppFixture.moveTo(52.52, 13.405);
		find(R.id.button_list).performClick();
		AppFixture.idle();
		// The list button brings back the same list fragment instance rather than a new one.
		assertSame(nearby.homeFragment_list,
				nearby.getFragmentManager().findFragmentById(R.id.frame_container));
		ListView list = (ListView) find(R.id.listview_businessitems);
		waitFor(() -> list.getAdapter() != null);
		View first = list.getAdapter().getView(0, null, list);
		// 0.10 Km is the distance from the moved fix, not from 52.50, so the list was fetched
		// again from where the user now is.
		assertEquals("Cafe Linden | 0.10 Km", text(first));
		assertEquals(nearby.getResources().getColor(R.color.normal_button),
				((ColorDrawable) first.getBackground()).getColor());
	}

	@Test
	public void tappingAMarkerShowsToolsAndInfoThatNavigateAndOpenDetails() throws Exception {
		startNearby(200, CAFES);
		find(R.id.button_normal_map).performClick();
		AppFixture.idle();
		View tools = find(R.id.linerlayout_google_control_buttons);
		ViewGroup map = (ViewGroup) find(R.id.map);
		assertFalse(tools.isShown());
		// Row 1 is the second-nearest marker, Backstube Cafe; the info window is added after the
		// marker rows, so it is the last child.
		map.getChildAt(1).performClick();
		assertTrue(tools.isShown());
		View info = map.getChildAt(map.getChildCount() - 1);
		assertEquals("Backstube Cafe | Spandauer Strasse 2, Berlin | 0.29", text(info));

		find(R.id.imagebutton_naviagation).performClick();
		Intent navigation = shadowOf(nearby).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, navigation.getAction());
		// saddr is the device fix and daddr is the tapped marker's coordinates.
		assertEquals("http://maps.google.com/maps?saddr=52.52,13.405&daddr=52.5189,13.4012",
				navigation.getDataString());

		info.performClick();
		Intent details = shadowOf(nearby).getNextStartedActivity();
		assertEquals("Backstube Cafe", ((PlaceDetailsbean) details.getSerializableExtra("place")).getName());
		// Opening details from the info window also hides the marker tools again.
		assertFalse(tools.isShown());
	}
}
