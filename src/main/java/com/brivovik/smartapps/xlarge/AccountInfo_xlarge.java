/*
 * Screen hosting the account information view. It registers itself as the current instance with
 * activity code 2, clears the shared in-account-list flag, records Account Info as the selected
 * menu, sets up the header through init2 with the inherited intntValues, and adds an AccountInfo
 * fragment that receives the intent extras. Unlike some sibling screens it repeats init2 on every
 * resume, and on rotation it updates the shared portrait flag before switching layout.
 */
package com.brivovik.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brivovik.smartapps.AccountInfo;
import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.pojo.AppSharedPreferences;
import com.brivovik.smartapps.util.MenuActionType;

public class AccountInfo_xlarge extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.inAccList = false;
		setContentView(R.layout.fragment_layout_xlarge);
		AppSharedPreferences.getSharedPreferences(getApplicationContext()).setSelectMenu(MenuActionType.AccountInfo.name());
		curentInstance = this;
		Data.Account.currentActivity = 2;
		init2("Account Info", intntValues);

		if (findViewById(R.id.fragmentContainer) != null) {
			// On re-creation the fragment manager restores the fragment added the first time, so
			// adding another would stack a duplicate.
			if (savedInstanceState != null)
				return;
			AccountInfo list = new AccountInfo();
			list.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, list).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		curentInstance = this;
		try {
			// Runs init2 again on every resume; a failure is only printed, and the screen stays
			// up.
			init2("Account Info", intntValues);
		} catch (Exception e) {
			e.printStackTrace();

		}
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
