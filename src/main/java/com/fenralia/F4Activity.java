/*
 * Shows a live traffic camera page for a junction the user picks from a dropdown. onCreate fills
 * the spinner with the junction names, sets up the WebView and a banner ad, and registers a
 * selection listener. Choosing any entry past the first opens a progress dialog, loads the URL at
 * the same index of the parallel url array, and installs a WebViewClient. That client closes the
 * progress dialog when the page finishes and shows one shared alert dialog on a load error. The
 * junction and url arrays work as a pair by index, with index 0 a placeholder in both.
 */
package com.fenralia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;

public class F4Activity extends DashboardActivity {
	/**
	 * Dropdown of junction names. Its selected position is used directly as an index into url, so
	 * its item order must match the junction array.
	 */
	private Spinner SpinnerCamera;
	
	/**
	 * Shows the camera page for the current selection. The same WebView is reused for every
	 * junction, replacing the previous page.
	 */
	WebView wb1;
	private TextView et;
	/**
	 * junctions backs SpinnerCamera and is filled from the junction array in onCreate.
	 */
	private ArrayAdapter<CharSequence> junctions,from;
	int position=0;
	int row;
	int col;
	private Button backButton;
	/**
	 * progressBar is replaced by a new dialog on each real selection. onPageFinished reads this
	 * field, so it dismisses whichever dialog was shown last.
	 */
	private ProgressDialog progressBar,progressDialog;
	
