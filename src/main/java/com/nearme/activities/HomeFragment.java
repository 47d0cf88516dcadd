/*
 * Fetches nearby places of one type and lists them, with the nearest one highlighted. onCreateView
 * reads the "type" argument, builds a progress dialog and the layout, then setUpUI starts
 * PlacesTask, which downloads the nearby-search JSON off the UI thread and hands a non-empty reply
 * to ParserTask. ParserTask parses it into PlaceDetailsbean objects, sorts them by their distance
 * text, publishes them in NearmeActivity.list, records in minIndex the row with the smallest
 * parsed distance and installs a PlaceAdapter. Tapping a row opens PlaceDetailsActivity with that
 * place.
 */
package com.nearme.activities;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.beans.PlaceDetailsbean;
import com.nearme.util.NearMeCommonKeyWords;
import com.nearme.util.PlaceJSONParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

	View view_parent = null;
	RelativeLayout relativeLayout_progress_bar_event = null;
	RelativeLayout relativeLayout_progress_bar_business = null;
	ListView listViewPlaces = null;
	TextView textView_no_records_for_business = null;
	HorizontalScrollView horizontalScrollView_business = null;
	LinearLayout linearLayout_business = null;
	ProgressDialog progressDialog = null;
	/**
	 * Parsed distances of the rows currently listed, in the same order as the adapter's list;
	 * rebuilt on each parse.
	 */
	ArrayList<Double> arrayList_distance = new ArrayList<Double>();
	/**
	 * Position of the row with the smallest parsed distance, read by PlaceAdapter.getView to
	 * highlight that row; stays -1 until a non-empty result has been parsed.
	 */
	int minIndex = -1;

	/**
	 * The place type to search for
	 */
	String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {

			//Getting the type from the arguments
			Bundle bundle = getArguments();
			// Without arguments, type stays null and the query below then carries "types=null".
			if (bundle != null) {
				type = bundle.getString("type");
			}
			/**
			 * showing progress loading
			 */
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle("Loading");
			progressDialog.setMessage("Please wait...Feteching");
			view_parent = inflater.inflate(R.layout.content_fragment_main,
					container, false);
			// findViewByALLIDs must run before setUpUI so that listViewPlaces is set when
			// ParserTask installs its adapter, and the dialog built above must exist before
			// PlacesTask.onPreExecute shows it.
			findViewByALLIDs();
			setUpUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null if inflating threw, because the exception is only printed.
		return view_parent;
	}

	/**
	 * Find the view by their ids
	 */
	private void findViewByALLIDs() {

		try {
			listViewPlaces = (ListView) view_parent
					.findViewById(R.id.listview_businessitems);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setup UI
	 */
	public void setUpUI() {
		try {
			/**
			 * calling the google api to getting the data
			 */

			StringBuilder sb = new StringBuilder(
					NearMeCommonKeyWords.placesUrl() + "nearbysearch/json?");

			// Location comes from NearMeMainActivity's static coordinates, so they must be set
			// before this fragment is created; radius=1000 asks the Places nearby search for
			// results within 1000 metres.
			sb.append("location=" + NearMeMainActivity.mLatitude + ","
					+ NearMeMainActivity.mLongitude);
			sb.append("&radius=1000");
			sb.append("&types=" + type);
			sb.append("&sensor=true");
			sb.append("&key=YOUR_API_KEY");
			// The request runs asynchronously, so this method returns before any data arrives.
			PlacesTask placesTask = new PlacesTask();
			placesTask.execute(sb.toString());


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converting the comma separated value to a number
	 */
	public static double convertCommaToDecima(String amount) {
		// Parses with ',' as the decimal separator and grouping turned off, so "1,25" yields 1.25.
		// Null, empty, "0" and "0.0" skip parsing and return 0, and so does a parse failure, which
		// is only printed. The value passes through a float, so only float precision is kept
		// before it is widened to double.
		DecimalFormat df;
		float value = 0f;
		try {
			if (amount != null) {
				if (!amount.equals("") && !amount.isEmpty() && !amount.equals("0") && !amount.equals("0.0")) {
					df = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance());
					// A fresh symbols object replaces the locale symbols given to the constructor,
					// which makes ',' the decimal separator whatever the device locale.
					DecimalFormatSymbols symbols = new DecimalFormatSymbols();
					symbols.setDecimalSeparator(',');
					symbols.setGroupingSeparator(' ');
					df.setMaximumFractionDigits(2);
					df.setMinimumFractionDigits(0);
					df.setGroupingUsed(false);
					df.setDecimalFormatSymbols(symbols);
					df.setMaximumFractionDigits(9);
					value = df.parse(amount).floatValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;

	}

	/**
	 * Finds the index of the smallest element in the list, -1 if it is empty
	 */
	public static <T extends Comparable<T>> int findMinIndex(final List<T> xs) {
		// Ties keep the earliest position, because only a strictly smaller element replaces min:
		// [3, 1, 1] gives 1. If xs is null, isEmpty throws, the exception is printed and 0 is
		// returned.
		int i = 0;
		try {
			if (xs.isEmpty())
				return -1;

			ListIterator<T> itr = xs.listIterator();
			T min = itr.next(); // first element as the current minimum
			// After the first next(), previousIndex is 0, which is the first element's position.
			i = itr.previousIndex();

			while (itr.hasNext()) {
				final T curr = itr.next();
				if (curr.compareTo(min) < 0) {
					min = curr;
					i = itr.previousIndex();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	/** A method to download json data from url; PlaceDetailsActivity uses it too */
	static String downloadUrl(String strUrl) throws IOException {
		// Returns "" on any failure while opening or reading, because those exceptions are logged
		// and swallowed; only a failure while closing the stream propagates as IOException.
		String data = "";
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(strUrl);
			System.out.println(strUrl);
			// Creating an http connection to communicate with url
			urlConnection = (HttpURLConnection) url.openConnection();
			// Connecting to url
			urlConnection.connect();
			// Reading data from url
			iStream = urlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(
					iStream));
			StringBuffer sb = new StringBuffer();
			String line = "";
			// Lines are joined without separators; JSON stays valid because line breaks in it can
			// only be whitespace between tokens.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			data = sb.toString();
			br.close();
		} catch (Exception e) {
			Log.d("Exception while downloading url", e.toString());
		} finally {
			if (iStream != null) {
				iStream.close();
			}
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return data;
	}

	/** A class, to download Places from the Places web service */
	private class PlacesTask extends AsyncTask<String, Integer, String> {

		/**
		 * Stays null if downloadUrl throws, so onPostExecute then receives null.
		 */
		String data = null;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts.
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... url) {
			try {
				// Fetching the data from web service
				data = downloadUrl(url[0]);
			} catch (Exception e) {
				Log.d("Background Task", e.toString());
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// A null reply and an empty reply both end in the toast; the dialog has already
				// been dismissed in either case.
				if (result != null && !result.equalsIgnoreCase("")) {
					ParserTask parserTask = new ParserTask();
					// Invoking the parser task which parses the json
					parserTask.execute(result);

				} else {
					Toast.makeText(getActivity(), "No records found", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/** A class to parse the Places in non-ui thread */
	private class ParserTask extends
			AsyncTask<String, Integer, ArrayList<PlaceDetailsbean>> {

		JSONObject jObject;

		@Override
		protected ArrayList<PlaceDetailsbean> doInBackground(String... jsonData) {
			// Stays null when the JSON cannot be built or parsed, which onPostExecute reports as
			// no data.
			ArrayList<PlaceDetailsbean> places = null;
			PlaceJSONParser placeJsonParser = new PlaceJSONParser();
			try {
				jObject = new JSONObject(jsonData[0]);
				// Parsing the places from the json
				places = placeJsonParser.parse(jObject);
			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}
			return places;
		}

		@Override
		protected void onPostExecute(final ArrayList<PlaceDetailsbean> resList) {
			try {

				// Normally already dismissed by PlacesTask, in which case the isShowing check
				// turns this into a no-op.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (resList != null) {
					if (resList.size() != 0) {
						// Orders the places by comparing their distance strings as text, ignoring
						// case, rather than by numeric value.
						Collections.sort(resList,
								new Comparator<PlaceDetailsbean>() {
									@Override
									public int compare(
											final PlaceDetailsbean object1,
											final PlaceDetailsbean object2) {
										return object1.getDistance()
												.compareToIgnoreCase(
														object2.getDistance());
									}
								});

						// Publishes the sorted list through the activity's static field, where
						// NearmeActivity.setupMapData reads it.
						NearmeActivity.list = resList;

						// A search run again in this fragment measures only its own rows.
						arrayList_distance.clear();
						for (int i = 0; i < resList.size(); i++) {
							arrayList_distance.add(convertCommaToDecima(resList
									.get(i).getDistance()));
						}
						// Collections.min needs a non-empty list, which the size check above
						// guarantees. indexOf returns the first position holding that value, so
						// ties highlight the earliest row: distances 0.8, 0.3, 0.3 give minIndex
						// 1.
						minIndex = arrayList_distance.indexOf(Collections
								.min(arrayList_distance));
						if (resList != null) {
							PlaceAdapter placeAdapter = new PlaceAdapter(
									resList);
							// The adapter holds the same list object that was published above.
							listViewPlaces.setAdapter(placeAdapter);
						}

					} else {
						//Show the alert no data found
						Toast.makeText(getActivity(), "Sorry No data found.", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Toast.makeText(getActivity(), "Sorry No data found.", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Adapter listing the found places
	 */
	public class PlaceAdapter extends BaseAdapter {

		/**
		 * The list instance passed in, which is also the one stored in NearmeActivity.list.
		 */
		ArrayList<PlaceDetailsbean> listPlaces;

		public PlaceAdapter(ArrayList<PlaceDetailsbean> places) {
			this.listPlaces = places;
		}

		@Override
		public int getCount() {
			return listPlaces.size();
		}

		@Override
		public PlaceDetailsbean getItem(int position) {
			return listPlaces.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as item ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			PlaceDetailsbean placeDetailsbean = getItem(position);
			try {
					// A new row is inflated on every call and convertView is ignored, so highlight
					// colours set on one row never carry over into another row's view.
					view = getActivity().getLayoutInflater().inflate(
							R.layout.dynamical_sub_main_item, parent, false);
					final TextView textView_name = (TextView) view
							.findViewById(R.id.title);
					TextView timeView = (TextView) view
							.findViewById(R.id.time);
					final TextView textView_distance = (TextView) view
							.findViewById(R.id.distance);
					String name = placeDetailsbean.getName();
					String distance = placeDetailsbean.getDistance();
					textView_name.setText(name);
					textView_distance.setText(distance + " Km");
					// The position is stored as text in the tag so the click listener can read it
					// back.
					view.setTag(String.valueOf(position));
					// Only the nearest row gets the highlight background and white text.
					if (minIndex != -1 && minIndex == position) {
						view.setBackgroundColor(getResources().getColor(R.color.normal_button));
						textView_name.setTextColor(getResources().getColor(R.color.white));
						textView_distance.setTextColor(getResources().getColor(R.color.white));	

					}

					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Reads the position back from the tag rather than capturing it,
								// then sends the whole tapped place as a Serializable extra under
								// "place".
								int position = Integer.parseInt(v.getTag()
										.toString());
								Intent intent = new Intent(getActivity(),
										PlaceDetailsActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("place",
										listPlaces.get(position));
								intent.putExtras(bundle);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}
}
