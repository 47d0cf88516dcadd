package com.nearme.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.nearme.activities.NearMeMainActivity;

/**
 * Suggests the category names of the home screen that match the typed text.
 */
public class PlaceAutoCompleteAdapter extends ArrayAdapter<String> {

	public PlaceAutoCompleteAdapter(Context context) {
		super(context, android.R.layout.simple_dropdown_item_1line,
				NearMeMainActivity.arrayList_types);
	}
}
