/*
 * Shows the latest bill figures for every saved connection at once. onCreate adds an ad banner,
 * shows a progress dialog and starts a worker thread. That thread reads Connection.cn, calls
 * HTMLRequest.getBillingHistory with the first '-' part of each ';' entry, and then queues a
 * runnable on the UI thread. The runnable reads each connection's profile and four
 * read_Billing_first records, then appends one HTML table per connection to a single string. It
 * adds each arrears amount to a running total and finally puts the page, the total and a date on
 * screen. The HTMLRequest object and conarray are shared by the worker and the UI runnable.
 */
package com.fenralia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class F8Activity extends DashboardActivity {
	TextView myPoints;
	Button postNickName, editNickName, refreshButton, redeemPoints;
	/**
	 * totaldue and duedate are only written by this screen: they receive the summed arrears and
	 * the last connection's arrears date.
	 */
	EditText emailNickName, textNickName, dialog_textNickName, totaldue, duedate;
	Dialog dialognick;
	/**
	 * Static, so one list is shared by every instance of this activity.
	 */
	static ArrayList<String> points = new ArrayList<String>();
	int BMTC_points;
	private ArrayAdapter<CharSequence> divisions;
	Spinner SpinnerAccount;
	String history = "";
	WebView WebProfile;

	private ProgressDialog progressDialog;

	/**
	 * Paired with junction_mapping by index: junction[i] goes with junction_mapping[i], and both
	 * arrays start with "Select".
	 */
	String[] junction = { "Select", "Chennai North (Central & North EDC)",
			"Chennai South (South, West & Chengalpattu EDC)", "Coimbatore",
			"Erode", "Madurai", "Tirchy", "Thirunelveli", "Vellore",
			"Villupuram" };
	String[] junction_mapping = { "Select", "1", "9", "3", "4", "5", "6", "7",
			"8", "2" };

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_f8);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_PUBLISHER_ID");

		// Find the layout and add the ad to the layout

		AdView layout = (AdView) findViewById(R.id.adView1);

		// adView1 in the layout is itself an AdView, and the banner built above is nested inside
		// it as a child view.
		layout.addView(adView);

		// Initiate a generic request and load it with an ad

		adView.loadAd(new AdRequest());
		SpinnerAccount = (Spinner) findViewById(R.id.SpinnerAccount);
		WebProfile = (WebView) findViewById(R.id.WebProfile);
		totaldue = (EditText) findViewById(R.id.totaldue);
		duedate = (EditText) findViewById(R.id.duedate);

		divisions = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item);
		divisions
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerAccount.setAdapter(divisions);
		divisions.clear();

		// The dialog appears at once. The worker thread waits 500 + 500 + 1000 = 2000 ms, fetches
		// the bills, then posts the table work to the UI thread.
		progressDialog = new ProgressDialog(F8Activity.this);
		// With STYLE_SPINNER the dialog shows an indeterminate spinner, so the setProgress values
		// here and in the thread do not change what is shown; only the message does.
		progressDialog.setProgress(10);
		progressDialog.setMax(100);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Fetching Current bill details ...");
		progressDialog.show();
		// Created on the UI thread and used from both threads. The worker calls getBillingHistory,
		// and the UI runnable calls read_Profile and read_Billing_first. Every worker call returns
		// or throws before the runnable is queued.
		HTMLRequest obj = new HTMLRequest();
		obj.setContext(getApplicationContext());
		new Thread() {
			public void run() {
				try {
					// The sleeps come before any file or network work. An interruption skips the
					// remaining waits, is logged, and the fetch below still runs.
					sleep(500);
					progressDialog.setProgress(15);

					sleep(500);
					progressDialog.setProgress(50);

					sleep(1000);

				} catch (Exception e) {
					Log.e("tag", e.getMessage());
				}
				// Read on the worker thread. conarray is captured by the UI runnable, so both
				// loops walk the same entries. A missing file gives one empty entry, which still
				// reaches getBillingHistory with key "" and later shows the toast.
				String mycon = read_file("Connection.cn");
				String conarray[] = mycon.split(";");
				// Only the first '-' part of each entry is used as the key. history keeps
				// just the last result, and a failure is ignored so the remaining
				// connections are still fetched.
				for (int m = 0; m < conarray.length; m++) {
					String[] subd = conarray[m].split("-");
					try {
						history = obj.getBillingHistory(subd[0]);
					} catch (Exception e) {
					}
				}
				// views may only be touched on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						String current_bill = "";
						String bill_month = "";
						String amount = "";
						String name = "";
						String address = "";
						String current_bill_month = "";
						String current_amount = "";
						String total_bill_month = "";
						String total_amount = "";
						String payment_date = "";
						String payment_amount = "";
						// Sum of the arrears amounts that parse as numbers: 450.75 and 100 give
						// 550.75. It is shown with String.valueOf, so with no readable amounts the
						// field reads "0.0".
						double total_due = 0;

						for (int m = 0; m < conarray.length; m++) {
							// An empty entry, such as the middle one in "a;;b" or the single entry
							// from a missing file, shows the toast instead of a table. The toast
							// appears once per such entry.
							if (conarray[m] != ""
									&& conarray[m].compareTo("") != 0) {
								// An exception that escapes the inner trys ends the work for this
								// connection. Rows already appended to current_bill stay in the
								// page.
								try {
									current_bill = current_bill
											.concat("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>");
									current_bill = current_bill
											.concat("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Electricity Bill</b></td></tr>");

									String[] subd = conarray[m].split("-");
									name = address = bill_month = amount = current_bill_month = current_amount = "";
									total_bill_month = total_amount = payment_date = payment_amount = "";
									// Read outside the inner try. If read_Profile itself throws,
									// the outer catch ends this connection with only the table
									// start and heading row appended.
									String profile = obj.read_Profile(subd[0]);
									try {
										name = profile.split(",")[0];
										address = profile.split(",")[1];
									} catch (Exception e) {
									}
									try {
										// read_Billing_first(key, n) records 1 to 4 are arrears,
										// current, total and payment. In each record, field 2 is
										// the date and field 4 minus its first three characters is
										// the amount; "XYZ450.75" gives "450.75". Each connection
										// starts from empty values, so any value not read for it
										// stays empty.
										bill_month = obj.read_Billing_first(
												subd[0], 1).split(",")[2];
										amount = obj.read_Billing_first(
												subd[0], 1).split(",")[4]
												.substring(3);

										current_bill_month = obj
												.read_Billing_first(subd[0], 2)
												.split(",")[2];
										current_amount = obj
												.read_Billing_first(subd[0], 2)
												.split(",")[4].substring(3);

										total_bill_month = obj
												.read_Billing_first(subd[0], 3)
												.split(",")[2];
										total_amount = obj
												.read_Billing_first(subd[0], 3)
												.split(",")[4].substring(3);

										payment_date = obj.read_Billing_first(
												subd[0], 4).split(",")[2];
										payment_amount = obj
												.read_Billing_first(subd[0], 4)
												.split(",")[4].substring(3);

									} catch (Exception e) {
									}

									// Each row string begins with "</td></tr>" to close the cell
									// the previous concat left open, so the appends must keep this
									// order.
									current_bill = current_bill
											.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Service No.:</strong> </td><td align=left>"
													+ subd[0]);
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Name:</strong></td><td>"
													+ name);
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Address:</strong></td><td> "
													+ address);

									current_bill = current_bill.concat("</tr>");

									// Each group of rows starts with a full-width caption row,
									// followed by a date row and an amount row for one
									// read_Billing_first record.
									current_bill = current_bill
											.concat("<tr><td colspan=2>Your arrears are:</td></tr>");
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Date:</strong></td><td> "
													+ bill_month);
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Amount (Rs.):</strong></td><td>"
													+ amount);

									current_bill = current_bill.concat("</tr>");

									current_bill = current_bill
											.concat("<tr><td colspan=2>Current Month Bill:</td></tr>");
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Date:</strong></td><td> "
													+ current_bill_month);
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Amount (Rs.):</strong></td><td>"
													+ current_amount);

									current_bill = current_bill.concat("</tr>");

									current_bill = current_bill
											.concat("<tr><td colspan=2>Total Amount Payable:</td></tr>");
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Total Amount Due Date:</strong></td><td> "
													+ total_bill_month);
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Total Bill Amount (Rs.):</strong></td><td>"
													+ total_amount);

									current_bill = current_bill.concat("</tr>");
									current_bill = current_bill
											.concat("<tr><td colspan=2>Payment Details:</td></tr>");
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Paid Date:</strong></td><td> "
													+ payment_date);
									current_bill = current_bill
											.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Amount Paid (Rs.):</strong></td><td>"
													+ payment_amount);

									current_bill = current_bill
											.concat("</tr></table><hr>");

									// Added only after this connection's table is complete. An
									// empty or non-numeric amount makes parseDouble throw, and the
									// outer catch swallows it, so the table still shows while the
									// total does not grow.
									total_due = total_due
											+ Double.parseDouble(amount);

								} catch (Exception e) {
								}
							} else {
								Toast.makeText(F8Activity.this,
										"Please add connections!",
										Toast.LENGTH_SHORT).show();
							}

						}

						// split drops trailing empty strings, so conarray is empty only when the
						// file holds nothing but ';', as in ";" or ";;". Then nothing is set.
						// Otherwise the page, total and date are set even if every entry failed.
						if (conarray.length > 0) {
							WebProfile.loadDataWithBaseURL("http://",
									current_bill, "text/html", "utf-8", null);
							totaldue.setText(String.valueOf(total_due));
							// Shows the arrears date of the last connection.
							duedate.setText(bill_month);
						}

					}

				});
				// From this worker thread, runOnUiThread only queues the runnable. These calls can
				// therefore run before the table is built, and the dialog may close before the
				// page appears.
				progressDialog.setProgress(100);
				progressDialog.dismiss();

			}
		}.start();

	}

	/**
	 * Deletes filename in the private files directory, then writes name in its place in
	 * MODE_PRIVATE. An IOException is only printed.
	 */
	public void write_file(String filename, String name) {
		File file;
		File dir = getFilesDir();
		file = new File(dir, filename);
		try {
			file.delete();
			FileOutputStream fos = openFileOutput(filename,
					Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fos);

			osw.write(name);
			osw.flush();
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the file's lines joined with no separator, so "a;" and "b;" on two lines give
	 * "a;b;". On any exception, such as a missing file, it prints the error and returns what was
	 * read, or "" if nothing was read.
	 */
	public String read_file(String filename) {
		String contents = "";

		try {
			FileInputStream fis = openFileInput(filename);
			InputStreamReader in = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(in);
			String line;
			while ((line = br.readLine()) != null) {
				contents = contents + line;
			}
			br.close();
		} catch (Exception e) {
			System.out.println(e);
		}
		return contents;
	}

	/**
	 * Splits busno on ';' and renders parts 0 to 3 as labelled rows of a closed table, and parts
	 * after 3 are ignored. For "S;42;Name;Street" it yields four rows, while fewer than four parts
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String printRoute(String busno) {
		String str = "";

		String[] details = busno.split(";");

		str = str
				.concat("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>");
		str = str
				.concat("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Your Connection Details</b></td></tr>");

		str = str
				.concat("<tr bgcolor=#d5d8fd valign=middle><td valign=middle align=center>Sub Division Name:</td><td valign=middle align=center>"
						+ details[0] + "</td></tr>");

		str = str
				.concat("<tr bgcolor=#d5d8fd valign=middle><td valign=middle align=center>RR Number:</td><td valign=middle align=center>"
						+ details[1] + "</td></tr>");

		str = str
				.concat("<tr bgcolor=#d5d8fd valign=middle><td valign=middle align=center>Consumer Name:</td><td valign=middle align=center>"
						+ details[2] + "</td></tr>");

		str = str
				.concat("<tr bgcolor=#d5d8fd valign=middle><td valign=middle align=center>Address:</td><td valign=middle align=center>"
						+ details[3] + "</td></tr>");

		str = str.concat("</table><br>");

		return str;
	}
}
