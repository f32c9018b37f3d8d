/*
 * Shows one stored bill for a saved connection. onCreate reads Connection.cn from app-private
 * storage, splits it on ';' and fills the account spinner after a leading "Select". Choosing an
 * account splits that entry on '-' and passes part 0 as the key to HTMLRequest.read_Billing_hist.
 * The "--" segments of the result then fill the month spinner. Choosing a month reads that history
 * again, reads read_Profile for name and address, and renders one HTML table into the WebView.
 * Month position k always selects history segment k, because the month list holds "Select" at 0
 * and segment 0 is skipped.
 */
package com.fenralia;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class F6Activity extends DashboardActivity {
	TextView myPoints;
	Button postNickName, editNickName, refreshButton, redeemPoints;
	EditText emailNickName, textNickName, dialog_textNickName;
	Dialog dialognick;
	/**
	 * Static, so one list is shared by every instance of this activity and outlives any single
	 * screen.
	 */
	static ArrayList<String> points = new ArrayList<String>();
	int BMTC_points;
	private ArrayAdapter<CharSequence> months;
	private ArrayAdapter<CharSequence> divisions;
	Spinner SpinnerAccount, SpinnerBillMonth;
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
		// Runs full screen, and SOFT_INPUT_STATE_HIDDEN keeps the soft keyboard closed when the
		// screen opens.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_f7);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		SpinnerAccount = (Spinner) findViewById(R.id.SpinnerAccount);
		SpinnerBillMonth = (Spinner) findViewById(R.id.SpinnerBillMonth);
		WebProfile = (WebView) findViewById(R.id.WebProfile);

		divisions = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item);
		divisions
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerAccount.setAdapter(divisions);
		divisions.clear();

		months = new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_spinner_item);
		months.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerBillMonth.setAdapter(months);
		// Stays disabled until an account other than "Select" is picked; the account listener
		// below turns it on and off.
		SpinnerBillMonth.setEnabled(false);

		// read_file joins lines with no separator, so entries must be split by ';' rather than by
		// newlines. A missing file gives "", which splits to one empty entry that the loop below
		// skips.
		String conarray[] = read_file("Connection.cn").split(";");
		
		divisions.add("Select");

		for (int i = 0; i < conarray.length; i++) {
			if (conarray[i] != null && conarray[i].compareTo("") != 0) {
				divisions.add(conarray[i]);
			}
		}
		// A count of 1 means only "Select" was added, so no non-empty entry was found in the file.
		if(divisions.getCount() == 1)
		{
			Toast.makeText(F6Activity.this, "Please add connection details!", Toast.LENGTH_SHORT).show();
		}
		SpinnerAccount
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Position 0 is the "Select" placeholder. Choosing it resets and disables
						// the month spinner, and the month listener ignores position 0.
						if (position != 0) {
							// The entry must have at least four '-' parts, or the index below
							// throws out of this listener. For "A-12-34-5", myacc[0] is "A" and
							// accountnumber is "12345".
							String[] myacc = SpinnerAccount.getSelectedItem()
									.toString().split("-");
							String accountnumber = myacc[1] + myacc[2]
									+ myacc[3];
							HTMLRequest obj = new HTMLRequest();
							obj.setContext(getApplicationContext());
							history = obj.read_Billing_hist(myacc[0]);
							String[] billing_hist = history.split("--");
							// Cleared first so months from a previously chosen account do not
							// remain, then "Select" is put back at position 0.
							months.clear();
							months.add("Select");
							// entry 0 is skipped; each later entry starts with its month
							for(int k=1;k<billing_hist.length;k++)
							{
								try{
									months.add(billing_hist[k].split(",")[0]);
								}
								catch(Exception e){}
							}
							SpinnerBillMonth.setEnabled(true);
							}
							 else {
									SpinnerBillMonth.setSelection(0);
									SpinnerBillMonth.setEnabled(false);
								}
						
					}

					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});
		SpinnerBillMonth
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						// Position 0 ("Select") builds nothing and leaves the WebView showing
						// whatever it showed before.
						if (position != 0) {
							String account = SpinnerAccount.getSelectedItem()
									.toString();
							String bill_month = "";
							String address = "";
							String name = "";
							String bill_no = "";
							String amount = "";
							String units = "";
							String paymentdate = "";
							String paymentamt = "";
						
							String current_bill = "";
							String[] myacc = account.split("-");
							String accountnumber = myacc[1] + myacc[2]
									+ myacc[3];
							HTMLRequest obj = new HTMLRequest();
							obj.setContext(getApplicationContext());
							
							// Each row string below begins with "</td></tr>" to close the cell
							// left open by the previous concat, so the rows must be appended in
							// this order.
							current_bill = current_bill
									.concat("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>");
							current_bill = current_bill
									.concat("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Electricity Bill</b></td></tr>");
							try {
								// A profile without a comma sets name, then throws on [1], so
								// address stays "".
								String profile = obj.read_Profile(myacc[0]);
								name = profile.split(",")[0];
								address = profile.split(",")[1];
								
							} catch (Exception e) {
							}
							
							
							try{
								// Fields in a segment are: 1 month, 2 bill number, 3 units, 9
								// amount, 11 paid amount, 13 payment date. All six share one try and
								// are read by rising index, so a short segment keeps the fields it
								// has and leaves the rest "".
								bill_no = obj.read_Billing_hist(myacc[0]).split("--")[position].split(",")[2];
								bill_month = obj.read_Billing_hist(myacc[0]).split("--")[position].split(",")[1];
								units = obj.read_Billing_hist(myacc[0]).split("--")[position].split(",")[3];
								amount = obj.read_Billing_hist(myacc[0]).split("--")[position].split(",")[9];
								paymentamt = obj.read_Billing_hist(myacc[0]).split("--")[position].split(",")[11];
								paymentdate = obj.read_Billing_hist(myacc[0]).split("--")[position].split(",")[13];
								
								
								
							}
							catch(Exception e){}
							
							


							// Part 0 of the account entry fills the Sub Division row, and parts 1
							// to 3 joined fill the RR No row. Further down, the Reading row shows
							// field 2 of the segment and the Due Date row shows field 1.
							current_bill = current_bill
							
									.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Sub Division:</strong> </td><td align=left>"
											+ myacc[0]);
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>RR No:</strong></td><td> "
											+ myacc[1]
											+ myacc[2]
											+ myacc[3]);
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Name:</strong></td><td>"
											+ name);
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Address:</strong></td><td> "
											+ address);
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Reading</strong></td><td> "
											+ bill_no);
							
							
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Due Date:</strong></td><td> "
											+ bill_month);
							
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Units Consumed:</strong></td><td> "
											+ units);
							
							
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Bill Amount (Rs.):</stong></td><td>"
											+ amount);
							
							
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Payment Date:</strong></td><td> "
											+ paymentdate);
							current_bill = current_bill
									.concat("</td></tr><tr bgcolor=#d5d8fd><td align=left><strong>Paid Amount (Rs.):</strong></td><td> "
											+ paymentamt);
							
							

							// Closes the last row and the table; the <hr> follows the table.
							current_bill = current_bill
									.concat("</tr></table><hr>");

							WebProfile.loadDataWithBaseURL("http://",
									current_bill, "text/html", "utf-8", null);
							

						}
					}

					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});

	}

	/**
	 * Replaces filename in the app's private files directory with the text name. The old file is
	 * deleted first, then the text is written through openFileOutput in MODE_PRIVATE. An
	 * IOException is only printed, so the caller gets no sign that the write failed.
	 */
	public void write_file(String filename, String name) {
		File file;
		File dir = getFilesDir();
		file = new File(dir, filename);
		try {
			file.delete();
			FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fos);

			osw.write(name);
			osw.flush();
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the whole file as one string with line breaks dropped: lines "a;" and "b;" give
	 * "a;b;". Any exception, a missing file included, is printed, and whatever was read so far is
	 * returned, or "" if nothing was read.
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
	 * Builds the opening of a table with one heading row. busno is appended unchanged, including
	 * any ';' it holds, and no closing tags are added here.
	 */
	public static String printRoute(String busno) {
		String str = "";

		busno.split(";");

		str = str
				.concat("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>");
		str = str
				.concat("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Your Billing Details</b></td></tr><tr>");
		str = str.concat(busno);
		

		return str;
	}
}
