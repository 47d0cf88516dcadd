/*
 * Shows the places of one type, passed in as the "type" and "name" extras, inside frame_container.
 * onCreate reads the extras, binds the views, builds the action bar with a title and a collapsible
 * search box, wires the left drawer and the list, normal-map and satellite-map buttons, then
 * replaces the container with a HomeFragment for that type. The static list is cleared during
 * setup and filled later by HomeFragment after parsing; setupMapData reads it. Choosing a drawer
 * category adds a fresh HomeFragment on the back stack and changes the title.
 */
package com.nearme.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nearme.beans.PlaceDetailsbean;
import com.nearme.util.ClearableAutoCompleteTextView;
import com.nearme.util.GoogleMapFragment;
import com.nearme.util.PlaceAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Displays the nearby places of the selected type
 */
public class NearmeActivity extends FragmentActivity {

	DrawerLayout mDrawerLayout;
	ImageButton imageButton_menu;
	ListView mDrawerList;
	ActionBarDrawerToggle mDrawerToggle;
	TextView textView_title = null;

	/**
	 * Type and title read from the launching intent; displayFragment uses locals with the same
	 * names and leaves these unchanged.
	 */
	String string_type = null;

	String name = null;

	/**
	 * Kept so that the list button can put this same fragment back into the container.
	 */
	HomeFragment homeFragment_list;
	Button button_list = null, button_normal_map = null,
			button_satellite_map = null;
	GoogleMapFragment googleMapFragment_normal = null;
	GoogleMapFragment googleMapFragment_sattelite = null;

