/*
 * Reads an amount and a pay-by date from the form, checks them, and then runs taskCreate.
 * taskCreate posts them with the "mbrsep" argument to the CreateArrangement SOAP method. A reply
 * with an <error> element has its value shown. Any other reply gives the arrangement's number,
 * amount and date, which become an ArrangementItem; onPostExecute adds it to ArrangementsPojo and
 * shows a confirmation.
 */
package com.brivovik.smartapps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.pojo.ArrangementItem;
import com.brivovik.smartapps.pojo.ArrangementsPojo;
import com.brivovik.smartapps.util.AlertBoxes;
import com.brivovik.smartapps.util.UtilMethods;

/**
 * A payment arrangement for the account the arguments' mbrsep names: amount and pay-by date,
 * checked here, then sent to the server; an accepted one is kept in ArrangementsPojo.
 */
public class CreateArrangements extends Fragment {
	EditText amount, payByDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.arrangement_form, container, false);
		amount = (EditText) view.findViewById(R.id.amount);
		payByDate = (EditText) view.findViewById(R.id.payByDate);
		view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String amt = amount.getText().toString().trim();
				String date = payByDate.getText().toString().trim();
				// Checks run in this order and stop at the first failure, so each tap shows at
				// most one alert.
				if (amt.length() <= 0) {
					showAlert("Amount: The required field is empty.");
				} else if (!amt.matches("\\d+(\\.\\d{1,2})?")) {
					showAlert("Amount: Invalid amount format.");
				} else if (date.length() <= 0) {
					showAlert("Pay By Date: The required field is empty.");
				} else if (!UtilMethods.dateValidator(date)) {
					showAlert("Pay By Date: Invalid date format.");
				} else {
					// Needs arguments with an "mbrsep" string. The trimmed texts are what get
					// sent.
					new taskCreate(getArguments().getString("mbrsep"), amt, date).execute((long) 0);
				}
			}
		});
		return view;
	}

	void showAlert(String message) {
		new AlertBoxes().alertMessage(getActivity(), message);
	}

	private class taskCreate extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		ServiceConnection client = null;
		String mbrsep, amt, date, message;
		ArrangementItem item;

		taskCreate(String mbrsep, String amt, String date) {
			this.mbrsep = mbrsep;
			this.amt = amt;
			this.date = date;
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Payment Arrangement");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			try {
				client = new ServiceConnection(Data.Account.Host, "CreateArrangement", "http://tempuri.org/CreateArrangement");
				client.AddParam("mbrsep", mbrsep);
				client.AddParam("amount", amt);
				client.AddParam("payByDate", date);
				client.Execute();
				String reply = client.getResponse();
				UtilMethods util = new UtilMethods();
				// A substring test picks the branch, so any reply containing "<error>" is treated
				// as refused.
				if (reply.contains("<error>")) {
					message = util.getTheNodeValue(reply, "error");
				} else {
					item = new ArrangementItem(mbrsep, util.getTheNodeValue(reply, "ArrangeNbr"),
							util.getTheNodeValue(reply, "Amount"), util.getTheNodeValue(reply, "PayByDate"));
					message = "Payment arrangement " + item.getArrangeNbr() + " has been created.";
				}
			} catch (Exception e) {
				// An exception leaves item null, so nothing is added to ArrangementsPojo and this
				// message is shown.
				message = "Communication failure with Server. Please try later.";
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A network failure shows only the network alert. Otherwise the item, if any, goes
			// into the shared ArrangementsPojo list on the UI thread before the message appears.
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
			} else {
				if (item != null) {
					ArrangementsPojo.add(item);
				}
				showAlert(message);
			}
		}
	}
}
