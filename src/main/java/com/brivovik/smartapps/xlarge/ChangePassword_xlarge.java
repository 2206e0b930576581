/*
 * Hosts the password change form, a ChangePasswordDialog fragment, inside a full screen registered
 * with activity code 32. The header is set through init2 with the inherited intntValues left
 * untouched. The fragment receives the intent extras as its arguments, and rotation flips the
 * shared portrait flag before switching layout.
 */
package com.brivovik.smartapps.xlarge;

import android.content.res.Configuration;
import android.os.Bundle;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.dialog.ChangePasswordDialog;

public class ChangePassword_xlarge extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_layout_xlarge);
		curentInstance = this;
		Data.Account.currentActivity = 32;
		init2("Change Password", intntValues);

		if (findViewById(R.id.fragmentContainer) != null) {
			// On re-creation the fragment manager restores the existing fragment, so none is added
			// again.
			if (savedInstanceState != null)
				return;
			ChangePasswordDialog list = new ChangePasswordDialog();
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
