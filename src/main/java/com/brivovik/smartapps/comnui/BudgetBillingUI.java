/*
 * Lays out the screen and starts taskBudgetBilling. The task calls GetBudgetBilling for the
 * activity's mbrsep on a background thread and parses the result text as XML. An <error> element's
 * text becomes the alert. Otherwise five tagged values are joined into one text block, with the
 * three money figures formatted. On the UI thread, onPostExecute dismisses the dialog and shows
 * the network alert, the error, or the details. Orientation changes only update
 * Data.Account.potrait and the side padding.
 */
package com.brivovik.smartapps.comnui;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.util.AlertBoxes;
import com.brivovik.smartapps.util.UtilMethods;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The account's budget billing figures from the server: enrolled, monthly amount, actual and
 * deferred balance, next review.
 */
public class BudgetBillingUI extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.budget_billing);
		init2("Budget Billing", intntValues);
		// CountTimer.onCreate has already read mbrsep from the intent, so the task sends that
		// value.
		new taskBudgetBilling().execute((long) 0);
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

	private class taskBudgetBilling extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(BudgetBillingUI.this);
		ServiceConnection client = null;
		String details, errMessage;

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Budget Billing");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			try {
				client = new ServiceConnection(Data.Account.Host, "GetBudgetBilling", "http://tempuri.org/GetBudgetBilling");
				client.AddParam("mbrsep", mbrsep);
				client.Execute();
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(client.getResponse())));
				// The result text may carry an <error> element instead of figures. In that case
				// its text is shown, not the generic failure message.
				if (doc.getElementsByTagName("error").getLength() > 0) {
					errMessage = doc.getElementsByTagName("error").item(0).getTextContent();
				} else {
					details = "Enrolled: " + value(doc, "Enrolled")
							+ "\nMonthly Amount: $" + money(doc, "MonthlyAmount")
							+ "\nActual Balance: $" + money(doc, "ActualBalance")
							+ "\nDeferred Balance: $" + money(doc, "DeferredBalance")
							+ "\nNext Review: " + value(doc, "NextReview");
				}
			} catch (Exception e) {
				errMessage = "Communication failure with Server. Please try later.";
			}
			return 0;
		}

		String value(Document doc, String tag) {
			// If the tag is absent, item(0) is null and this throws. Inside doInBackground that
			// reaches the catch and shows the communication-failure message.
			return doc.getElementsByTagName(tag).item(0).getTextContent();
		}

		String money(Document doc, String tag) {
			// "1234.5" parses to 1234.5 and goes through the shared DecimalFormat. Text with a
			// thousands comma such as "1,234" fails to parse and is reported as a communication
			// failure.
			return UtilMethods.getFormatter().format(Double.parseDouble(value(doc, tag)));
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The network flag is tested before errMessage, because an unreachable host sets both.
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(BudgetBillingUI.this);
			} else if (errMessage != null) {
				new AlertBoxes().alertMessage(BudgetBillingUI.this, errMessage);
			} else {
				((TextView) findViewById(R.id.budgetDetails)).setText(details);
			}
		}
	}
}
