package com.brivovik.smartapps;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;

import java.util.Arrays;
import java.util.List;

/**
 * Tablet host of the ECheck payment fragment, which gets the intent's extras as arguments. The
 * AccountList extra (comma-separated account numbers) marks the accounts checked for payment,
 * which ECheck pays when the Account extra is given; without Account the account at position is
 * paid alone.
 */
public class PaymentTab extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		init2("E-Check Payment", intntValues);
		String accountList = getIntent().getStringExtra("AccountList");
		Data.Account.position = pos;
		Data.Account.cilckSingle = getIntent().getStringExtra("Account") == null;
		Data.Account.arrayBoolean = new boolean[Data.Account.accountname.length];
		if (accountList != null) {
			List<String> checked = Arrays.asList(accountList.split(","));
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				Data.Account.arrayBoolean[i] = checked.contains(Data.Account.accountname[i][0]);
			}
		}
		// On recreation the fragment manager restores the existing fragment.
		if (savedInstanceState != null)
			return;
		ECheck echeck = new ECheck();
		echeck.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, echeck).commit();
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