	/**
	 * Shared between this activity and HomeFragment, which sets it after each successful parse.
	 */
	public static ArrayList<PlaceDetailsbean> list;
	public FragmentManager fragmentManager;
	// search option
	TextView mTitleTextView = null;
	ClearableAutoCompleteTextView clearableAutoCompleteTextView = null;
	ImageView searchIcon = null;
	ImageView imageView_left_menu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_main);

			// permitAll lifts StrictMode's thread checks for the main thread, so work done there,
			// such as network access, is not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			fragmentManager = getFragmentManager();

			Intent intent = getIntent();
			Bundle bundle_globle = intent.getExtras();

			// If the intent has no extras this throws, and the catch below then skips all
			// remaining setup, so no views are bound and no fragment is shown.
			string_type = bundle_globle.getString("type");
			name = bundle_globle.getString("name");
			// Views must be bound first, because the action bar setup and setupUI use
			// mDrawerLayout, mDrawerList and the buttons.
			findViewByIDs();

			setupCustomActionBar();

			setupUI();
			homeFragment_list = new HomeFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", string_type);
			homeFragment_list.setArguments(bundle);
			// Uses replace with no back stack entry, so this list is the base screen.
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, homeFragment_list).commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Showing the search option
	 */
	private void setupCustomActionBar() {
		try {
			ActionBar mActionBar = getActionBar();

			mActionBar.setDisplayShowHomeEnabled(false);

			mActionBar.setDisplayShowTitleEnabled(false);

			LayoutInflater mInflater = LayoutInflater.from(this);

			View mCustomView = mInflater.inflate(R.layout.top_view_listing,
					null);

			mTitleTextView = (TextView) mCustomView
					.findViewById(R.id.title_text);
			mTitleTextView.setText(name);

			searchIcon = (ImageView) mCustomView.findViewById(R.id.search_icon);
			imageView_left_menu = (ImageView) mCustomView
					.findViewById(R.id.imageView_left_menu);
			imageView_left_menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Checks and opens the drawer by the left edge, but closes it by the drawer
					// view itself.
					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
						mDrawerLayout.closeDrawer(mDrawerList);
					else
						mDrawerLayout.openDrawer(Gravity.LEFT);

				}
			});

			clearableAutoCompleteTextView = (ClearableAutoCompleteTextView) mCustomView
					.findViewById(R.id.search_box);
			clearableAutoCompleteTextView.setVisibility(View.GONE);
			// Suggestions start after one typed character.
			clearableAutoCompleteTextView.setThreshold(1);
			// An earlier search's result is dropped before this activity's HomeFragment is
			// created, so the search and the map only show this activity's places.
			list = null;
			clearableAutoCompleteTextView.setAdapter(new PlaceAdapter(this,
					list, 0));
			// The icon opens the search box, and clearing the box closes it again.
			searchIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					toggleSearch(false);
				}
			});

			clearableAutoCompleteTextView
					.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() {
						public void onClear() {
							toggleSearch(true);
						}
					});

			// Apply the custom view
			mActionBar.setCustomView(mCustomView);
			mActionBar.setDisplayShowCustomEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Shows or hides the search box
	 */
	protected void toggleSearch(boolean reset) {
		// With reset true, collapses the search: clears the text, hides the box, shows the icon
		// and title and dismisses the keyboard. With false, it does the reverse and requests focus
		// on the box before asking for the keyboard.
		ClearableAutoCompleteTextView mSearchBox = (ClearableAutoCompleteTextView) findViewById(R.id.search_box);
		ImageView mSearchIcon = (ImageView) findViewById(R.id.search_icon);
		if (reset) {
			// hide search box and show search icon
			mSearchBox.setText("");
			mSearchBox.setVisibility(View.GONE);
			mSearchIcon.setVisibility(View.VISIBLE);
			mTitleTextView.setVisibility(View.VISIBLE);
			// hide the keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0);
		} else {
			// hide search icon and show search box
			mSearchIcon.setVisibility(View.GONE);
			mSearchBox.setVisibility(View.VISIBLE);
			mSearchBox.requestFocus();
			mTitleTextView.setVisibility(View.GONE);
			// show the keyboard
			InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			keyboard.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Toggles the drawer by its view. It is called from drawer item clicks, where the drawer is
	 * open, so there it closes the drawer.
	 */
	public void clickLeftMenuIcon() {
		try {
			if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
				mDrawerLayout.closeDrawer(mDrawerList);
			} else {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Setting up the ui
	 */
	private void setupUI() {
		try {

			mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
					GravityCompat.START);

			LeftMenuAdapter leftMenuAdapter = new LeftMenuAdapter();
			mDrawerList.setAdapter(leftMenuAdapter);
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					R.drawable.menu_icon, R.string.drawer_open,
					R.string.drawer_close) {
				// Both callbacks refresh the options menu so it matches the drawer's state.
				@SuppressLint("NewApi")
				@Override
				public void onDrawerClosed(View drawerView) {
					invalidateOptionsMenu();
				}

				@SuppressLint("NewApi")
				@Override
				public void onDrawerOpened(View drawerView) {
					invalidateOptionsMenu();
				}
			};

			mDrawerLayout.setDrawerListener(mDrawerToggle);
			mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Exceptions from closing the drawer or showing the fragment are swallowed
					// without logging.
					try {
						clickLeftMenuIcon();
						displayFragment(position);

					} catch (Exception e) {

					}
				}
			});

			initilizeMap();

			button_list.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						// Replacing the container re-creates the kept HomeFragment's view, so its
						// onCreateView runs again and starts a new download for the original type.
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container,
										homeFragment_list).commit();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			button_normal_map.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						// A new map fragment is built on each click; its map_type argument selects
						// normal tiles.
						GoogleMapFragment howToReach = new GoogleMapFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("map_type",
								GoogleMap.MAP_TYPE_NORMAL);
						howToReach.setArguments(bundle);
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container, howToReach)
								.commit();


					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			button_satellite_map.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {

						// Same as the normal-map button, but map_type selects satellite tiles.
						GoogleMapFragment howToReach = new GoogleMapFragment();
						Bundle bundle = new Bundle();
						bundle.putInt("map_type",
								GoogleMap.MAP_TYPE_SATELLITE);
						howToReach.setArguments(bundle);
						fragmentManager
								.beginTransaction()
								.replace(R.id.frame_container, howToReach)
								.commit();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Display the fragment selected
	 */
	public void displayFragment(int position) {

		try {
			// These locals shadow the fields, so the activity's own type and name stay the ones
			// from the intent.
			String string_type = null, name = null;
			HomeFragment homeFragment = new HomeFragment();
			Bundle bundle = new Bundle();
			// Looks up the category key by matching the drawer item's display text against the
			// map's values, and the first equal value wins. If none matches, type stays null and
			// the fragment is still added.
			for (Map.Entry<String, String> entry : NearMeMainActivity.hashMap_items_sorted
					.entrySet()) {
				if (entry.getValue().equals(
						mDrawerList.getItemAtPosition(position))) {
					System.out.println(entry.getKey());
					string_type = entry.getKey();
					name = entry.getValue();
					mTitleTextView.setText(name);
					break;
				}
			}
			bundle.putString("type", string_type);
			homeFragment.setArguments(bundle);
			// Uses add, not replace: the new list sits over the current fragment, and the Back key
			// removes it through this back stack entry.
			fragmentManager.beginTransaction()
					.add(R.id.frame_container, homeFragment)
					// Add this transaction to the back stack
					.addToBackStack("detail").commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Find the views by their ids
	 */
	private void findViewByIDs() {

		try {
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_new);
			mDrawerList = (ListView) findViewById(R.id.left_drawer);

			button_list = (Button) findViewById(R.id.button_list);
			button_normal_map = (Button) findViewById(R.id.button_normal_map);
			button_satellite_map = (Button) findViewById(R.id.button_sattelite_map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	private void initilizeMap() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		initilizeMap();
	}

	/**
	 * Setup Data
	 */
	public void setupMapData() {
		try {
			// A null or empty list builds nothing; otherwise it builds one MarkerOptions per
			// place, placed at its coordinates and titled "name : address".
			if (list != null) {
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						MarkerOptions markerOptions;
						markerOptions = new MarkerOptions();
						PlaceDetailsbean placeDetailsbean = list.get(i);
						double lat = placeDetailsbean.getLatitude();
						double lng = placeDetailsbean.getLongitude();
						String name = placeDetailsbean.getName();
						String vicinity = placeDetailsbean.getAddress();
						LatLng latLng = new LatLng(lat, lng);
						markerOptions.position(latLng);
						markerOptions.title(name + " : " + vicinity);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter for the left drawer menu
	 */
	public class LeftMenuAdapter extends BaseAdapter {

		/**
		 * Snapshot of the map's keys, in its iteration order, taken at construction. Positions
		 * index into it, and getItem and getView look up the name and the icon by the same key.
		 */
		private String[] mKeys = NearMeMainActivity.hashMap_items_sorted
				.keySet().toArray(
						new String[NearMeMainActivity.hashMap_items_sorted
								.size()]);

		@Override
		public int getCount() {
			// Counts from the live map while mKeys stays fixed, so the two agree only while the
			// map is unchanged.
			return NearMeMainActivity.hashMap_items_sorted.size();
		}

		@Override
		public String getItem(int position) {
			return NearMeMainActivity.hashMap_items_sorted.get(mKeys[position]);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is not reused; each call inflates a new row.
			View view = convertView;
			String name = getItem(position).toString();
			try {
				view = getLayoutInflater().inflate(R.layout.drawer_list_item,
						parent, false);
				TextView textView_name = (TextView) view.findViewById(R.id.title);
				ImageView imageView = (ImageView) view.findViewById(R.id.icon);
				imageView
						.setImageResource(NearMeMainActivity.hashMap_items_sorted_images
								.get(mKeys[position]));
				textView_name.setText(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}
}
