/*
 * Shows one account's number, type, due date, formatted balance and the logged-in user name in a
 * single text view, taking the row from Data.Account.accountname. The row index is the "position"
 * argument, or Data.Account.position when the fragment has no arguments.
 */
package com.brivovik.smartapps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivovik.smartapps.pojo.AccountDtls;
import com.brivovik.smartapps.util.UtilMethods;

/**
 * The details of the account at the position given, from the login's session data.
 */
public class AccountInfo extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.account_info, container, false);
		// When arguments exist but hold no "position" key, getInt gives 0 and row 0 is shown.
		int pos = getArguments() != null ? getArguments().getInt("position") : Data.Account.position;
		// Balance text such as "1,234.50" has its commas removed first, because Double.parseDouble
		// rejects them.
		String[] account = Data.Account.accountname[pos];
		((TextView) view.findViewById(R.id.accountDetails)).setText("Account Number: " + account[0]
				+ "\nAccount Type: " + account[2]
				+ "\nDue Date: " + account[3]
				+ "\nBalance: $" + UtilMethods.getFormatter().format(Double.parseDouble(account[4].replace(",", "")))
				+ "\nUser: " + AccountDtls.getAccountDtls().getUserName());
		return view;
	}
}
