/*
 * Runs one details request as an AsyncTask. onPreExecute shows a wait dialog on the UI thread,
 * doInBackground sends mbrsep and arrangeNbr to GetArrangementDetails and turns the reply into one
 * text in the message field, and onPostExecute dismisses the dialog and shows a network alert or
 * that text. The Integer result carries nothing.
 */
package com.brivovik.smartapps.services;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.util.AlertBoxes;
import com.brivovik.smartapps.util.UtilMethods;

import java.util.HashMap;

/** Fetches the arrangement values.get("arrangeNbr") of account values.get("mbrsep") and shows its details in an alert. */
public class ArrangementsDetailsServices extends AsyncTask<Long, Integer, Integer> {
	private final Activity activity;
	private final String mbrsep, arrangeNbr;
	private final ProgressDialog dialog;
	ServiceConnection client = null;
	String message;

	public ArrangementsDetailsServices(Activity activity, HashMap<String, Object> values) {
		this.activity = activity;
		// String.valueOf turns a missing key into the text "null", which is then sent as the
		// parameter.
		mbrsep = String.valueOf(values.get("mbrsep"));
		arrangeNbr = String.valueOf(values.get("arrangeNbr"));
		dialog = new ProgressDialog(activity);
	}

	@Override
	protected void onPreExecute() {
		dialog.setTitle("Arrangement Details");
		dialog.setMessage("Please wait...");
		dialog.show();
	}

	protected Integer doInBackground(Long... params) {
		try {
			client = new ServiceConnection(Data.Account.Host, "GetArrangementDetails", "http://tempuri.org/GetArrangementDetails");
			client.AddParam("mbrsep", mbrsep);
			client.AddParam("arrangeNbr", arrangeNbr);
			client.Execute();
			String reply = client.getResponse();
			UtilMethods util = new UtilMethods();
			if (reply.contains("<error>")) {
				message = util.getTheNodeValue(reply, "error");
			} else {
				message = "Arrangement Number: " + util.getTheNodeValue(reply, "ArrangeNbr")
						+ "\nAmount: $" + util.getTheNodeValue(reply, "Amount")
						+ "\nPay By Date: " + util.getTheNodeValue(reply, "PayByDate")
						+ "\nStatus: " + util.getTheNodeValue(reply, "Status");
			}
		} catch (Exception e) {
			message = "Communication failure with Server. Please try later.";
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// A failure reported through getNetworkStatus takes precedence over message; client stays
		// null when its constructor threw, and then the caught-exception text is shown.
		if (client != null && client.getNetworkStatus()) {
			new AlertBoxes().ntwrkFlrAlert(activity);
			return;
		}
		new AlertBoxes().alertMessage(activity, message);
	}
}
