/*
 * Computes an electricity bill from a units-consumed entry and shows it three ways: fixed, energy
 * and per-slab figures in text views, two HTML tables in a web view, and a 100 by 100 pie chart
 * with the energy share labelled under a legend. All the work runs in the button's click listener,
 * which parses the entry, picks a fixed charge and tiered energy charges, and then fills the views
 * in that order. Any exception during a click, including a non-integer entry, is caught and shown
 * as a toast, and views filled before the failure keep their new values.
 */
package com.fenralia;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class F3Activity extends DashboardActivity{
	private ArrayAdapter<CharSequence> divisions;
	Spinner SpinnerAccount;
	String history="";
    Dialog dialognick;
    EditText unitsConsumed;
    Button go;
    ImageView mImageView;
    WebView WebProfile;
    TextView totaltext,energytext,floattext,legend,taxtext,tslab1,tslab2,tslab3,tslab4,tslab5;
    int BMTC_points;
    static ArrayList<String> points = new ArrayList<String>();
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_f3);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		unitsConsumed = (EditText)findViewById(R.id.unitsConsumed);
        WebProfile = (WebView)findViewById(R.id.WebProfile);
        go = (Button)findViewById(R.id.go);
        legend = (TextView)findViewById(R.id.legend);
        floattext = (TextView)findViewById(R.id.fixedText);
        energytext = (TextView)findViewById(R.id.energyText);
        totaltext = (TextView)findViewById(R.id.totalText);         
        tslab1 = (TextView)findViewById(R.id.slab1);
        tslab2 = (TextView)findViewById(R.id.slab2);
        tslab3 = (TextView)findViewById(R.id.slab3);
        tslab4 = (TextView)findViewById(R.id.slab4);
        tslab5 = (TextView)findViewById(R.id.slab5);
        
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                float fixed;
                float tax=0;
                float energ1 = 0,energ2 =0,energ3=0,energ4=0,energ5=0;
                float finalbill = 0;
                float total_energy_charges=0;
                // Integer.parseInt rejects blank text, decimals and surrounding spaces with a
                // NumberFormatException, which the catch at the end turns into a toast; the parsed
                // int is then widened to float.
                float units=Integer.parseInt(unitsConsumed.getText().toString());
                // Fixed charge by band: up to 100 units gives 30, 101 to 200 gives 35, 201 to 300
                // gives 40, anything higher gives 45.
                if(units<=100)
                fixed = 30;
                else if(units<=200)
                fixed = 35;
                else if(units<=300)
                    fixed = 40;
                else
                fixed = 45;
                
                // tiered energy charges: full lower slabs plus the remainder at the current slab's rate
                if(units<=100)   
                {
                	energ1=(float) (2.60 * units);
                }
                else if(units<=200)
                {
                	energ1 = 260;
                	energ2=(float) (3.60 * (units-100));
                }
                else if(units<=300)
                {
                	energ1 = 260;
                	energ2 = 360;
                	energ3=(float) (5.75 * (units-200));
                }
                else if(units<=500)
                {
                	energ1 = 260;
                	energ2 = 360;
                	energ3 = 575;
                	energ4=(float) (6.75 * (units-300));
                }
                else
                {
                	// The hard-coded amounts are the lower slabs charged in full: 2.60×100=260,
                	// 3.60×100=360, 5.75×100=575 and 6.75×200=1350, so changing a rate also means
                	// changing these constants in every branch.
                	energ1 = 260;
                	energ2 = 360;
                	energ3 = 575;
                	energ4 = 1350;
                	energ5=(float) (7.25 * (units-500));
                }

                
                // Example for 250 units: 260 + 360 + 5.75×50 = 907.5 in energy charges, plus a
                // fixed charge of 40 and a tax of 0, gives a final bill of 947.5.
                total_energy_charges = energ1 + energ2 +energ3 +energ4 + energ5;
                finalbill = total_energy_charges + fixed + tax;
                // Math.ceil returns a double, so the text views show values such as "948.0" rather
                // than a plain integer.
                floattext.setText(String.valueOf(Math.ceil(fixed)));
                energytext.setText(String.valueOf(Math.ceil(total_energy_charges)));
                totaltext.setText(String.valueOf(Math.ceil(finalbill)));
                tslab1.setText(String.valueOf(Math.ceil(energ1)));
                tslab2.setText(String.valueOf(Math.ceil(energ2)));
                tslab3.setText(String.valueOf(Math.ceil(energ3)));
                tslab4.setText(String.valueOf(Math.ceil(energ4)));
                tslab5.setText(String.valueOf(Math.ceil(energ5)));
                
                String calculation="";
                // The "###" pattern rounds to a whole number using half-even rounding, so 947.5
                // shows as 948; fixed, energy and slab values that are concatenated directly
                // appear as raw floats such as "287.5".
                DecimalFormat dec=new DecimalFormat("###");
                
                // The two tables are built as one HTML string, a bill summary followed by the slab
                // breakdown, and nothing is shown until the string is loaded into the web view at
                // the end.
                calculation = calculation.concat("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>").concat("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Consumption Bill</b></td></tr>");
                calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Fixed Charges:</strong> </td><td>" + fixed + "</td></tr>");
				calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Energy Charges:</strong> </td><td>" + total_energy_charges + "</td></tr>");
				calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Total Bill:</strong> </td><td>" + dec.format(finalbill) + "</td></tr></table><hr>"); 
				
				calculation = calculation.concat("<table  border=0.5 bordercolor=#355689 style='background-color:#ffeef2f9' cellpadding=3 cellspacing=3>").concat("<tr bgcolor=#d5d8fd><td align=center colspan=3> <b>Energy Charges</b></td></tr>");
            	calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Slab1:(0-100 units)</strong> </td><td>" + energ1+ "</td></tr>");
            	calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Slab2:(0-200 units)</strong> </td><td>" + energ2+ "</td></tr>");
            	calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Slab3:(201-500 units)</strong> </td><td>" + energ3+ "</td></tr>");
            	calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Slab4:(301-500 units)</strong> </td><td>" + energ4+ "</td></tr>");
            	calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Slab5:(>500 units)</strong> </td><td>" + energ5+ "</td></tr>");
            	calculation = calculation.concat("<tr bgcolor=#d5d8fd><td align=left><strong>Total Energy Charges:</strong> </td><td>" + dec.format(total_energy_charges) + "</td></tr></table><hr>");

                // Slices are added in a fixed order of fixed, energy and tax, and the label loop
                // below depends on energy sitting at index 1.
                List<PieItem> PieData = new ArrayList<PieItem>(0);
			    int MaxCount = 0;
                Random mNumGen = new Random();
                int ItemCount=95;
                {
                    PieItem mItem;
                    mItem = new PieItem();
                    // The fixed slice's weight is the constant 95, not the value of fixed.
                    mItem.Count = ItemCount;
                    mItem.Label = "Fixed Charge";
                    // An opaque alpha plus a random red, green and blue byte, so the slice colours
                    // change on every click.
                    mItem.Color = 0xff000000 + 0x10000 * mNumGen.nextInt(256) + 0x100 * mNumGen.nextInt(256) + mNumGen.nextInt(256);
                    PieData.add(mItem);
                    MaxCount += ItemCount;
                }
                // The cast truncates toward zero, so 907.5 becomes a weight of 907.
                ItemCount=(int) total_energy_charges;
                {
                    PieItem mItem;
                    mItem = new PieItem();
                    mItem.Count = ItemCount;
                    mItem.Label = "Energy Charge";
                    mItem.Color = 0xff000000 + 0x10000 * mNumGen.nextInt(256) + 0x100 * mNumGen.nextInt(256) + mNumGen.nextInt(256);
                    PieData.add(mItem);
                    MaxCount += ItemCount;
                }
                // tax is never set above 0 in this method, so this slice has a weight of 0 and
                // adds nothing to MaxCount.
                ItemCount=(int)tax;
                {
                    PieItem mItem;
                    mItem = new PieItem();
                    mItem.Count = ItemCount;
                    mItem.Label = "Energy Tax";
                    mItem.Color = 0xff000000 + 0x10000 * mNumGen.nextInt(256) + 0x100 * mNumGen.nextInt(256) + mNumGen.nextInt(256);
                    PieData.add(mItem);
                    MaxCount += ItemCount;
                }
                
                int OverlayId=R.drawable.cam_overlay_big;
                int Size=100;
                int BgColor=0xffdefeff;
                
                // The chart view is never attached to a layout; it is drawn directly into this
                // bitmap, which the ImageView then displays.
                Bitmap mBackgroundImage = Bitmap.createBitmap(Size, Size, Bitmap.Config.RGB_565);
		        View_PieChart PieChartView=new View_PieChart(F3Activity.this);
		        PieChartView.setLayoutParams(new ViewGroup.LayoutParams(Size,Size));
		    	PieChartView.setGeometry(Size, Size, 0, 0, 2, 2,OverlayId);
		    	PieChartView.setSkinParams(BgColor);
		    	PieChartView.setData(PieData, MaxCount);
		    	PieChartView.invalidate();
		    	PieChartView.draw(new Canvas(mBackgroundImage));
   
		    	mImageView = (ImageView) findViewById(R.id.piechar);
	    		mImageView.setImageBitmap(mBackgroundImage);
	    		String energyShare = "";
	    		
	            BitmapFactory.Options BFO = new BitmapFactory.Options();
	            BFO.inScaled = false;
	    		Bitmap OverlayImage = BitmapFactory.decodeResource(getResources(), OverlayId, BFO);
	    		// p_max has to match the size of PieData: a smaller value skips slices and a
	    		// larger one makes get throw.
	    		int p_max = 3;
	    		int Width = mBackgroundImage.getWidth();
	        	int Height = mBackgroundImage.getHeight();

	        	DecimalFormat FloatFormatter = new DecimalFormat("### %");

                float CenterX = Width / 2;
                float CenterY = Width / 2;
                float  Conv=(float) Math.PI / 180;
                // The arithmetic is integer: 100 / 2 × 2 / 3 = 33.
                float TextRadius = Width / 2 * 2 / 3;
				Rect bounds = new Rect();
                float lblX, lblY;
                float mStart = 0;
				Paint mLinePaints = new Paint();
				Canvas canvas = new Canvas(mBackgroundImage);

	        	// mStart builds up the earlier sweeps, so each slice starts where the last one
	        	// ended. For 250 units the weights are 95, 907 and 0 out of 1002, the fixed sweep
	        	// is about 34.1°, the energy sweep is about 325.9°, and the energy label sits near
	        	// 197° with the text "91 %".
	        	for(int i=0;i<p_max;i++)
	        	{
	            	PieItem mItem = PieData.get(i);

                    float Percent = mItem.Count / (float) MaxCount;
                    float mSweep = Percent * 360;
                    String mPercent = FloatFormatter.format(Percent);
                    
                    mLinePaints.getTextBounds(mPercent, 0, mPercent.length(), bounds); 
                    // The label point is on a circle of radius TextRadius at the slice's middle
                    // angle; subtracting half the text width centres it horizontally, and adding
                    // half the height moves the baseline down so the text is centred vertically.
                    lblX = (float) (CenterX + TextRadius * Math.cos(Conv * (mStart + mSweep / 2))) - bounds.width() / 2;
                    lblY = (float) (CenterY + TextRadius * Math.sin(Conv * (mStart + mSweep / 2))) + bounds.height() / 2;
                    // only the energy charge share is labelled
                    if(i==1){
                    // This second canvas draws on the same bitmap the chart was rendered into, so
                    // the percentage appears on top of the slices.
                    canvas.drawText(mPercent,lblX,lblY, mLinePaints);
                    energyShare = mPercent;
                    }
	            	mStart += mSweep;
	        	}
	        	
	        	legend.setVisibility(View.VISIBLE);
	        	// energyShare keeps the formatted percentage from the i==1 pass, for example "91
	        	// %".
	        	legend.setText("Energy Charges form "+energyShare+" of the total charges");
	        	
				// The tables are loaded last, so the web view only changes if every earlier step
				// of the click succeeded.
				WebProfile.loadDataWithBaseURL("http://", calculation, "text/html", "utf-8", null);
                 }
                catch(Exception e){Toast.makeText(F3Activity.this, "Please enter valid units consumed!", Toast.LENGTH_SHORT).show();}
            }
            
                 
        });
	}    
}