	ArrayList<String> camera= new ArrayList<String>();
	int buttonselected=0;
	
	
	/**
	 * Display names for the spinner. Index 0, "Select", is a placeholder that the listener skips.
	 * Every other index i names the camera whose page is url[i]. Inserting, removing or reordering
	 * a name here needs the same change in url. For example, index 1 pairs with the page numbered
	 * 1, but index 2 pairs with the page numbered 9, so page numbers do not follow list order.
	 */
	String[] junction={"Select","Adugodi Police Stn ","Aishwarya Dept 7th Main 1st Block",
			"Anand Rao Jn",
			"Anil Kumble Circle",
			"Arakere Gate",
			"Arts & Craft Circle",
			"ASC Junction",
			"Ashirvadam Circle",
			"Baglur Cross, Airport Road",
			"Banashankari Bus Stand",
			"Bangalore Medical College Circle",
			"Basappa Circle",
			"Basaweshwara Circle",
			"Bashyam Circle",
			"Begum Mahal",
			"BEL Circle",
			"BEML - Suranjan Das Jn",
			"Bhadrappa Layout",
			"Bharathi Nursing Home, Kr Rd",
			"BHEL Circle",
			"Big Bazaar Jn (Pharmed Factory Jn)",
			"Bilekahalli Jn",
			"Brigade Rd Residency Rd Jn",
			"Briyand Circle",
			"Byappanahalli Railway Gate",
			"Bytarayanapura, Airport Road",
			"Campbell Road Jn",
			"Cash Pharmacy",
			"Chamarajpet Circle",
			"Chamrajpet 5th Main & Bull Temple Rd Jn",
			"Chandra Layout",
			"Chandrika Jn",
			"Chikkajala, Airport Road",
			"CIAL, Jayamahal Road",
			"Coffee Board Jn",
			"Devasandra Jn(Kr Puram)",
			"Deve Gowda Petrol Pump Jn",
			"Deverabisnahalli, Orr",
			"Dhobi Ghat, Chord Road",
			"Domlur Water Tank Jn",
			"Dr. Rajkumar 10th Cross Jn",
			"Dr. Rajkumar Rd Basavamantapa",
			"Dr. Rajkumar Road 17th Cross Jn",
			"D Souza Circle",
			"Ejipura Jn",
			"Elite Jn",
			"Esi Hospital Indiranagar",
			"Forum - Dairy Circle Road",
			"Forum - Hosur Road",
			"Garuda Mall Jn",
			"GPO",
			"Graphite India Jn",
			"Haines Road",
			"Havanur Circle (Basaveshwaranagar)",
			"Hennur Road, ORR",
			"High Ground Old Ps",
			"Hosmat Circle",
			"Hoysala Junction, Kengeri",
			"HSR Layout",
			"Hudson Circle",
			"Hunesemaranahalli, Airport Road",
			"Indian Express Junction",
			"Indiranagar",
			"Indiranagar 12th Main",
			"ISAC/ISRO",
			"Jaimunirao Circle - Magadi Main Road",
			"J D Mara, B G Road",
			"JSS",
			"Kadabisnahalli, Orr",
			"Kammanahalli",
			"Kamraj Road",
			"Kanteerava Jn (FTI)",
			"Karnataka Bhavan",
			"K G Jn (Upperpata)",
			"K H Jn (Wilson Garden)",
			"Khodays Jn",
			"Kodegehalli, Airport Road",
			"Kogilu Cross",
			"Konanakunte Cross ",
			"Koramangala 80 Ft Rd",
			"Koramangala-bda Jn",
			"Koramangala Water Tank",
			"K R Circle",
			"Krishna Floor Mill Jn",
			"Krupanidhi College",
			"Kundelahalli Gate",
			"Kuvempu Circle",
			"Kuvempu Junction Bel",
			"Lalbagh Main Gate",
			"Lower Agaram Jn (India Garage)",
			"Lrde Jn",
			"Madhu Petrol Pump, Mysore Rd",
			"Madiwala Check Post",
			"Maharani College Circle",
			"Malleswaram 18th Cross Jn",
			"Manipal Hospital",
			"Margosa Road Malleswaram",
			"Mayo Hall Jn",
			"Mekhri Circle",
			"Minerva Circle",
			"M S Ramaiah Hospital",
			"Murphy Junction",
			"Naga Theatre",
			"Nanjappa Circle (Long Ford)",
			"Navarang Theatre",
			"Ngef, Old Madras Road",
			"Nimhans",
			"N R Square",
			"O - Form Jn",
			"Platform Road",
			"Police Corner",
			"Prasanna Theatre",
			"Queens Circle - Jewels D Paragon",
			"Queens Road (Vetenary Hospital)",
			"Rajajinagar Basham Circle",
			"Rajaji Nagar Entrance",
			"Rajajinagar Esi Hospital (Raj 12th Main)",
			"Rajarajeshwari Nagar Entrance",
			"Royan Circle",
			"RRR (Okalipuram)",
			"Sadahalli",
			"Sadashivanagar Jn",
			"Sagar Apollo Jn",
			"Sagar Theatre",
			"Sampige Road Mill Corner Jn",
			"Sarjapura Checkpost (St. Johns Koramanga",
			"Sarjapura Road",
			"Satellite Bus Stand",
			"Sbi Circle",
			"Shankara Mutt, Vijaynagar",
			"Shanthala Junction",
			"Shivaji Nagar Intersection (Brv)",
			"Shivananda Circle",
			"Shoolay Circle",
			"Siddapura Jn",
			"Sidhalingaiah Jn",
			"Silk Board",
			"South End Circle",
			"Sri Aurobindo Circle",
			"Srigandakavulu",
			"State Bank Of Mysore",
			"St Johns Rd Coles Park Rd Jn",
			"Sydicate Bank, Jayanagara",
			"Thomas Bakery",
			"Town Hall",
			"Trinity Circle",
			"Tyagihengalrayana Jn",
			"Udupi Garden Junction",
			"Ullal Junction - Ring Road",
			"Ullasappa Jn",
			"Ulsoor Rd Dickenson Rd",
			"Upperpet Police Station",
			"Urvashi Jn",
			"Veeranapalya",
			"Vidyanagar, Airport Road",
			"Webb's Jn",
			"Windsor Manor Rotary",
			"Wipro Jn Adugudi",
			"Woc Road Near Shivanahalli",
			"Yelahanka Bypass Jn"};
	
	
	/**
	 * Camera page addresses in the same order as junction. Entry 0 pairs with the "Select"
	 * placeholder and is never loaded, because the listener ignores position 0.
	 */
	String[] url={
			"","http://www.btis.in/traffic/camera/1",
"http://www.btis.in/traffic/camera/9",
"http://www.btis.in/traffic/camera/2",
"http://www.btis.in/traffic/camera/3",
"http://www.btis.in/traffic/camera/4",
"http://www.btis.in/traffic/camera/6",
"http://www.btis.in/traffic/camera/7",
"http://www.btis.in/traffic/camera/8",
"http://www.btis.in/traffic/camera/11",
"http://www.btis.in/traffic/camera/12",
"http://www.btis.in/traffic/camera/13",
"http://www.btis.in/traffic/camera/14",
"http://www.btis.in/traffic/camera/15",
"http://www.btis.in/traffic/camera/21",
"http://www.btis.in/traffic/camera/16",
"http://www.btis.in/traffic/camera/17",
"http://www.btis.in/traffic/camera/18",
"http://www.btis.in/traffic/camera/19",
"http://www.btis.in/traffic/camera/20",
"http://www.btis.in/traffic/camera/22",
"http://www.btis.in/traffic/camera/23",
"http://www.btis.in/traffic/camera/24",
"http://www.btis.in/traffic/camera/111",
"http://www.btis.in/traffic/camera/25",
"http://www.btis.in/traffic/camera/27",
"http://www.btis.in/traffic/camera/28",
"http://www.btis.in/traffic/camera/29",
"http://www.btis.in/traffic/camera/30",
"http://www.btis.in/traffic/camera/32",
"http://www.btis.in/traffic/camera/31",
"http://www.btis.in/traffic/camera/10",
"http://www.btis.in/traffic/camera/33",
"http://www.btis.in/traffic/camera/34",
"http://www.btis.in/traffic/camera/35",
"http://www.btis.in/traffic/camera/36",
"http://www.btis.in/traffic/camera/38",
"http://www.btis.in/traffic/camera/37",
"http://www.btis.in/traffic/camera/65",
"http://www.btis.in/traffic/camera/39",
"http://www.btis.in/traffic/camera/40",
"http://www.btis.in/traffic/camera/42",
"http://www.btis.in/traffic/camera/43",
"http://www.btis.in/traffic/camera/41",
"http://www.btis.in/traffic/camera/44",
"http://www.btis.in/traffic/camera/45",
"http://www.btis.in/traffic/camera/46",
"http://www.btis.in/traffic/camera/47",
"http://www.btis.in/traffic/camera/49",
"http://www.btis.in/traffic/camera/48",
"http://www.btis.in/traffic/camera/50",
"http://www.btis.in/traffic/camera/51",
"http://www.btis.in/traffic/camera/52",
"http://www.btis.in/traffic/camera/53",
"http://www.btis.in/traffic/camera/54",
"http://www.btis.in/traffic/camera/55",
"http://www.btis.in/traffic/camera/56",
"http://www.btis.in/traffic/camera/57",
"http://www.btis.in/traffic/camera/58",
"http://www.btis.in/traffic/camera/59",
"http://www.btis.in/traffic/camera/60",
"http://www.btis.in/traffic/camera/61",
"http://www.btis.in/traffic/camera/62",
"http://www.btis.in/traffic/camera/63",
"http://www.btis.in/traffic/camera/64",
"http://www.btis.in/traffic/camera/66",
"http://www.btis.in/traffic/camera/68",
"http://www.btis.in/traffic/camera/67",
"http://www.btis.in/traffic/camera/69",
"http://www.btis.in/traffic/camera/73",
"http://www.btis.in/traffic/camera/75",
"http://www.btis.in/traffic/camera/74",
"http://www.btis.in/traffic/camera/77",
"http://www.btis.in/traffic/camera/78",
"http://www.btis.in/traffic/camera/70",
"http://www.btis.in/traffic/camera/71",
"http://www.btis.in/traffic/camera/80",
"http://www.btis.in/traffic/camera/81",
"http://www.btis.in/traffic/camera/82",
"http://www.btis.in/traffic/camera/76",
"http://www.btis.in/traffic/camera/83",
"http://www.btis.in/traffic/camera/85",
"http://www.btis.in/traffic/camera/84",
"http://www.btis.in/traffic/camera/72",
"http://www.btis.in/traffic/camera/86",
"http://www.btis.in/traffic/camera/87",
"http://www.btis.in/traffic/camera/88",
"http://www.btis.in/traffic/camera/89",
"http://www.btis.in/traffic/camera/90",
"http://www.btis.in/traffic/camera/91",
"http://www.btis.in/traffic/camera/92",
"http://www.btis.in/traffic/camera/93",
"http://www.btis.in/traffic/camera/95",
"http://www.btis.in/traffic/camera/96",
"http://www.btis.in/traffic/camera/97",
"http://www.btis.in/traffic/camera/98",
"http://www.btis.in/traffic/camera/99",
"http://www.btis.in/traffic/camera/100",
"http://www.btis.in/traffic/camera/101",
"http://www.btis.in/traffic/camera/102",
"http://www.btis.in/traffic/camera/103",
"http://www.btis.in/traffic/camera/94",
"http://www.btis.in/traffic/camera/79",
"http://www.btis.in/traffic/camera/105",
"http://www.btis.in/traffic/camera/106",
"http://www.btis.in/traffic/camera/107",
"http://www.btis.in/traffic/camera/108",
"http://www.btis.in/traffic/camera/109",
"http://www.btis.in/traffic/camera/104",
"http://www.btis.in/traffic/camera/110",
"http://www.btis.in/traffic/camera/112",
"http://www.btis.in/traffic/camera/113",
"http://www.btis.in/traffic/camera/114",
"http://www.btis.in/traffic/camera/115",
"http://www.btis.in/traffic/camera/116",
"http://www.btis.in/traffic/camera/118",
"http://www.btis.in/traffic/camera/119",
"http://www.btis.in/traffic/camera/120",
"http://www.btis.in/traffic/camera/117",
"http://www.btis.in/traffic/camera/121",
"http://www.btis.in/traffic/camera/122",
"http://www.btis.in/traffic/camera/123",
"http://www.btis.in/traffic/camera/124",
"http://www.btis.in/traffic/camera/125",
"http://www.btis.in/traffic/camera/126",
"http://www.btis.in/traffic/camera/127",
"http://www.btis.in/traffic/camera/129",
"http://www.btis.in/traffic/camera/128",
"http://www.btis.in/traffic/camera/130",
"http://www.btis.in/traffic/camera/131",
"http://www.btis.in/traffic/camera/133",
"http://www.btis.in/traffic/camera/134",
"http://www.btis.in/traffic/camera/135",
"http://www.btis.in/traffic/camera/136",
"http://www.btis.in/traffic/camera/137",
"http://www.btis.in/traffic/camera/138",
"http://www.btis.in/traffic/camera/139",
"http://www.btis.in/traffic/camera/140",
"http://www.btis.in/traffic/camera/141",
"http://www.btis.in/traffic/camera/5",
"http://www.btis.in/traffic/camera/142",
"http://www.btis.in/traffic/camera/132",
"http://www.btis.in/traffic/camera/143",
"http://www.btis.in/traffic/camera/144",
"http://www.btis.in/traffic/camera/145",
"http://www.btis.in/traffic/camera/146",
"http://www.btis.in/traffic/camera/147",
"http://www.btis.in/traffic/camera/148",
"http://www.btis.in/traffic/camera/26",
"http://www.btis.in/traffic/camera/149",
"http://www.btis.in/traffic/camera/150",
"http://www.btis.in/traffic/camera/151",
"http://www.btis.in/traffic/camera/152",
"http://www.btis.in/traffic/camera/153",
"http://www.btis.in/traffic/camera/154",
"http://www.btis.in/traffic/camera/155",
"http://www.btis.in/traffic/camera/156",
"http://www.btis.in/traffic/camera/157",
"http://www.btis.in/traffic/camera/158",
"http://www.btis.in/traffic/camera/159",
"http://www.btis.in/traffic/camera/160"
			
	};
	
