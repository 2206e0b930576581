package com.brivovik.smartapps.actvtmangngservs;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.xlarge.InactiveUser_xlarge;

import java.util.HashMap;

/**
 * Base of the tablet screens after login: keeps the screen's mbrsep, position and intent values,
 * shows its title, and ends the session on the inactivity screen when no user interaction came
 * for TIMEOUT_MILLIS.
 */
public class CountTimer extends FragmentActivity {
	public static final long TIMEOUT_MILLIS = 10 * 60 * 1000;
	public static CountTimer curentInstance;
	public HashMap<String, Object> intntValues;
	public String mbrsep;
	public int pos;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new Runnable() {
		public void run() {
			// A new task that clears the session's: none of its screens can be returned to.
			startActivity(new Intent(CountTimer.this, InactiveUser_xlarge.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			try {
				pos = Integer.parseInt(extras.getString("position"));
			} catch (Exception e) {
				pos = extras.getInt("position");
			}
		}
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);
	}

	/** Shows the screen's title, keeps the values the screen works with and lays it out for the current orientation. */
	public void init2(String title, HashMap<String, Object> values) {
		setTitle(title);
		intntValues = values;
		Data.Account.potrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		if (Data.Account.potrait) {
			changeOrientationLayoutPortrait2();
		} else {
			changeOrientationLayoutLandscape2();
		}
	}

	public void changeOrientationLayoutLandscape2() {
		setSidePadding(96);
	}

	public void changeOrientationLayoutPortrait2() {
		setSidePadding(16);
	}

	private void setSidePadding(int dp) {
		View content = findViewById(android.R.id.content);
		int px = (int) (dp * getResources().getDisplayMetrics().density);
		content.setPadding(px, content.getPaddingTop(), px, content.getPaddingBottom());
	}

	@Override
	protected void onResume() {
		super.onResume();
		onUserInteraction();
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(timeout);
	}

	/** Every touch or key restarts the count-down. */
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		handler.removeCallbacks(timeout);
		handler.postDelayed(timeout, TIMEOUT_MILLIS);
	}
}
