/*
 * Builds the start screen: a side list of place categories and an action-bar search box, either of
 * which starts NearmeActivity for the chosen category. onCreate first fills a keyword-to-name map
 * and a keyword-to-icon map, then wires the views, so the list adapter and both click handlers
 * read data that is already loaded. Both pick paths turn a shown name back into its keyword by
 * scanning the sorted map, then pass "type" and "name" extras. The device location is kept in
 * static latitude and longitude fields, seeded at startup and refreshed by location callbacks
 * until onDestroy unregisters them.
 */
package com.nearme.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nearme.util.ClearableAutoCompleteTextView;
import com.nearme.util.GPSTracker;
import com.nearme.util.NearMeCommonKeyWords;
import com.nearme.util.PlaceAutoCompleteAdapter;
import com.nearme.util.RateMeMaybe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements LocationListener so setupUI can pass the activity itself to requestLocationUpdates.
 * The rating and client callbacks further down only show toasts or print.
 */
public class NearMeMainActivity extends FragmentActivity implements LocationListener, RateMeMaybe.OnRMMUserChoiceListener,
GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{


	/**
	 * Maps each keyword to its display name. loadData replaces this with a TreeMap, so after
	 * onCreate it iterates in ascending keyword order; that order fixes the drawer order and
	 * decides which key a reverse lookup finds first. Being static, it is shared by every instance
	 * and by any class that reads it.
	 */
	public static Map<String, String> hashMap_items_sorted = new HashMap<String, String>();
	/**
	 * Maps each keyword to a drawable id, despite the name a plain HashMap. It is only read by
	 * key, so its iteration order never matters. loadDataImages adds to it without clearing, so a
	 * second instance rewrites the same keys with the same ids.
	 */
	public static Map<String, Integer> hashMap_items_sorted_images = new HashMap<String, Integer>();
	/**
	 * Display names in the sorted map's key order, rebuilt in onCreate after loadData; until then
	 * it is the empty list it starts as.
	 */
	public static List<String> arrayList_types = new ArrayList<String>();
	/**
	 * Staging map filled in the order of the put calls, then copied into the sorted map; a later
	 * put with the same key replaces the earlier name.
	 */
	public HashMap <String, String> hashMap_items_unsorted = new HashMap<String, String>();
	
	/**
	 * Latitude in degrees; it stays 0.0 until GPSTracker, the last known location or a location
	 * update supplies a fix. Static, so other classes can read it without a reference to this
	 * activity.
	 */
	public static double mLatitude = 0.0;
	public static double	mLongitude = 0.0;
	
	/**
	 * Set in findViewByIDs; setupUI dereferences it, so that call must come first.
	 */
	ListView mDrawerList;
	
	ClearableAutoCompleteTextView clearableAutoCompleteTextView = null;
	/**
	 * Text copied from the search box when a suggestion is picked or the box is cleared.
	 */
	String selected_name = null;
	/**
	 * Title inside the custom action bar view, hidden while the search box is shown; null until
	 * setupCustomActionBar runs.
	 */
	TextView textView_home_title = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The outer catch only sees failures outside the helpers' own try blocks, such as in
		// setContentView or the GPSTracker calls; any such failure skips every later step, leaving
		// the drawer and search unwired.
		try{
			setContentView(R.layout.nearme_main);

			// To deal with the Strict Mode!
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
			// permitAll disables every check for this thread, so disk or network work on the main
			// thread raises no StrictMode violation.
			StrictMode.setThreadPolicy(policy);
			
			// Keeps the soft keyboard closed when the window opens; toggleSearch opens it
			// explicitly later.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			
			RateMeMaybe.resetData(this);

			// initialize gps class
			GPSTracker gps = new GPSTracker(this);
			// When the tracker reports that a location is available, its coordinates seed the
			// static fields at once; otherwise showSettingsAlert is called and the fields keep
			// their previous values, 0.0 on a first launch.
			if (gps.canGetLocation()) {
				mLatitude = gps.getLatitude();
				mLongitude = gps.getLongitude();
			} else {
				gps.showSettingsAlert();
			}

			// Order matters: loadData must run before the list copy below and before setupUI
			// builds the adapter, which snapshots the sorted map's keys when it is constructed.
			loadData();
			// Must also run before the drawer draws rows, since getView looks up each row's icon
			// under the same key as its name.
			loadDataImages();

			// Copies the names in ascending key order, so the name stored under the smallest
			// keyword comes first.
			arrayList_types = new ArrayList<String>(hashMap_items_sorted.values());

			// Sets mDrawerList, which setupUI needs.
			findViewByIDs(); 
			// Sets textView_home_title, which toggleSearch uses in both of its branches.
			setupCustomActionBar();
			setupUI();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * Suppresses the lint warning about constants inlined from newer API levels. The method
	 * replaces the bar's home icon and title with a custom view holding the title, a search icon
	 * and a hidden autocomplete box, and attaches the listeners that show, clear and submit the
	 * search.
	 */
	@SuppressLint("InlinedApi")
	private void setupCustomActionBar(){
		try{
			// Hiding home and title leaves the custom view, installed at the end, as the only
			// content of the bar.
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);

			getActionBar().setDisplayShowCustomEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setDisplayShowTitleEnabled(false);
			getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.top_header_color)));

			LayoutInflater mInflater = LayoutInflater.from(this);
			// Inflated with no parent, so the layout attributes on the XML root are not applied.
			View mCustomView = mInflater.inflate(R.layout.top_view, null);

			textView_home_title = (TextView) mCustomView.findViewById(R.id.textivew_title_home);

			// top search function 
			clearableAutoCompleteTextView = (ClearableAutoCompleteTextView) mCustomView.findViewById(R.id.search_box);
			// Starts hidden; the search icon reveals it through toggleSearch(false).
			clearableAutoCompleteTextView.setVisibility(View.GONE);
			// Suggestions are requested after a single typed character.
			clearableAutoCompleteTextView.setThreshold(1);

			// The text of a chosen suggestion is what the item listener below compares against
			// category names.
			clearableAutoCompleteTextView.setAdapter(new PlaceAutoCompleteAdapter(this));
			clearableAutoCompleteTextView.setTextColor(Color.BLACK);

			ImageView searchIcon = (ImageView) mCustomView.findViewById(R.id.search_icon);
			
			// to show the search box.
			searchIcon.setOnClickListener(new View.OnClickListener() {					
				@Override
				public void onClick(View v) {
					// false means search mode: the icon and title are hidden, the box is shown and
					// focused, and the keyboard is requested.
					toggleSearch(false);
				}
			});

			// the event for clicking the X on the search box
			clearableAutoCompleteTextView.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() {
				@Override
				public void onClear() {
					// Stored before toggleSearch(true) empties the box.
					selected_name = clearableAutoCompleteTextView.getText().toString();
					toggleSearch(true);
				}
			});

			clearableAutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id_row) {
					// Reads the text the autocomplete has just filled in from the chosen
					// suggestion.
					selected_name = clearableAutoCompleteTextView.getText().toString();

					// Selected Item Code!!
					if(selected_name != null){
						
						Bundle bundle = new Bundle();
						String string_type = null;
						
						// Getting the type of Near me.
						for (Map.Entry<String, String> entry : hashMap_items_sorted.entrySet()) {
							// Reverse lookup from shown name to keyword. The first match in
							// ascending key order wins, and if no category name equals the text,
							// for example a suggestion that names a place rather than a category,
							// string_type stays null and "type" is sent as null.
							if(entry.getValue().equals(selected_name)){
								// Goes to standard output, which on Android ends up in the system
								// log.
								System.out.println(entry.getKey());
								string_type = entry.getKey();
								break;
							}
						}
						bundle.putString("type", string_type);
						bundle.putString("name", selected_name);
						// Starts the results screen; it receives the extras under the keys "type"
						// and "name".
						Intent intent = new Intent(NearMeMainActivity.this, NearmeActivity.class);
						intent.putExtras(bundle);
						startActivity(intent);
						// Resets the box to a single space, not an empty string, and leaves it
						// visible.
						clearableAutoCompleteTextView.setText(" ");
					}
				}
			});

			// The custom view becomes part of the bar only here, so an exception earlier in the
			// method, caught below, leaves the bar without the search controls.
			getActionBar().setCustomView(mCustomView);
			getActionBar().setDisplayShowCustomEnabled(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Attaches the drawer adapter and its click handler, then seeds the location from the best
	 * enabled provider's last fix and subscribes to that provider's updates.
	 */
	private void setupUI(){
		try{
			// The adapter copies the sorted map's keys now, so loadData must already have replaced
			// the map.
			LeftMenuAdapter mMuniAdapter = new LeftMenuAdapter();
			mDrawerList.setAdapter(mMuniAdapter);

			mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {          
					try {

						// Exceptions reaching this point are dropped without logging;
						// displayFragment also catches and prints its own.
						displayFragment(position);

					} catch (Exception e) {
					}
				}
			});

			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// An empty Criteria sets no accuracy or power demands, so any enabled provider
			// qualifies.
			Criteria criteria = new Criteria();

			// true limits the choice to enabled providers. With none enabled it returns null, and
			// getLastKnownLocation(null) throws IllegalArgumentException, which the catch below
			// prints, skipping the update request.
			String provider = locationManager.getBestProvider(criteria, true);

			// May be null when the provider has no cached fix.
			Location location = locationManager.getLastKnownLocation(provider);

			if (location != null) {
				// Goes through the listener method, so a cached fix updates the static coordinates
				// before the first live update arrives.
				onLocationChanged(location);
			}

			// Updates come at most every 20000 ms (20 s), with a 0 m distance threshold, so
			// movement alone never triggers extra callbacks. The drawer adapter above is attached
			// before the provider lookup, so the list shows even when this call fails.
			locationManager.requestLocationUpdates(provider, 20000, 0, this);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Finds the category shown at the given drawer position and starts NearmeActivity with its
	 * keyword and name.
	 */
	public void displayFragment(int position) {

		try{

			Bundle bundle = new Bundle();
			String string_type = null, name = null;
			// Getting the type of Near me.
			for (Map.Entry<String, String> entry : hashMap_items_sorted.entrySet()) {
				// getItemAtPosition returns the adapter's getItem, which is the display name, so
				// this maps the row's name back to its keyword. For example, position 0 yields the
				// name under the first key in mKeys, which the loop matches on its first entry
				// while the map is unchanged. If two keywords share a name, the smaller key wins.
				if(entry.getValue().equals(mDrawerList.getItemAtPosition(position))){
					System.out.println(entry.getKey());
					string_type = entry.getKey();
					// Taken from the map itself; it equals the row's text.
					name = entry.getValue();
					break;
				}
			}
			// If no entry matched, both extras are put as null.
			bundle.putString("type", string_type);
			// The drawer path passes both "type" and "name", as the search path in
			// setupCustomActionBar does.
			bundle.putString("name", name);

			Intent intent = new Intent(NearMeMainActivity.this, NearmeActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);

		}catch(Exception e){
			e.printStackTrace();
		}

	}
	private void findViewByIDs(){
		try{
			// The id names the ListView in nearme_main, so setContentView must already have run.
			mDrawerList = (ListView) findViewById(R.id.left_items);
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the updates that setupUI asked for.
		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	/**
	 * Switches the action bar between title mode (reset true) and search mode (reset false).
	 */
	protected void toggleSearch(boolean reset) {
		try{
			// The views are looked up through the activity window rather than the fields.
			// textView_home_title still has to be set by setupCustomActionBar; if it is null, the
			// branch throws partway through and the catch prints the error.
			ClearableAutoCompleteTextView searchBox = (ClearableAutoCompleteTextView) findViewById(R.id.search_box);
			ImageView searchIcon = (ImageView) findViewById(R.id.search_icon);

			if (reset) {
				// Emptying the text first means the box is blank the next time it is shown.
				searchBox.setText("");
				searchBox.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
				textView_home_title.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The box's window token tells the input manager which window's keyboard to close.
				imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
			} else {
				searchIcon.setVisibility(View.GONE);
				searchBox.setVisibility(View.VISIBLE);
				// Focus is moved to the box before showSoftInput, which needs the view it targets
				// to be the focused one.
				searchBox.requestFocus();
				textView_home_title.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_IMPLICIT marks the request as not directly asked for by the user, so the
				// system may choose not to show the keyboard.
				imm.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Maps each category keyword to its display string from resources, then copies the map into a
	 * TreeMap so the static map iterates by ascending keyword.
	 */
	public void loadData(){

		try{

			hashMap_items_unsorted.put(NearMeCommonKeyWords.ACCOUNTING, getResources().getString(R.string.accounting));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.AIRPORT, getResources().getString(R.string.airport));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.AMUSEMENT_PARK, getResources().getString(R.string.amusement_park));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.AQUARIUM, getResources().getString(R.string.aquarium));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ART_GALLERY, getResources().getString(R.string.art_gallery));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ATM, getResources().getString(R.string.atm));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BAKERY, getResources().getString(R.string.bakery));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BANK, getResources().getString(R.string.bank));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BAR, getResources().getString(R.string.bar));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BEAUTY_SALON, getResources().getString(R.string.beauty_salon));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BICYCLE_STORE, getResources().getString(R.string.bicycle_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BOOK_STORE, getResources().getString(R.string.book_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BOWLING_ALLEY, getResources().getString(R.string.bowling_alley));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.BUS_STATION, getResources().getString(R.string.bus_station));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CAFE, getResources().getString(R.string.cafe));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CAMPGROUND, getResources().getString(R.string.campground));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CAR_DEALER, getResources().getString(R.string.car_dealer));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CAR_RENTAL, getResources().getString(R.string.car_rental));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CAR_REPAIR, getResources().getString(R.string.car_repair));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CAR_WASH, getResources().getString(R.string.car_wash));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CASINO, getResources().getString(R.string.casino));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CEMETERY, getResources().getString(R.string.cemetery));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CHURCH, getResources().getString(R.string.church));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CITY_HALL, getResources().getString(R.string.city_hall));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CLOTHING_STORE, getResources().getString(R.string.clothing_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.CONVENIENCE_STORE, getResources().getString(R.string.convenience_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.COURTHOUSE, getResources().getString(R.string.courthouse));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.DENTIST, getResources().getString(R.string.dentist));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.DEPARTMENT_STORE, getResources().getString(R.string.department_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.DOCTOR, getResources().getString(R.string.doctor));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ELECTRICIAN, getResources().getString(R.string.electrician));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ELECTRONICS_STORE, getResources().getString(R.string.electronics_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.EMBASSY, getResources().getString(R.string.embassy));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ESTABLISHMENT, getResources().getString(R.string.establishment));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.FINANCE, getResources().getString(R.string.finance));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.FIRE_STATION, getResources().getString(R.string.fire_station));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.FLORIST, getResources().getString(R.string.florist));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.FOOD, getResources().getString(R.string.food));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.FURNITURE_STORE, getResources().getString(R.string.furniture_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.GAS_STATION, getResources().getString(R.string.gas_station));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.GROCERY_OR_SUPERMARKET, getResources().getString(R.string.grocery_or_supermarket));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.GYM, getResources().getString(R.string.gym));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.HAIR_CARE, getResources().getString(R.string.hair_care));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.HARDWARE_STORE, getResources().getString(R.string.hardware_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.HEALTH, getResources().getString(R.string.health));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.HINDU_TEMPLE, getResources().getString(R.string.hindu_temple));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.HOME_GOODS_STORE, getResources().getString(R.string.home_goods_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.HOSPITAL, getResources().getString(R.string.hospital));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.INSURANCE_AGENCY, getResources().getString(R.string.insurance_agency));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.JEWELRY_STORE, getResources().getString(R.string.jewelry_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LAUNDRY, getResources().getString(R.string.laundry));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LAWYER, getResources().getString(R.string.lawyer));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LIBRARY, getResources().getString(R.string.library));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LIQUOR_STORE, getResources().getString(R.string.liquor_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LOCAL_GOVERNMENT_OFFICE, getResources().getString(R.string.local_government_office));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LOCKSMITH, getResources().getString(R.string.locksmith));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.LODGING, getResources().getString(R.string.lodging));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MEAL_DELIVERY, getResources().getString(R.string.meal_delivery));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MEAL_TAKEAWAY, getResources().getString(R.string.meal_takeaway));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MOSQUE, getResources().getString(R.string.mosque));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MOVIE_RENTAL, getResources().getString(R.string.movie_rental));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MOVIE_THEATER, getResources().getString(R.string.movie_theater));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MOVING_COMPANY, getResources().getString(R.string.moving_company));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.MUSEUM, getResources().getString(R.string.museum));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.NIGHT_CLUB, getResources().getString(R.string.night_club));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PAINTER, getResources().getString(R.string.painter));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PARK, getResources().getString(R.string.park));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PARKING, getResources().getString(R.string.parking));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PET_STORE, getResources().getString(R.string.pet_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PHARMACY, getResources().getString(R.string.pharmacy));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PHYSIOTHERAPIST, getResources().getString(R.string.physiotherapist));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PLACE_OF_WORSHIP, getResources().getString(R.string.place_of_worship));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.PLUMBER, getResources().getString(R.string.plumber));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.POLICE, getResources().getString(R.string.police));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.POST_OFFICE, getResources().getString(R.string.post_office));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.REAL_ESTATE_AGENCY, getResources().getString(R.string.real_estate_agency));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.RESTAURANT, getResources().getString(R.string.restaurant));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ROOFING_CONTRACTOR, getResources().getString(R.string.roofing_contractor));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.RV_PARK, getResources().getString(R.string.rv_park));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.SCHOOL, getResources().getString(R.string.school));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.SHOE_STORE, getResources().getString(R.string.shoe_store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.SHOPPING_MALL, getResources().getString(R.string.shopping_mall));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.SPA, getResources().getString(R.string.spa));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.STADIUM, getResources().getString(R.string.stadium));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.STORAGE, getResources().getString(R.string.storage));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.STORE, getResources().getString(R.string.store));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.SUBWAY_STATION, getResources().getString(R.string.subway_station));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.SYNAGOGUE, getResources().getString(R.string.synagogue));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.TAXI_STAND, getResources().getString(R.string.taxi_stand));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.TRAIN_STATION, getResources().getString(R.string.train_station));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.TRAVEL_AGENCY, getResources().getString(R.string.travel_agency));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.UNIVERSITY, getResources().getString(R.string.university));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.VETERINARY_CARE, getResources().getString(R.string.veterinary_care));
			hashMap_items_unsorted.put(NearMeCommonKeyWords.ZOO, getResources().getString(R.string.zoo));
			
			// Replaces the static map instead of filling it, so the adapter snapshot and the name
			// list must be taken after this assignment. Each call uses the same keys, so repeated
			// calls give the same content.
			hashMap_items_sorted = new TreeMap<String, String>(hashMap_items_unsorted);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps each category keyword to its icon drawable. Its keys match loadData's, which getView
	 * relies on when it looks up a row's icon.
	 */
	public void loadDataImages(){
		try{
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ACCOUNTING, R.drawable.accouting);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.AIRPORT, R.drawable.airport);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.AMUSEMENT_PARK, R.drawable.amusement_park);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.AQUARIUM, R.drawable.aquarium);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ART_GALLERY, R.drawable.art_gallery);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ATM, R.drawable.atm);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BAKERY, R.drawable.bakery);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BANK, R.drawable.bank);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BAR, R.drawable.bar);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BEAUTY_SALON, R.drawable.beauty_salon);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BICYCLE_STORE, R.drawable.bicycle_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BOOK_STORE, R.drawable.book_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BOWLING_ALLEY, R.drawable.bowling_alley);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.BUS_STATION, R.drawable.bus_station);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CAFE, R.drawable.cafe);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CAMPGROUND, R.drawable.campground);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CAR_DEALER, R.drawable.car_dealer);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CAR_RENTAL, R.drawable.car_rental);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CAR_REPAIR, R.drawable.car_repair);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CAR_WASH, R.drawable.car_wash);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CASINO, R.drawable.casino);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CEMETERY, R.drawable.cemetery);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CHURCH, R.drawable.church);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CITY_HALL, R.drawable.city_hall);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CLOTHING_STORE, R.drawable.clothing_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.CONVENIENCE_STORE, R.drawable.convenience_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.COURTHOUSE, R.drawable.courthouse);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.DENTIST, R.drawable.dentist);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.DEPARTMENT_STORE, R.drawable.department_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.DOCTOR, R.drawable.doctor);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ELECTRICIAN, R.drawable.electrician);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ELECTRONICS_STORE, R.drawable.electronics_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.EMBASSY, R.drawable.embassy);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ESTABLISHMENT, R.drawable.establishment);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.FINANCE, R.drawable.finance);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.FIRE_STATION, R.drawable.fire_station);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.FLORIST, R.drawable.florist);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.FOOD, R.drawable.food);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.FURNITURE_STORE, R.drawable.furniture_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.GAS_STATION, R.drawable.gas_station);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.GROCERY_OR_SUPERMARKET, R.drawable.grocery_or_supermarket);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.GYM, R.drawable.gym);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.HAIR_CARE, R.drawable.hair_care);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.HARDWARE_STORE, R.drawable.hardware_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.HEALTH, R.drawable.health);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.HINDU_TEMPLE, R.drawable.hindu_temple);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.HOME_GOODS_STORE, R.drawable.home_goods_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.HOSPITAL, R.drawable.hospital);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.INSURANCE_AGENCY, R.drawable.insurance_agency);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.JEWELRY_STORE, R.drawable.jewelry_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LAUNDRY, R.drawable.laundry);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LAWYER, R.drawable.lawyer);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LIBRARY, R.drawable.library);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LIQUOR_STORE, R.drawable.liquor_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LOCAL_GOVERNMENT_OFFICE, R.drawable.local_government_office);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LOCKSMITH, R.drawable.locksmith);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.LODGING, R.drawable.lodging);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MEAL_DELIVERY, R.drawable.meal_delivery);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MEAL_TAKEAWAY, R.drawable.meal_takeaway);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MOSQUE, R.drawable.mosque);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MOVIE_RENTAL, R.drawable.movie_rental);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MOVIE_THEATER, R.drawable.movie_theater);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MOVING_COMPANY, R.drawable.moving_company);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.MUSEUM, R.drawable.museum);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.NIGHT_CLUB, R.drawable.night_club);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PAINTER, R.drawable.painter);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PARK, R.drawable.park);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PARKING, R.drawable.parking);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PET_STORE, R.drawable.pet_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PHARMACY, R.drawable.pharmacy);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PHYSIOTHERAPIST, R.drawable.physiotherapist);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PLACE_OF_WORSHIP, R.drawable.place_of_worship);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.PLUMBER, R.drawable.plumber);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.POLICE, R.drawable.police);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.POST_OFFICE, R.drawable.post_office);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.REAL_ESTATE_AGENCY, R.drawable.real_estate_agency);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.RESTAURANT, R.drawable.restaurant);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ROOFING_CONTRACTOR, R.drawable.roofing_contractor);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.RV_PARK, R.drawable.rv_park);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.SCHOOL, R.drawable.school);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.SHOE_STORE, R.drawable.shoe_store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.SHOPPING_MALL, R.drawable.shopping_mall);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.SPA, R.drawable.spa);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.STADIUM, R.drawable.stadium);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.STORAGE, R.drawable.storage);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.STORE, R.drawable.store);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.SUBWAY_STATION, R.drawable.subway_station);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.SYNAGOGUE, R.drawable.synagogue);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.TAXI_STAND, R.drawable.taxi_stand);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.TRAIN_STATION, R.drawable.train_station);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.TRAVEL_AGENCY, R.drawable.travel_agency);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.UNIVERSITY, R.drawable.university);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.VETERINARY_CARE, R.drawable.veterinary_care);
			hashMap_items_sorted_images.put(NearMeCommonKeyWords.ZOO, R.drawable.zoo);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onLocationChanged(Location location) {
		try{
			// Writes the static coordinates read elsewhere. A null location raises an exception
			// here that the catch prints, and the last values are kept.
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();
		}catch(Exception e){
			e.printStackTrace();
		}


	}

	/**
	 * No action; the update request stays registered while the provider is off.
	 */
	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void handlePositive() {
		// Called with the user's choice in the rating prompt; each of the three callbacks only
		// shows a short toast naming the choice.
		Toast.makeText(this, "Positive", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void handleNeutral() {
		Toast.makeText(this, "Neutral", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleNegative() {
		Toast.makeText(this, "Negative", Toast.LENGTH_SHORT).show();
	}


	/**
	 * Drawer adapter: each position indexes a key snapshot taken when the adapter is constructed,
	 * and the row shows that key's name and icon.
	 */
	public class LeftMenuAdapter extends BaseAdapter{
		/**
		 * toArray with a presized array returns the keys in the map's iteration order, which is
		 * ascending for the TreeMap.
		 */
		private String[] mKeys = hashMap_items_sorted.keySet().toArray(new String[hashMap_items_sorted.size()]);

		@Override
		public int getCount() {
			// Reads the live map's size while getItem indexes the snapshot; the two agree as long
			// as the map is not replaced after the adapter is built.
			return hashMap_items_sorted.size();
		}
		@Override
		public String getItem(int position) {
			return hashMap_items_sorted.get(mKeys[position]);
		}
		@Override
		public long getItemId(int position) {
			// The row index doubles as its id.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			// Computed outside the try, so a key with no name throws out of getView instead of
			// being caught.
			String name = getItem(position).toString();
			try{
				// for left menu items
				view =  getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);

				TextView textView_name = (TextView) view.findViewById(R.id.title);
				ImageView imageView = (ImageView) view.findViewById(R.id.icon);
				// If the key has no icon, unboxing the null Integer throws; the catch then returns
				// the row with neither icon nor text set.
				imageView.setImageResource(hashMap_items_sorted_images.get(mKeys[position]));
				textView_name.setText(name);

			}catch(Exception e){
				e.printStackTrace();
			}

			return view;
		}
	}

	/**
	 * None of the client callbacks do more than print the event to standard output.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		System.out.println("onConnectionFailed");

	}

	@Override
	public void onConnected(Bundle bundle) {
		try{
			System.out.println("onConnected");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onConnectionSuspended(int cause) {
		System.out.println("onConnectionSuspended");

	}

}
