package com.fenralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen, its bus table read from res/raw, the comments (search stand-in) and the
 * helpers beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void startsFromLauncherAndEachButtonOpensItsScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
		int[] buttons = {R.id.home_btn_feature1, R.id.home_btn_feature3, R.id.home_btn_feature4, R.id.home_btn_feature5,
				R.id.home_btn_feature6, R.id.home_btn_feature8, R.id.home_btn_feature9};
		Class<?>[] screens = {F1Activity.class, F3Activity.class, F4Activity.class, F5Activity.class,
				F6Activity.class, F8Activity.class, Bookmark.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void routeAndReverseRouteWithTheirSms() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		String route = HomeActivity.printRoute("1");
		assertTrue(route.contains("This bus services from<b> Kempegowda Bus Station</b> to <b>Jayanagar. </b>"));
		assertTrue(route.contains("<ol><li>Kempegowda Bus Station</li><li>Town Hall</li><li>Lalbagh</li><li>Jayanagar</li></ol>"));
		assertEquals("Distance:8.5 kms\nTrips:60\nFreq:10 mins\nPlatform:12\nBus Type:Ordinary\n"
				+ "Fare(Adult): Rs.12/- \nFare(Child): Rs.6/- \nAt Origin:6:00 6:30 7:00\n"
				+ "\nRoute:Kempegowda Bus Station\nTown Hall\nLalbagh\nJayanagar\n\n", HomeActivity.smsstr);

		String reverse = HomeActivity.printReverseRoute("1");
		assertTrue(reverse.contains("This bus services from<b> Jayanagar</b> to <b>Kempegowda Bus Station. </b>"));
		assertTrue(reverse.contains("<b>Timings at Jayanagar </b></td></tr><tr><td colspan=2>6:45 7:15 7:45</td>"));
		assertTrue(reverse.contains("<ol><li>Jayanagar</li><li>Lalbagh</li><li>Town Hall</li><li>Kempegowda Bus Station</li></ol>"));
		assertTrue(HomeActivity.smsstr.contains("At Origin:6:45 7:15 7:45\n"));
	}

	@Test
	public void dashFieldsAreLeftOutAndHyphenatedTypesAreOrdinary() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		String route = HomeActivity.printRoute("1A");
		assertFalse(route.contains("trips each day"));
		assertTrue(route.contains("The adult fare is <b>Rs.15/-</b> from Shivajinagar to Banashankari</td></tr>"));
		assertEquals("Distance:11 kms\nFreq:15 mins\nBus Type:Ordinary\nFare(Adult): Rs.15/- \nAt Origin:7:10 8:10\n"
				+ "\nRoute:Shivajinagar\nRichmond Circle\nBanashankari\n\n", HomeActivity.smsstr);
		HomeActivity.printReverseRoute("1A");
		assertFalse(HomeActivity.smsstr.contains("At Origin"));

		assertTrue(HomeActivity.printRoute("JV-1").contains("This bus is a <b>Ordinary </b>"));
		assertTrue(HomeActivity.printRoute("V-500D").contains("This bus is a <b>Volvo </b>"));
	}

	@Test
	public void anUnknownBusNumberStillGivesATable() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(HomeActivity.printRoute("999Z").endsWith("</table><br>"));
		assertTrue(HomeActivity.printReverseRoute("999Z").endsWith("</table><br>"));
	}

	@Test
	public void locationDetails() {
		HomeActivity.current_location = "Hebbal";
		HomeActivity.keyBMTCStops = "Hebbal, Mekhri Circle";
		String details = HomeActivity.printLocation_Details();
		assertTrue(details.contains("<strong>Current Location</strong></td></tr><tr bgcolor=#defeff><td colspan=2>Hebbal</td>"));
		assertTrue(details.contains("<strong>Nearby BMTC Stops</strong></td></tr><tr bgcolor=#defeff><td colspan=2>Hebbal, Mekhri Circle</td>"));
	}

	@Test
	public void commentsOfABusNewestFirst() {
		String comments = HomeActivity.printRoute_Comments("V-500D");
		int newest = comments.indexOf("<b>transit_desk</b>: #bmtcrealtime V-500D delayed near Silk Board by 15 minutes");
		int middle = comments.indexOf("<b>ravi_k</b>: V-500D packed again, add more buses please");
		int oldest = comments.indexOf("<b>commuter_asha</b>: V-500D was 20 minutes late at Hebbal this morning");
		assertTrue(newest > 0 && newest < middle && middle < oldest);
		assertFalse(comments.contains("No user comments"));
		assertFalse(comments.contains("201"));
	}

	@Test
	public void busWithoutCommentsSaysSo() {
		assertTrue(HomeActivity.printRoute_Comments("401").contains("No user comments are posted for this bus number/route yet!"));
	}

	@Test
	public void realtimePosts() {
		String real = HomeActivity.printRoute_real();
		int newest = real.indexOf("<b>transit_desk</b>: #bmtcrealtime 201 back on schedule at Jayanagar");
		int older = real.indexOf("<b>transit_desk</b>: #bmtcrealtime V-500D delayed near Silk Board by 15 minutes");
		assertTrue(newest > 0 && newest < older);
		assertFalse(real.contains("ravi_k"));
	}

	@Test
	public void elapsedTimeCountsWholeUnits() {
		ElapsedTime elapsed = new ElapsedTime();
		assertEquals("1 minutes ", elapsed.elapsedTime(0, 60000));
		assertEquals("1 minutes 1 seconds ", elapsed.elapsedTime(0, 61000));
		assertEquals("1 days 1 hours 1 minutes 2 seconds ", elapsed.elapsedTime(1000, 90063500));
		assertEquals("", elapsed.elapsedTime(0, 999));
	}

	@Test
	public void showToastShowsItsHtmlInADialogWithItsTitle() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		new BMTCJS(home).showToast("Route 201", "<b>Srinagar</b>");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Route 201", shadowOf(dialog).getTitle().toString());
		WebView view = (WebView) shadowOf(dialog).getView();
		assertEquals("<b>Srinagar</b>", shadowOf(view).getLastLoadData().data);
	}
}
