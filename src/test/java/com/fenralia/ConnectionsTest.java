package com.fenralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Connections and their bills from the bill-enquiry portal's stand-in: Bookmark adds them, F1
 * averages them, F6 shows a month's bill and F8 the current bills.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

	/** Runs the main looper until the screens' worker threads have posted their work. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Waits, with the main looper left alone, for a file that a screen's worker thread writes. */
	static void waitOffTheMainThread(File file) throws InterruptedException {
		for (int i = 0; i < 200 && !file.exists(); i++) {
			Thread.sleep(50);
		}
		assertTrue(file.getName(), file.exists());
	}

	static String page(WebView view) {
		return shadowOf(view).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** Saves the connections as Bookmark does and fetches their bills through HTMLRequest. */
	static void save(String... entries) {
		Context app = RuntimeEnvironment.getApplication();
		HTMLRequest request = new HTMLRequest();
		request.setContext(app);
		String saved = "";
		for (String entry : entries) {
			request.getBillingHistory(entry.split("-")[0]);
			saved += entry + ";";
		}
		request.write_file("Connection.cn", saved);
	}

	static void assertShows(String page, String... rows) {
		for (String row : rows) {
			assertTrue(row, page.contains(row));
		}
	}

	static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addingAConnectionListsIt() throws Exception {
		Bookmark bookmark = Robolectric.buildActivity(Bookmark.class).setup().get();
		WebView connections = (WebView) bookmark.findViewById(R.id.connections);
		assertEquals("No Connections have been added!", page(connections));
		((EditText) bookmark.findViewById(R.id.emailNickName)).setText("1001-12-34-56");
		bookmark.findViewById(R.id.redeemPoints).performClick();
		waitOffTheMainThread(new File(bookmark.getFilesDir(), "Profile-1001.csv"));
		waitFor(() -> page(connections).contains("Your Connections"));
		assertTrue(page(connections).contains("<td valign=middle align=center>1</td><td valign=middle align=center>1001</td>"));
		assertEquals("1001-12-34-56;", bookmark.read_file("Connection.cn"));
		assertEquals("Ravi Kumar,12ParkStreet Chennai", bookmark.read_file("Profile-1001.csv"));
	}

	@Test
	public void anUnknownNumberGivesTheToastAndStoresNothing() throws Exception {
		Bookmark bookmark = Robolectric.buildActivity(Bookmark.class).setup().get();
		((EditText) bookmark.findViewById(R.id.emailNickName)).setText("9999-1-2-3");
		bookmark.findViewById(R.id.redeemPoints).performClick();
		waitFor(() -> "Not a valid Connection!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(bookmark.getFilesDir(), "Billing-9999.csv").exists());
		// a known service number without its three parts, which the other screens read
		((EditText) bookmark.findViewById(R.id.emailNickName)).setText("1001");
		bookmark.findViewById(R.id.redeemPoints).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("Not a valid Connection!", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(bookmark.getFilesDir(), "Connection.cn").exists());
	}

	@Test
	public void aPortalWhoseCertificateNamesAnotherHostIsNotRead() {
		HTMLRequest request = new HTMLRequest();
		request.setContext(RuntimeEnvironment.getApplication());
		request.getBasicDetails("1001", "https://localhost/OnlineBillEnquiryDetails.do");
		assertEquals("", request.line);
	}

	@Test
	public void averagesOfASavedConnection() {
		save("1001-12-34-56");
		F1Activity f1 = Robolectric.buildActivity(F1Activity.class).setup().get();
		select((Spinner) f1.findViewById(R.id.SpinnerAccountSavings), 1);
		// (250 + 240 + 230) / 24 units and (947.50 + 911.00 + 875.00) / 24 rupees
		assertEquals("30", ((TextView) f1.findViewById(R.id.averageunits)).getText().toString());
		assertEquals(" Rs.114", ((TextView) f1.findViewById(R.id.average)).getText().toString());
	}

	@Test
	public void monthsOfAConnectionAndTheBillOfOne() {
		save("2002-7-8-9");
		F6Activity f6 = Robolectric.buildActivity(F6Activity.class).setup().get();
		Spinner months = (Spinner) f6.findViewById(R.id.SpinnerBillMonth);
		assertFalse(months.isEnabled());
		select((Spinner) f6.findViewById(R.id.SpinnerAccount), 1);
		assertTrue(months.isEnabled());
		assertEquals(4, months.getCount());
		assertEquals("TotalAmountPayable:Oct-2026", months.getItemAtPosition(2).toString());
		select(months, 1);
		assertShows(page((WebView) f6.findViewById(R.id.WebProfile)),
				"Sub Division:</strong> </td><td align=left>2002", "RR No:</strong></td><td> 789",
				"Name:</strong></td><td>Meena Raj", "Address:</strong></td><td> 4LakeRoad Madurai",
				"Reading</strong></td><td> 02-12-2026", "Due Date:</strong></td><td> 16-12-2026",
				"Units Consumed:</strong></td><td> 130", "Bill Amount (Rs.):</stong></td><td>403.00",
				"Payment Date:</strong></td><td> -", "Paid Amount (Rs.):</strong></td><td> 0.00");
	}

	@Test
	public void currentBillsOfEachConnectionAndTheirSummedArrears() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		HTMLRequest request = new HTMLRequest();
		request.setContext(app);
		// 4004 is unknown to the portal, so it has no bills of its own
		request.write_file("Connection.cn", "1001-12-34-56;4004-1-2-3;2002-7-8-9;");
		F8Activity f8 = Robolectric.buildActivity(F8Activity.class).setup().get();
		waitOffTheMainThread(new File(f8.getFilesDir(), "Billing-2002.csv"));
		EditText total = (EditText) f8.findViewById(R.id.totaldue);
		waitFor(() -> total.getText().length() > 0);
		assertEquals("370.5", total.getText().toString());
		assertEquals("02-12-2026", ((EditText) f8.findViewById(R.id.duedate)).getText().toString());
		assertShows(page((WebView) f8.findViewById(R.id.WebProfile)),
				"Service No.:</strong> </td><td align=left>1001", "Name:</strong></td><td>Ravi Kumar",
				"Amount (Rs.):</strong></td><td>120.00", "Date:</strong></td><td> 01-12-2026",
				"Total Amount Due Date:</strong></td><td> 15-11-2026", "Total Bill Amount (Rs.):</strong></td><td>911.00",
				"Paid Date:</strong></td><td> 10-10-2026", "Amount Paid (Rs.):</strong></td><td>875.00",
				"Service No.:</strong> </td><td align=left>2002", "Name:</strong></td><td>Meena Raj",
				"Amount (Rs.):</strong></td><td>250.50", "Amount Paid (Rs.):</strong></td><td>264.00",
				"4004</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Name:</strong></td><td></td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Address:</strong></td><td> </tr>"
						+ "<tr><td colspan=2>Your arrears are:</td></tr></td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Date:</strong></td><td> </td></tr>");
	}

	@Test
	public void currentBillsWithNoConnectionGiveTheToast() throws Exception {
		F8Activity f8 = Robolectric.buildActivity(F8Activity.class).setup().get();
		waitFor(() -> "Please add connections!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0.0", ((EditText) f8.findViewById(R.id.totaldue)).getText().toString());
	}
}