	/**
	 * Setup runs in a fixed order: the content view is set first so findViewById can return the
	 * spinner, WebView and ad container, and the listener is attached last, after the adapter and
	 * WebView are ready.
	 */
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		  // Hides the status bar so the screen is full-window.
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		   setContentView(R.layout.activity_f4);
		   // Passes the id of the title TextView in activity_f4 to the inherited helper from
		   // DashboardActivity.
		   setTitleFromActivityLabel (R.id.title_text);
		   // Keeps the soft keyboard hidden when the screen opens, since nothing here takes text
		   // input.
		   getWindow().setSoftInputMode(WindowManager.LayoutParams.
        		  SOFT_INPUT_STATE_HIDDEN);
		// Both lookups must follow setContentView. Before that, the views do not exist and the
		// casts would act on null.
		SpinnerCamera=(Spinner)findViewById(R.id.SpinnerCamera);
		
		wb1 = (WebView)findViewById(R.id.DetailedCam);
		
    		  // Uses the platform's stock spinner layouts for both the closed view and the
    		  // drop-down rows.
    		  junctions=new ArrayAdapter<CharSequence>(this, android.R.layout.
				  simple_spinner_item);
      junctions.setDropDownViewResource(android.R.layout.
				  simple_spinner_dropdown_item);
      SpinnerCamera.setAdapter(junctions);

