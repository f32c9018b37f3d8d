package com.fenralia;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class F5Activity extends DashboardActivity {
	
	/**
	 * Opens an email composer with subject, recipient and body filled in as soon as this screen is
	 * first created, and not again when it is recreated.
	 */
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_f5);
	    setTitleFromActivityLabel (R.id.title_text);
	    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.
      		  SOFT_INPUT_STATE_HIDDEN);
        String[] aEmailList = {"feedback@mail.example"};
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "BMTC-Feedback/Comments");
        // EXTRA_EMAIL must be a String array, even for a single recipient.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please update us on the routes!"); 
        if (savedInstanceState == null)
        	startActivity(emailIntent);
        }
}
