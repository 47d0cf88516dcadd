package com.nearme.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers for the tests and Launch: a local Places answer, the device position, the screens. */
public final class AppFixture {

	static HttpServer server;
	/** The requests the local server got, path and query. */
	public static final List<String> requests = new CopyOnWriteArrayList<>();

	/** Answers every request with this status and body, on 127.0.0.1, and points the app at it. */
	public static void servePlaces(int status, String body) throws IOException {
		if (server != null) {
			server.stop(0);
		}
		requests.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.setProperty("nearme.places.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Turns GPS on with this last known position. */
	public static void setLocation(double latitude, double longitude) {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER,
				gps(latitude, longitude));
	}

	/** The device moves here: the location listeners get this position. */
	public static void moveTo(double latitude, double longitude) {
		shadowOf(locationManager()).simulateLocation(gps(latitude, longitude));
		idle();
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	static Location gps(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Starts the activity as the system would for this intent, and lets it settle. */
	public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		T activity = Robolectric.buildActivity(activityClass, intent).setup().windowFocusChanged(true).get();
		idle();
		return activity;
	}

	/**
	 * Runs the main looper until the condition holds, while the app's background tasks run. A
	 * condition that throws does not hold yet.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			idle();
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException e) {
				// not yet
			}
			Thread.sleep(10);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a view shows, in order, joined by " | ". */
	public static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				String child = text(group.getChildAt(i));
				if (!child.isEmpty()) {
					sb.append(sb.length() == 0 ? "" : " | ").append(child);
				}
			}
		}
		return sb.toString();
	}
}