				  // Clears and then adds each name in array order, so adapter position i holds
				  // junction[i]. That keeps the spinner position valid as an index into url.
				  junctions.clear();
				  for(int i=0;i<junction.length;i++)
				  junctions.add(junction[i]);
	     // Starts on the "Select" placeholder. If the listener is later called for this initial
	     // position 0, the zero check in it means nothing loads.
	     SpinnerCamera.setSelection(0);
	     WebSettings webSettings = wb1.getSettings();
	     // Skips the cache so each selection fetches the current camera image rather than an
	     // earlier copy.
	     webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	        // JavaScript and plugins are switched on for the loaded camera pages.
	        webSettings.setJavaScriptEnabled(true);
	        wb1.getSettings().setPluginsEnabled(true);
	        wb1.setInitialScale(150);//It specifies the initial scale of the page in percents. The value under 100 means to zoom out, and the value above 100 means to zoom in
	        // Built-in zoom controls and zoom support together let the user pinch or tap to
	        // enlarge the camera image beyond the 150 percent start.
	        wb1.getSettings().setBuiltInZoomControls(true);
	        webSettings.setDefaultFontSize(16);
	        wb1.getSettings().setSupportZoom(true);//it will enable zoom
	        // DOM storage stays off, so pages cannot keep local storage data between loads.
	        wb1.getSettings().setDomStorageEnabled(false);
	        
