/*
 * Entry point whose only work is a single fragment transaction on first creation; the activity
 * inflates no layout of its own.
 */
package com.soltanex.kitchenbook;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Launcher activity: hosts the PrivacyPolicy fragment as its whole content.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			// Adding into android.R.id.content places the fragment in the window's root frame
			// without a layout file.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new PrivacyPolicy())
					.commit();
		}
	}
}
