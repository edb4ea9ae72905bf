/*
 * Runs the app under Robolectric from its real launcher intent and checks the privacy screen end
 * to end. The tests check that the fragment appears, that its text is rendered styled HTML inside
 * a scroll view, and that the web button opens the policy page. They also check that a missing
 * browser yields a long toast without leaving the screen. Every test calls start first, so each
 * begins from a freshly set-up activity.
 */
package com.soltanex.kitchenbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	/** Starts the app as its launcher does: the activity that the manifest names for MAIN and LAUNCHER. */
	private static Activity start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity", launch);
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start and resume, so the fragment is attached
		// and its views exist before any assertion.
		return Robolectric.buildActivity(type, launch).setup().get();
	}

	@Test
	public void startShowsThePrivacyPolicy() throws Exception {
		FragmentActivity activity = (FragmentActivity) start();
		// Index 0 expects the launcher to have added exactly this fragment first.
		assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PrivacyPolicy);
		assertTrue(activity.findViewById(R.id.privacy).isShown());
	}

	@Test
	public void policyIsFormattedAndScrollsToItsEnd() throws Exception {
		TextView privacy = start().findViewById(R.id.privacy);
		String text = privacy.getText().toString();
		assertTrue(text.startsWith("Privacy Policy"));
		assertTrue(text.contains("Policy For Children"));
		assertTrue(text.trim().endsWith("contact@app-support.example"));
		// No leftover angle brackets shows the markup was parsed, and the StyleSpan check confirms
		// its styling survived.
		assertFalse(text.contains("<"));
		assertTrue(((Spanned) privacy.getText()).getSpans(0, text.length(), StyleSpan.class).length > 0);
		// Two levels up: the text view sits in an intermediate container whose parent is the
		// scroll view.
		assertTrue(privacy.getParent().getParent() instanceof ScrollView);
	}

	@Test
	public void webButtonOpensThePolicyInABrowser() throws Exception {
		Activity activity = start();
		Button web = activity.findViewById(R.id.privacyweb);
		assertEquals(activity.getString(R.string.privacy_web), web.getText().toString());
		web.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://app-site.example/privacy.php", opened.getDataString());
	}

	@Test
	public void noBrowserShowsALongToastAndStays() throws Exception {
		Activity activity = start();
		// With activity checking on, startActivity throws when nothing resolves the intent, as on
		// a device without a browser.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.findViewById(R.id.privacyweb).performClick();
		assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		// The failure must be handled in place: the activity keeps running and the policy stays
		// visible.
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.privacy).isShown());
	}
}
