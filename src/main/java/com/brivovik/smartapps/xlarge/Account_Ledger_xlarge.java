/*
 * Screen hosting the account ledger. It marks itself current with activity code 15, sets up the
 * header through init2 with the inherited intntValues, and adds an AccountLedger fragment that
 * takes the intent extras as its arguments. On resume it only re-registers itself as the current
 * instance, and rotation updates the shared portrait flag before switching layout.
 */
package com.brivovik.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brivovik.smartapps.AccountLedger;
import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;

public class Account_Ledger_xlarge extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = 15;
		init2("Account Ledger", intntValues);

		if (findViewById(R.id.fragmentContainer) != null) {
			// Skipped on re-creation, because the fragment manager restores the fragment added the
			// first time.
			if (savedInstanceState != null) {
				return;
			}
			AccountLedger list = new AccountLedger();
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
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Data.Account.potrait = false;
			changeOrientationLayoutLandscape2();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Data.Account.potrait = true;
			changeOrientationLayoutPortrait2();
		}
	}

}
