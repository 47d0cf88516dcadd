/*
 * Runs the app from the launcher intent under Robolectric with native graphics, and prints and
 * draws each screen rather than asserting. It reads nearme.lat, nearme.lng and nearme.category
 * from system properties. servePlaces is not called, so requests go to placesUrl():
 * nearme.places.url if given on the command line, else the default base. Each step starts the next
 * activity from the intent the previous one recorded.
 */
package com.nearme.activities;

import static com.nearme.activities.AppFixture.start;
import static com.nearme.activities.AppFixture.text;
import static com.nearme.activities.AppFixture.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts NearMe under Robolectric as the launcher does (mvn test -Dtest=Launch), prints what each
 * screen shows and draws it to target/*.png. -Dnearme.category=cafe then picks that category
 * and goes on to its nearby list, the map and the first place's details.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void run() throws Exception {
		// Non-numeric values make parseDouble throw a NumberFormatException before anything
		// starts.
		AppFixture.setLocation(Double.parseDouble(System.getProperty("nearme.lat", "52.5200")),
				Double.parseDouble(System.getProperty("nearme.lng", "13.4050")));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), NearmeSplashScreenActivity.class);
		Activity splash = start(NearmeSplashScreenActivity.class, launcher);
		// One second covers the splash delay, which HomeScreenTest bounds between 800 and 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		NearMeMainActivity home = start(NearMeMainActivity.class,
				shadowOf(splash).getNextStartedActivity());
		ListView categories = (ListView) home.findViewById(R.id.left_items);
		printRows("Home", categories);
		draw(home, "home");

		String type = System.getProperty("nearme.category");
		// Without a category the run ends after the home screen.
		if (type == null) {
			return;
		}
		// The row position is the key's index in hashMap_items_sorted's key order. Given "cafe",
		// that is 14; an unknown key gives -1 from indexOf.
		int position = new ArrayList<>(NearMeMainActivity.hashMap_items_sorted.keySet()).indexOf(type);
		categories.performItemClick(null, position, position);
		NearmeActivity nearby = start(NearmeActivity.class, shadowOf(home).getNextStartedActivity());
		ListView places = (ListView) nearby.findViewById(R.id.listview_businessitems);
		// waitFor returns silently after 500 rounds, so the check below decides between rows and a
		// toast.
		waitFor(() -> places.getAdapter() != null || ShadowToast.getLatestToast() != null);
		if (places.getAdapter() == null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		printRows("Nearby " + type, places);
		draw(nearby, "nearby");

		nearby.findViewById(R.id.button_normal_map).performClick();
		AppFixture.idle();
		ViewGroup map = (ViewGroup) nearby.findViewById(R.id.map);
		System.out.println("Map markers: " + text(map));
		// Takes the map's first child as a marker; after the click, its last child is read as the
		// info window.
		map.getChildAt(0).performClick();
		AppFixture.idle();
		System.out.println("Info window: " + text(map.getChildAt(map.getChildCount() - 1)));
		draw(nearby, "map");

		// Clicking that last child starts the details screen.
		map.getChildAt(map.getChildCount() - 1).performClick();
		PlaceDetailsActivity details = start(PlaceDetailsActivity.class,
				shadowOf(nearby).getNextStartedActivity());
		View detailsText = details.findViewById(R.id.textview_details);
		// A newline appears only once showDetails has replaced the name-only text, since
		// appendLine ends every line with "\n"; a toast instead means no records.
		waitFor(() -> text(detailsText).contains("\n") || ShadowToast.getLatestToast() != null);
		System.out.println("Details:\n" + text(detailsText));
		draw(details, "details");
	}

	static void printRows(String screen, ListView list) {
		ListAdapter adapter = list.getAdapter();
		System.out.println(screen + ": " + adapter.getCount() + " rows");
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with getView(i, null, list), without a view to recycle.
			System.out.println("  " + text(adapter.getView(i, null, list)));
		}
	}

	static void draw(Activity activity, String name) throws Exception {
		AppFixture.idle();
		View decor = activity.getWindow().getDecorView();
		// The decor view's size comes from layout after idle(); a width or height of 0 makes
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException. PNG is lossless, so the quality value 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Drawn: target/" + name + ".png");
	}
}