	    	// Sets the colour shown behind the page while it loads and around content smaller than
	    	// the view.
	    	wb1.setBackgroundColor(Color.parseColor("#defeff"));
      
	     // Creates a banner AdView in code for the given ad unit id. It is then added as a child
	     // of the AdView container declared in the layout and sent a default request to load.
	     AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	     
	     AdView layout = (AdView)findViewById(R.id.adView1);    
	     layout.addView(adView);
	     adView.loadAd(new AdRequest());
		   
	      // Built once and reused for every load error. onReceivedError sets its title, message
	      // and button each time before showing it.
	      final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	      // Called by the spinner whenever the selection changes. Only positions other than 0
	      // trigger a load.
	      SpinnerCamera.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			  @Override
			  public void onItemSelected(AdapterView<?> arg0, View arg1,
					  int arg2, long arg3) {
				  // Reads the position from the spinner itself. It equals arg2 here and indexes
				  // both arrays.
				  int selectedPosition=SpinnerCamera.getSelectedItemPosition();
				  // Position 0 is the placeholder, so it neither opens a progress dialog nor loads
				  // url[0].
				  if(selectedPosition!=0){
				  // Modal dialog shown until onPageFinished closes it. A new one is created for
				  // every selection.
				  progressBar =  ProgressDialog.show(F4Activity.this, "Getting Traffic Camera Info",
				          "Please Wait...");
				  
				  // Selecting "Anil Kumble Circle" at position 4 loads url[4], the page numbered
				  // 3. The index must stay below url.length, or this line throws.
				  wb1.loadUrl(url[selectedPosition]);
				  
				  // Installs a fresh client right after the load is requested, replacing the one
				  // from any earlier selection.
				  wb1.setWebViewClient(new WebViewClient() {
						
						// The WebView calls this when a loaded page tries to open another link.
						public boolean shouldOverrideUrlLoading(WebView view, String url) 
					    {
							return true;// blocks navigation away from the camera page
					    }
				    // The isShowing check means a repeated call after the dialog is already gone
				    // does nothing.
				    public void onPageFinished(WebView view, String url) {
				        if (progressBar.isShowing()) {
				            progressBar.dismiss();
				           
				        }
				    }
				    // Fills the shared alert dialog and shows it with an OK button. Its listener
				    // only returns, and the platform dialog closes itself when a button is
				    // pressed.
				    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		                alertDialog.setTitle("Error");
		                alertDialog.setMessage("Unable to connect");
		                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int which) {
		                        return;
		                    }
		                });
		                alertDialog.show();
		            }
				});
				  }
				  
			  }

			  // Leaves the WebView showing whatever page it last loaded.
			  @Override
			  public void onNothingSelected(AdapterView<?> arg0) {
				  
			  }
		  });
	  }
}
