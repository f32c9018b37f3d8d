/*
 * Shows averages from the billing history of a saved connection. onCreate fills a spinner from the
 * ';' entries in Connection.cn, after a "Select" placeholder. Picking an entry splits it on '-'
 * and passes the first part to HTMLRequest.read_Billing_hist. The reply is split into "--"
 * records, which are totalled and divided by 24 into average units and average charge. read_file
 * and write_file follow the same private-file format used for saving connections.
 */
package com.fenralia;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import java.text.DecimalFormat;
import java.util.ArrayList;

public class F1Activity extends DashboardActivity {
	WebView WebSavings;
	TextView myPoints;
	int BMTC_points;
	Button postNickName, editNickName,redeemPoints,refreshButton;
	EditText dialog_textNickName;
	Dialog dialognick;
    private ProgressDialog progressDialog;
	Spinner SpinnerBillMonth, SpinnerAccount;
	static ArrayList<String> points=new ArrayList<String>();
	private ArrayAdapter<CharSequence> months;
	private ArrayAdapter<CharSequence> divisions;
	EditText textNickName,emailNickName;
	String history = "";
	TextView avgunitstxt,avgchargetxt;
	/**
	 * Holds ten labels, one per element of junction_mapping, in the same order.
	 */
	String[] junction= {"Select","Chennai North (Central & North EDC)","Chennai South (South, West & Chengalpattu EDC)",
							"Coimbatore","Erode","Madurai","Tirchy","Thirunelveli",
							"Vellore","Villupuram"};
	
	String[] junction_mapping= {"Select","1","9","3","4","5","6","7","8","2"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);      
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.activity_f1);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		SpinnerAccount=(Spinner) findViewById(R.id.SpinnerAccountSavings);
		avgunitstxt = (TextView)findViewById(R.id.averageunits);
		avgchargetxt = (TextView)findViewById(R.id.average);
		
		divisions = new ArrayAdapter<CharSequence>(this,android.R.layout.simple_spinner_item);
		divisions.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		SpinnerAccount.setAdapter(divisions);
			
		divisions.clear();	  
	    // Empty pieces are skipped, so the trailing ';' in the saved string adds no item.
	    String[] conarray=read_file("Connection.cn").split(";");
	    divisions.add("Select");
	       for(int i=0;i<conarray.length;i++)
	       		{if(conarray[i]!=null && conarray[i].compareTo("")!=0)
	       			{divisions.add(conarray[i]);}
	       		}
	       
	       // A count of one means only "Select" was added, so no connection is saved.
	       if(divisions.getCount()==1){
	       	Toast.makeText(this, "Please add connection details!", Toast.LENGTH_SHORT).show();	       	
	       }
	       SpinnerAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				public void onItemSelected(AdapterView<?> arg0, View v,int pos, long arg3) {
					String assigned;
					// Position 0 is the "Select" placeholder, so choosing it changes nothing.
					if(pos!=0){
						String[] myacc=SpinnerAccount.getSelectedItem().toString().split("-");	
						assigned=myacc[1]+myacc[2]+myacc[3];
						HTMLRequest obj=new HTMLRequest();
						obj.setContext(getApplicationContext());		
				            // The network-derived history is read here, on the UI thread, inside
				            // the selection callback.
				            history = obj.read_Billing_hist(myacc[0]);
				            String[] billing_hist = history.split("--");
				            float total = 0;
				            DecimalFormat dec = new DecimalFormat("###");
				            int units=0;
				            // Index 0 is skipped because it comes before the first "--" record. A
				            // record that is too short or fails to parse is ignored without adding
				            // anything.
				            for(int k=1;k<billing_hist.length;k++)
				            {try
				            	{
				            	
				            		// Field 9 of each comma-separated record is summed as the
				            		// charge and field 3 as the units.
				            		total += Float.parseFloat(billing_hist[k].split(",")[9]);
				            		units += Integer.parseInt(billing_hist[k].split(",")[3]);
				            	}catch(Exception e){}
				            }
				            // Both totals are always divided by 24, however many records were
				            // read. units is an int, so 250 units gives 10, while a charge total
				            // of 4800 gives 200.
				            float average = total/24;
				            int avgunits = units/24;
				            // The "###" pattern prints no decimals, so the charge is rounded to a
				            // whole number.
				            avgunitstxt.setText(String.valueOf(dec.format(avgunits)));
				            avgchargetxt.setText(" Rs."+dec.format(average));
					}
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
	       
	}	

	/**
	 * Deletes any old copy, then writes contents to the private file, replacing the file whole. An
	 * IOException is printed and swallowed.
	 */
	public void write_file(String filename, String contents) {
		
        File dir = getFilesDir();
        File file = new File(dir, filename);
        try {
            file.delete();
            FileOutputStream fOut = openFileOutput(
                    filename,
                    MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut); 
            osw.write(contents);
            osw.flush();
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
 
    }
	
    /**
     * Concatenates the file's lines with the line breaks dropped. A missing or unreadable file is
     * printed and yields the text read so far, "" if nothing was read.
     */
    public String read_file(String filename) {
    		String contents="";
    		try {
	            FileInputStream fIn = openFileInput(filename);
	            InputStreamReader isr = new InputStreamReader(fIn);
	            BufferedReader vReader = new BufferedReader(isr);
	            String vCurrentLine = null;
	            while ((vCurrentLine = vReader.readLine()) != null) {
	            	contents+=vCurrentLine;
	            	}
	            vReader.close();
	        } catch (Exception e) {
	            System.out.println(e);
	        }
    		return contents;
    	}
	
	/**
	 * Returns a table header followed by an opened row, with busno appended exactly as given.
	 */
	public static String printRoute(String busno){
        String  str 	    = "";
        busno.split(";");
		str = str+("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>");
		str = str+("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Your Billing Details</b></td></tr>");
		str +="<tr>";
		str+=busno;

        return str;       
    }
}
