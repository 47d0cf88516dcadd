/*
 * Robolectric tests of the start of the app: splash timing, the home screen's setup (rate data
 * cleared, position read, 94 categories listed), the settings alert without location, and opening
 * a category from the list or from the search box. setUp gives each test a local Places server
 * with no results and a GPS fix. Static fields such as NearMeMainActivity.mLatitude persist across
 * tests, so each test sets its own expectations first.
 */
package com.nearme.activities;

import static com.nearme.activities.AppFixture.start;
import static com.nearme.activities.AppFixture.text;
import static com.nearme.activities.AppFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nearme.util.ClearableAutoCompleteTextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs Android framework code on the JVM; shadowOf gives the test-only controls used throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Any request the screens send gets a 200 answer with no places; servePlaces also points
		// nearme.places.url at this server.
		AppFixture.servePlaces(200, "{\"results\":[],\"status\":\"ZERO_RESULTS\"}");
		// Enables GPS with this last known fix, the first one GPSTracker reads.
		AppFixture.setLocation(52.52, 13.405);
	}

	NearMeMainActivity startHome() {
		return start(NearMeMainActivity.class, new Intent(app, NearMeMainActivity.class));
	}

	@Test
	public void splashOpensHomeAfterOneSecondAndFinishes() {
		NearmeSplashScreenActivity splash = start(NearmeSplashScreenActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue(splash.findViewById(R.id.relativelayout_parent).isShown());
		// Nothing is started after 800 ms but something is by 1000 ms, which bounds the splash
		// delay between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(NearMeMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void homeResetsRateDataReadsLocationAndListsTheCategories() {
		SharedPreferences rate = app.getSharedPreferences("rate_me_maybe", Context.MODE_PRIVATE);
		// A stored value makes the emptiness check below prove that starting home cleared
		// "rate_me_maybe", the name RateMeMaybe.resetData clears.
		rate.edit().putInt("launches", 3).commit();
		// Built through a controller rather than start() so the test can destroy the activity at
		// the end.
		ActivityController<NearMeMainActivity> controller = Robolectric.buildActivity(
				NearMeMainActivity.class, new Intent(app, NearMeMainActivity.class)).setup();
		NearMeMainActivity home = controller.get();
		assertTrue(rate.getAll().isEmpty());
		assertEquals(52.52, NearMeMainActivity.mLatitude, 1e-9);
		assertEquals(13.405, NearMeMainActivity.mLongitude, 1e-9);

		ListView list = (ListView) home.findViewById(R.id.left_items);
		// 94 rows, one for each place type key.
		assertEquals(94, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Accounting", text(first));
		assertEquals(R.drawable.accouting, shadowOf(((ImageView) first.findViewById(R.id.icon))
				.getDrawable()).getCreatedFromResId());
		// Key order: "grocery_or_supermarket" comes before "gym", and "zoo" last.
		assertEquals("Grocery or Supermarket", list.getAdapter().getItem(40));
		assertEquals("Gym", list.getAdapter().getItem(41));
		View last = list.getAdapter().getView(93, null, list);
		assertEquals("Zoo", text(last));
		assertEquals(R.drawable.zoo, shadowOf(((ImageView) last.findViewById(R.id.icon))
				.getDrawable()).getCreatedFromResId());

		// Location updates go on into the coordinates.
		AppFixture.moveTo(48.1, 11.5);
		// The values follow the simulated fix, so the home screen keeps listening after its first
		// read.
		assertEquals(48.1, NearMeMainActivity.mLatitude, 1e-9);
		assertEquals(11.5, NearMeMainActivity.mLongitude, 1e-9);

		// Once the screen is gone, it no longer listens.
		controller.destroy();
		// Checks the activity itself, so the activity is the registered listener and must
		// unregister on destroy.
		assertFalse(shadowOf(AppFixture.locationManager()).getLocationUpdateListeners().contains(home));
	}

	@Test
	public void withoutLocationTheSettingsAlertOpensSettingsAndTheListStillShows() {
		LocationManager locationManager = AppFixture.locationManager();
		// With every provider disabled, GPSTracker's canGetLocation is false, yet the list must
		// still be built.
		for (String provider : locationManager.getAllProviders()) {
			shadowOf(locationManager).setProviderEnabled(provider, false);
		}
		NearMeMainActivity home = startHome();
		ListView list = (ListView) home.findViewById(R.id.left_items);
		assertEquals(94, list.getAdapter().getCount());

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		// Clicking "Settings" runs GPSTracker.showSettingsAlert's positive handler.
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFixture.idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void pickingACategoryOpensNearbyWithItsTypeAndTitle() {
		NearMeMainActivity home = startHome();
		ListView list = (ListView) home.findViewById(R.id.left_items);
		// Position 14 is "cafe" in key order, and the extras carry both the key and the display
		// name.
		list.performItemClick(null, 14, 14);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(NearmeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("cafe", intent.getStringExtra("type"));
		assertEquals("Cafe", intent.getStringExtra("name"));

		// The same intent starts the nearby screen, whose title shows the "name" extra.
		NearmeActivity nearby = start(NearmeActivity.class, intent);
		assertEquals("Cafe", text(nearby.findViewById(R.id.title_text)));
	}

	@Test
	public void searchSuggestsCategoriesOpensThePickedOneAndClears() throws Exception {
		NearMeMainActivity home = startHome();
		home.findViewById(R.id.search_icon).performClick();
		ClearableAutoCompleteTextView box = (ClearableAutoCompleteTextView) home.findViewById(R.id.search_box);
		assertTrue(box.isShown());
		assertFalse(home.findViewById(R.id.textivew_title_home).isShown());

		box.setText("sto");
		// ArrayAdapter filters on a worker thread, so the test runs the looper until the list
		// shrinks from 94.
		waitFor(() -> box.getAdapter().getCount() < 94);
		// ArrayAdapter's filter matches the start of the text or of any word after a space. "sto"
		// hits the 13 names ending in "Store" plus "Storage" and "Store", 15 in all.
		assertEquals(15, box.getAdapter().getCount());
		assertEquals("Bicycle Store", box.getAdapter().getItem(0));
		box.showDropDown();
		AppFixture.idle();
		box.setListSelection(0);
		// Completes with row 0, "Bicycle Store", which starts the nearby screen with key
		// "bicycle_store".
		box.performCompletion();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("bicycle_store", intent.getStringExtra("type"));
		assertEquals("Bicycle Store", intent.getStringExtra("name"));

		long now = SystemClock.uptimeMillis();
		// The touch counts as a clear when x exceeds width minus right padding minus the icon's
		// width. width - 2 does whenever padding plus icon width is over 2, so onClear hides the
		// box and shows the title.
		box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - 2, 5, 0));
		assertFalse(box.isShown());
		assertTrue(home.findViewById(R.id.textivew_title_home).isShown());
	}
}
