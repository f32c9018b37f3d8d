package com.fenralia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bill calculator (F3), the traffic cameras (F4) and the feedback mail (F5).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static String text(F3Activity f3, int id) {
		return ((TextView) f3.findViewById(id)).getText().toString();
	}

	static F3Activity calculate(String units) {
		F3Activity f3 = Robolectric.buildActivity(F3Activity.class).setup().get();
		((EditText) f3.findViewById(R.id.unitsConsumed)).setText(units);
		f3.findViewById(R.id.go).performClick();
		return f3;
	}

	@Test
	public void unitsGiveSlabChargesTotalAndLegend() {
		F3Activity f3 = calculate("250");
		assertEquals("40.0", text(f3, R.id.fixedText));
		assertEquals("908.0", text(f3, R.id.energyText));
		assertEquals("948.0", text(f3, R.id.totalText));
		assertEquals("260.0", text(f3, R.id.slab1));
		assertEquals("360.0", text(f3, R.id.slab2));
		assertEquals("288.0", text(f3, R.id.slab3));
		assertEquals("0.0", text(f3, R.id.slab4));
		assertEquals(View.VISIBLE, f3.findViewById(R.id.legend).getVisibility());
		assertEquals("Energy Charges form 91 % of the total charges", text(f3, R.id.legend));
		String bill = shadowOf((WebView) f3.findViewById(R.id.WebProfile)).getLastLoadDataWithBaseURL().data;
		assertTrue(bill.contains("<strong>Total Bill:</strong> </td><td>948</td>"));
	}

	@Test
	public void eachSlabStartsAfterTheLast() {
		String[][] cases = {{"100", "30.0", "290.0"}, {"101", "35.0", "299.0"}, {"300", "40.0", "1235.0"},
				{"301", "45.0", "1247.0"}, {"500", "45.0", "2590.0"}, {"600", "45.0", "3315.0"}};
		for (String[] c : cases) {
			F3Activity f3 = calculate(c[0]);
			assertEquals(c[0], c[1], text(f3, R.id.fixedText));
			assertEquals(c[0], c[2], text(f3, R.id.totalText));
		}
	}

	@Test
	public void unitsThatAreNotAWholeNumberGiveTheToast() {
		F3Activity f3 = calculate("12.5");
		assertEquals("Please enter valid units consumed!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, f3.findViewById(R.id.legend).getVisibility());
	}

	@Test
	public void pickingAJunctionLoadsItsCameraAndAnErrorSaysUnableToConnect() {
		F4Activity f4 = Robolectric.buildActivity(F4Activity.class).setup().get();
		assertEquals("Traffic Cameras", ((TextView) f4.findViewById(R.id.title_text)).getText().toString());
		Spinner cameras = (Spinner) f4.findViewById(R.id.SpinnerCamera);
		WebView page = (WebView) f4.findViewById(R.id.DetailedCam);
		cameras.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Anand Rao Jn", cameras.getSelectedItem().toString());
		assertEquals("http://www.btis.in/traffic/camera/2", shadowOf(page).getLastLoadedUrl());

		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", "http://www.btis.in/traffic/camera/2");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Unable to connect", shadowOf(error).getMessage().toString());
	}

	@Test
	public void feedbackOpensTheMailComposer() {
		F5Activity f5 = Robolectric.buildActivity(F5Activity.class).setup().get();
		Intent mail = shadowOf(f5).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("BMTC-Feedback/Comments", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Please update us on the routes!", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Feedback", ((TextView) f5.findViewById(R.id.title_text)).getText().toString());
	}
}
