package com.nearme.util;

import android.content.Context;

/**
 * Keeps the state of the rate prompt.
 */
public class RateMeMaybe {

	private static final String PREF_NAME = "rate_me_maybe";

	/**
	 * Receives the user's answer to the rate prompt
	 */
	public interface OnRMMUserChoiceListener {
		void handlePositive();

		void handleNeutral();

		void handleNegative();
	}

	/**
	 * Clears the stored data of the rate prompt
	 */
	public static void resetData(Context context) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
