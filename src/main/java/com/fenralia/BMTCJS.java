/*
 * Shows an HTML string in a dialog. showToast renders the text in a WebView at font size 16 on a
 * light-blue background, inside a titled AlertDialog whose OK button only closes it. Both views
 * are built from the Context given to the one-argument constructor.
 */
package com.fenralia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.webkit.WebView;

public class BMTCJS {
	Context mContext;
	BMTCJS(Context  c){
		mContext=c;}
	public BMTCJS(){
	}
	
	public void showToast(String title,String toast) {
		WebView wv = new WebView(mContext);
		wv.loadData(toast, "text/html","utf-8");
		wv.getSettings().setDefaultFontSize(16);
		wv.setBackgroundColor(Color.parseColor("#defeff"));
		AlertDialog.Builder alertbox = new AlertDialog.Builder(mContext);
		alertbox.setView(wv);
		alertbox.setTitle(title);
		alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
		});
		alertbox.show();
	}
	
}
