package com.fenralia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Base of every screen: shows the activity's label in the title and opens the home screen's
 * features.
 */
public class DashboardActivity extends Activity {

	public void setTitleFromActivityLabel(int textViewId) {
		TextView titleText = (TextView)findViewById(textViewId);
		titleText.setText(getTitle());
	}

	/**
	 * Bound to the home screen's buttons in activity_home; the button's id picks the screen.
	 */
	public void onClickFeature(View v) {
		switch (v.getId()) {
		case R.id.home_btn_feature1:
			startActivity(new Intent(getApplicationContext(), F1Activity.class));
			break;
		case R.id.home_btn_feature3:
			startActivity(new Intent(getApplicationContext(), F3Activity.class));
			break;
		case R.id.home_btn_feature4:
			startActivity(new Intent(getApplicationContext(), F4Activity.class));
			break;
		case R.id.home_btn_feature5:
			startActivity(new Intent(getApplicationContext(), F5Activity.class));
			break;
		case R.id.home_btn_feature6:
			startActivity(new Intent(getApplicationContext(), F6Activity.class));
			break;
		case R.id.home_btn_feature8:
			startActivity(new Intent(getApplicationContext(), F8Activity.class));
			break;
		case R.id.home_btn_feature9:
			startActivity(new Intent(getApplicationContext(), Bookmark.class));
			break;
		default:
			break;
		}
	}
}
