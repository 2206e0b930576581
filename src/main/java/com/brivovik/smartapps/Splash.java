package com.brivovik.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.brivovik.smartapps.xlarge.Login_xlarge;

/**
 * The launcher: sets the service address, the OS version and the screen size, then opens the login.
 */
public class Splash extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Data.Account.Host = getString(R.string.service_host);
		// "4.0.3" gives 4.0, "15" gives 15.0.
		String[] release = Build.VERSION.RELEASE.split("\\.");
		Data.Account.osVersion = Double.parseDouble(release.length > 1 ? release[0] + "." + release[1] : release[0]);
		Data.Account.xlargeScreen = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		startActivity(new Intent(this, Login_xlarge.class));
		finish();
	}
}
