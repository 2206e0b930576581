/*
 * Screen hosting a CSCase_Detail fragment for member communications. It takes the member separator
 * and position from the intent extras and falls back to the shared member separator when none is
 * given. Both values go into a new intntValues map for init2, and the header title comes from the
 * menu configuration. The fragment is added only on first creation, and rotation updates the
 * shared portrait flag before switching layout.
 */
package com.brivovik.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brivovik.smartapps.CSCase_Detail;
import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.pojo.Menus;

import java.util.HashMap;

public class CSCase_Detail_xlarge extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = 35;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mbrsep = extras.getString("mbrsep");
			// Read as an int; getInt gives 0 when the key is absent.
			pos = extras.getInt("position");
		}

		if (mbrsep == null || mbrsep.length() == 0) {
			mbrsep = Data.Account.membersep;
		}
		intntValues = new HashMap<String, Object>();
		intntValues.put("mbrsep", mbrsep);
		intntValues.put("position", pos);

		String menuStr = Menus.getMenuString("UtilityCommunications");
		// The configured menu label for UtilityCommunications is used when present; a null or
		// empty label falls back to the fixed title.
		if (menuStr != null && menuStr.length() > 0) {
			init2(menuStr, intntValues);
		} else {
			init2("Member Communications", intntValues);
		}

		if (findViewById(R.id.fragmentContainer) != null) {
			if (savedInstanceState != null)
				return;
			CSCase_Detail list = new CSCase_Detail();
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
