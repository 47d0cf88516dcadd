/*
 * Shows the splash layout, then after SPLASH_TIME_OUT milliseconds (one second) opens
 * NearMeMainActivity.
 */
package com.nearme.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

public class NearmeSplashScreenActivity extends Activity {
	LinearLayout linearLayout_parent = null;
	private static final long SPLASH_TIME_OUT = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		linearLayout_parent = (LinearLayout)findViewById(R.id.relativelayout_parent);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				Intent i = new Intent(NearmeSplashScreenActivity.this,
						NearMeMainActivity.class);
				startActivity(i);
				// Finishing removes the splash from the back stack, so Back does not return to it.
				finish();

			}
		}, SPLASH_TIME_OUT);
	}

}
