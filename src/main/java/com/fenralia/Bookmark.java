/*
 * Keeps the user's connections in the private file Connection.cn and shows them as an HTML table
 * in a WebView. The file holds one string in which each entry ends with ';' and the parts of an
 * entry are separated by '-'. onCreate draws the saved list. The button handler skips an entry
 * that is already saved, looks up the entry's first part through HTMLRequest on a worker thread,
 * and then, on the UI thread, appends the entry and redraws the table. Both paths share read_file,
 * write_file and printConnections.
 */
package com.fenralia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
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

public class Bookmark extends DashboardActivity {
	WebView connections;
	TextView myPoints;
	int BMTC_points;
	Button postNickName, editNickName,redeemPoints,refreshButton;
	EditText dialog_textNickName,email2,email3;
	Dialog dialognick;
    private ProgressDialog progressDialog;
	Spinner Spinnersubdivision;
	/**
	 * Static, so one list is shared by every instance of this activity.
	 */
	static ArrayList<String> points=new ArrayList<String>();
	private ArrayAdapter<CharSequence> divisions;
	EditText textNickName,emailNickName;
	/**
	 * Holds the file contents as last read; it is reread before each check rather than trusted.
	 */
	String myconn="";

	
	@SuppressLint("SetJavaScriptEnabled") @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bookmark);
        
        // The activity runs full screen, with the status bar hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        emailNickName =(EditText)findViewById(R.id.emailNickName);
        connections = (WebView)findViewById(R.id.connections);
        redeemPoints = (Button)findViewById(R.id.redeemPoints);
		WebSettings ws = connections.getSettings();
		// JavaScript is enabled for the table page, password saving is off and no cache is used,
		// so each load renders fresh markup.
		ws.setJavaScriptEnabled(true);
		ws.setSavePassword(false);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		connections.setVerticalScrollBarEnabled(true);
	    progressDialog = new ProgressDialog(this);
	    progressDialog.setProgress(10);
	    progressDialog.setMax(100); // Progress Dialog Max Value 
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // Progress Dialog Style Spinner
	    
	    /* Advertisements */
		
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// The banner is created in code and placed inside the AdView container declared in the
		// layout, then loaded with a default request.
		AdView layout = (AdView)findViewById(R.id.adView1);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
				
		myconn=read_file("Connection.cn");
		if(myconn!=null && myconn.compareTo("")!=0){
			// printConnections builds the table; an empty or missing file reads back as "" and shows
			// the fallback message instead.
			connections.loadDataWithBaseURL("http://",printConnections(myconn),"text/html","utf-8",null);
		} else {
			connections.loadDataWithBaseURL("http://","No Connections have been added!","text/html","utf-8",null);
		}
		
		redeemPoints.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String posted=null;
				// posted stays null when the field is empty, which skips the duplicate check below
				// but still runs the lookup.
				if(emailNickName.getText().toString()!=null && emailNickName.getText().toString().compareTo("")!=0){
					posted=emailNickName.getText().toString();	
				}
			
			 myconn=read_file("Connection.cn");
	        	if( myconn.length()>0 && posted!=null){
	        	// Prefixing ';' lets the first entry match as well: with "A-1-2-3;B-4-5-6;" saved
	        	// and "B-4-5-6" typed, ";A-1-2-3;B-4-5-6;" contains ";B-4-5-6;", so the handler
	        	// returns without a lookup.
	        	if((";"+myconn).indexOf(";"+posted+";")>=0) return;
	        	}
	        
					progressDialog.setMessage("Validating Account & Fetching details ... Please Wait!");
			    	progressDialog.show();
					HTMLRequest obj=new HTMLRequest();
					obj.setContext(getApplicationContext());
			        // The waits run on a worker thread for about two seconds, then the lookup, whose
			        // result is posted back to the UI thread.
			        new Thread() {  
			          @SuppressWarnings("deprecation")
					public void run() {
			            try{
			              sleep(500);
			              progressDialog.setProgress(15);
			              sleep(500);
			              progressDialog.setProgress(50);
			              sleep(1000);
			            } catch( Exception e){
			              Log.e("tag", e.getMessage());
			            }
			            // Only the text before the first '-' is sent; for "123-4-5-6" that is
			            // "123". history is assigned once, so the Runnable below can capture it.
			            String history=obj.getBillingHistory(emailNickName.getText().toString().split("-")[0]);
			            // The file write and the WebView or Toast updates happen inside this
			            // UI-thread block.
			            runOnUiThread(new Runnable(){
							public void run() {
								String existing_conn=read_file("Connection.cn");
								// A response longer than five characters, for an entry of four
								// '-' parts, counts as a valid connection; anything else shows the
								// toast and stores nothing.
								if(history.length()>5 && emailNickName.getText().toString().split("-").length>3){
									if(existing_conn.compareTo("")==0 && existing_conn!=null){
									// Each entry is written with a trailing ';', so the stored
									// string always ends in ';' and new entries can simply be
									// concatenated.
									write_file("Connection.cn",emailNickName.getText().toString()+";");}
									else {
										write_file("Connection.cn",existing_conn.concat(emailNickName.getText().toString()+";"));
									}
									// The file is read again, so the table shows exactly what was
									// written.
									String myconn=read_file("Connection.cn");
									if(myconn!=null && myconn.compareTo("")!=0){
										connections.loadDataWithBaseURL("http://",printConnections(myconn),"text/html","UTF-8",null);
									} else {
										connections.loadDataWithBaseURL("http://","No Connections have been added!","text/html","utf-8",null);
									}
								}else{Toast.makeText(Bookmark.this,"Not a valid Connection!",Toast.LENGTH_SHORT).show();}
							}
						});
			            // This runs on the worker right after the UI block is posted, so the
			            // dialog may close before the table is redrawn.
			            progressDialog.setProgress(100);
			            progressDialog.dismiss();
			        }
			        }.start();				
			}
		});
    	       
    }  
	
	/**
	 * Replaces the file whole: it deletes any old copy, then writes contents through
	 * openFileOutput in MODE_PRIVATE. An IOException is printed and swallowed, so callers cannot
	 * tell that the write failed.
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
     * Joins every line of the file with the line breaks dropped. Any exception, a missing file
     * included, is printed, and whatever was read so far is returned, which is "" when the file
     * does not exist.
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
	 * Builds an HTML table with one numbered row per ';' entry. Each row shows only the
	 * HTML-encoded part before the first '-'.
	 */
	public static String printConnections(String saved){
        int k=1;
        String[]  parts;
        String  str 	    = "";
		str = str+("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>");
		str = str+("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Your Connections</b></td></tr>");
		str = str+("<tr bgcolor=#d5d8fd valign=middle><td align=center>S.No</td><td align=center>Unique Service Number</td>");

		// split drops trailing empty strings, so the final ';' adds no blank row.
		// "A-1-2-3;B-4-5-6;" gives rows 1 A and 2 B.
		String[] entries=saved.split(";");
	        for(int i=0;i<entries.length;i++)
	           {
	        	   parts=entries[i].split("-");
	        	   str=str+("<tr bgcolor=#d5d8fd valign=middle><td valign=middle align=center>"+k+"</td><td valign=middle align=center>"+TextUtils.htmlEncode(parts[0])+"</td></tr>");
	        	   k++;
	       		}
        		str=	str+("</table><br>");
        return str;       
    }
}
