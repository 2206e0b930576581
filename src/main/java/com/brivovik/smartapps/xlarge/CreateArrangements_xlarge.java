/*
 * Screen for setting up a payment arrangement, hosting a CreateArrangements fragment. It reads the
 * member separator and position from the intent extras into a new intntValues map for init2, and
 * hands the same extras to the fragment. It uses the create_arrangements layout, so the fragment
 * is added only if that layout has a fragmentContainer, and only on first creation.
 */
package com.brivovik.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brivovik.smartapps.CreateArrangements;
import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;

import java.util.HashMap;

public class CreateArrangements_xlarge extends CountTimer {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_arrangements);
		curentInstance = this;
		Data.Account.currentActivity = 11;
		Bundle extras = getIntent().getExtras();
		// With no extras, mbrsep and pos keep their inherited values.
		if (extras != null) {
			extras.keySet().toArray();
			mbrsep = extras.getString("mbrsep");
			// Position is tried as a string first; when that is missing or not a number, the int
			// extra is used instead, defaulting to 0.
			try{
				pos  = Integer.parseInt(extras.getString("position"));
			}catch (Exception e) {
				pos = extras.getInt("position");
			}
		}
		intntValues = new HashMap<String, Object>();
		try{
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
		}catch (SecurityException e) {
			e.printStackTrace();
		}
		init2("Payment Arrangement", intntValues);
		if (findViewById(R.id.fragmentContainer) != null) {
			if (savedInstanceState != null)
				return;
			CreateArrangements list = new CreateArrangements();
			list.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, list).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); // Checks the orientation of
													// the screen
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			changeOrientationLayoutLandscape2();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			changeOrientationLayoutPortrait2();
		}
	}
}
