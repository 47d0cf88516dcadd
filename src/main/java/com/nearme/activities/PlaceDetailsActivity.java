/*
 * Shows one place's details in a single text view. onCreate takes the PlaceDetailsbean from the
 * "place" extra, shows its name at once, builds a details request from placesUrl() and the place
 * ID, and starts DetailsTask. The task downloads the body off the UI thread through
 * HomeFragment.downloadUrl and parses it with PlaceDetailsJSONParser. onPostExecute then, on the
 * UI thread, either rewrites the text through showDetails or shows a "No records found" toast.
 * textView_details must be set before the task starts, because showDetails writes to it.
 */
package com.nearme.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.beans.PlaceDetailsbean;
import com.nearme.beans.Reviewsbean;
import com.nearme.util.NearMeCommonKeyWords;
import com.nearme.util.PlaceDetailsJSONParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Shows the details of the place given under "place", as the Places details service gives them.
 */
public class PlaceDetailsActivity extends Activity {

	/**
	 * Assigned in onCreate before DetailsTask is started, so showDetails can write to it when the
	 * task ends.
	 */
	TextView textView_details = null;
	PlaceDetailsbean placeDetailsbean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.place_details);
			textView_details = (TextView) findViewById(R.id.textview_details);
			// Any failure from here on, such as a missing extra, lands in the catch below, so no
			// request is sent.
			placeDetailsbean = (PlaceDetailsbean) getIntent().getExtras()
					.getSerializable("place");
			// The name alone fills the screen while the download runs; showDetails later replaces
			// this whole text.
			textView_details.setText(placeDetailsbean.getName());

			// placesUrl() is read here, so a system property set before this call picks the host.
			// For place ID "abc" the request ends in "details/json?placeid=abc" followed by the
			// key parameter.
			StringBuilder sb = new StringBuilder(NearMeCommonKeyWords.placesUrl()
					+ "details/json?");
			// A null place ID is appended as the text "null".
			sb.append("placeid=" + placeDetailsbean.getPlaceID());
			sb.append("&key=YOUR_API_KEY");
			new DetailsTask().execute(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one line to the text, when the value is there
	 */
	private void appendLine(StringBuilder sb, String label, Object value) {
		// Only null is skipped: appendLine(sb, "Phone: ", null) adds nothing, while an empty
		// string still adds "Phone: \n".
		if (value != null) {
			sb.append(label).append(value).append("\n");
		}
	}

	/**
	 * A null list adds nothing, but an empty list still adds its label line. ["Mon: 9-5"] under
	 * "Opening hours:" gives "Opening hours:\nMon: 9-5\n".
	 */
	private void appendList(StringBuilder sb, String label, List<String> values) {
		if (values != null) {
			sb.append(label).append("\n");
			for (String value : values) {
				sb.append(value).append("\n");
			}
		}
	}

	/**
	 * Shows what the parser filled
	 */
	private void showDetails(PlaceDetailsbean details) {
		// Lines come in a fixed order: name, address, phone, website, URL, hours, reviews,
		// attributions. The name's empty label makes it a bare first line.
		StringBuilder sb = new StringBuilder();
		appendLine(sb, "", details.getName());
		appendLine(sb, "Address: ", details.getAddress());
		appendLine(sb, "Phone: ", details.getPhoneNumber());
		appendLine(sb, "Website: ", details.getWebsite());
		appendLine(sb, "URL: ", details.getGooglePlusURL());
		appendList(sb, "Opening hours:", details.getArrayListWeekDayText());
		if (details.getArrayListReviewsbeans() != null) {
			sb.append("Reviews:\n");
			for (Reviewsbean review : details.getArrayListReviewsbeans()) {
				// Each review is one line. Author "Ann", rating 4 and text "Good" give "Ann (4):
				// Good"; a null author or text prints as "null".
				sb.append(review.getAuthor_name() + " (" + review.getRating() + "): "
						+ review.getText() + "\n");
			}
		}
		appendList(sb, "Attributions:", details.getArrayListHTMLattributes());
		textView_details.setText(sb.toString());
	}

	/** Downloads and parses the details in a non-ui thread */
	private class DetailsTask extends AsyncTask<String, Integer, PlaceDetailsbean> {

		@Override
		protected PlaceDetailsbean doInBackground(String... url) {
			// Stays null when the download or the JSON parsing throws.
			PlaceDetailsbean details = null;
			try {
				String data = HomeFragment.downloadUrl(url[0]);
				details = new PlaceDetailsJSONParser().parse(new JSONObject(data));
			} catch (Exception e) {
				// An empty body or bad JSON leaves details null; an answer without result, no name.
				Log.d("Background Task", e.toString());
			}
			return details;
		}

		@Override
		protected void onPostExecute(PlaceDetailsbean details) {
			try {
				// A parsed bean without a name gets the toast rather than an empty screen.
				if (details != null && details.getName() != null) {
					showDetails(details);
				} else {
					Toast.makeText(PlaceDetailsActivity.this, "No records found",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// If showDetails throws, the text keeps what was set before, and no toast is
				// shown.
				e.printStackTrace();
			}
		}
	}
}
