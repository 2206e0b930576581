/*
 * Collects the current, new and confirm passwords and checks that all are filled and that new
 * matches confirm. It then runs taskChangePassword, which sends the logged-in user name and both
 * passwords, each encrypted by CryptingUtil, to the ChangePassword SOAP method. The text of the
 * reply's root element is shown as it comes, so the user reads the server's own wording for
 * success or refusal. An unreachable host shows the shared network alert instead.
 */
package com.brivovik.smartapps.dialog;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.cryptingUtil.CryptingUtil;
import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.pojo.AccountDtls;
import com.brivovik.smartapps.util.AlertBoxes;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Current, new and confirm password fields, checked here, then sent to the server, whose answer
 * (changed, or refused) is shown.
 */
public class ChangePasswordDialog extends DialogFragment {
	EditText currentPassword, newPassword, confirmPassword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.change_password, container, false);
		currentPassword = (EditText) view.findViewById(R.id.currentPassword);
		newPassword = (EditText) view.findViewById(R.id.newPassword);
		confirmPassword = (EditText) view.findViewById(R.id.confirmPassword);
		view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The fields are not trimmed, so spaces are sent as part of the password and a
				// field of only spaces passes the empty check.
				String current = currentPassword.getText().toString();
				String password = newPassword.getText().toString();
				String confirm = confirmPassword.getText().toString();
				if (current.length() <= 0) {
					showAlert("Current Password: The required field is empty.");
				} else if (password.length() <= 0) {
					showAlert("New Password: The required field is empty.");
				} else if (confirm.length() <= 0) {
					showAlert("Confirm Password: The required field is empty.");
				} else if (!password.equals(confirm)) {
					showAlert("Confirm Password: The passwords do not match.");
				} else {
					new taskChangePassword(current, password).execute((long) 0);
				}
			}
		});
		return view;
	}

	void showAlert(String message) {
		new AlertBoxes().alertMessage(getActivity(), message);
	}

	private class taskChangePassword extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		ServiceConnection client = null;
		String current, password, message;

		taskChangePassword(String current, String password) {
			this.current = current;
			this.password = password;
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Change Password");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			try {
				client = new ServiceConnection(Data.Account.Host, "ChangePassword", "http://tempuri.org/ChangePassword");
				client.AddParam("UserName", AccountDtls.getAccountDtls().getUserName());
				// The encrypted values are Base64 text. AddParam's escaping leaves '+', '/' and
				// '=' unchanged, so they arrive as produced.
				client.AddParam("OldPassword", CryptingUtil.encrypt(current));
				client.AddParam("NewPassword", CryptingUtil.encrypt(password));
				client.Execute();
				// The reply holds one element: <error> when refused, <success> when changed.
				message = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(client.getResponse()))).getDocumentElement().getTextContent();
			} catch (Exception e) {
				// Encryption errors, network failures, SOAP faults and an unparseable reply all
				// end here with one message.
				message = "Communication failure with Server. Please try later.";
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// networkStatus is set only when Execute hit an IOException. Faults and parse errors
			// therefore show the message instead.
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
			} else {
				showAlert(message);
			}
		}
	}
}
