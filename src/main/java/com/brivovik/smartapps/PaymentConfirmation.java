/*
 * Builds the receipt text from the launching intent's extras. ApprovalNumber, Status and Message
 * are shown as given. The three amounts are read from the XML string in the EC extra and formatted
 * with the shared money formatter. init2 sets the title and the padding for the current
 * orientation.
 */
package com.brivovik.smartapps;

import android.os.Bundle;
import android.widget.TextView;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.util.UtilMethods;

import java.text.DecimalFormat;

/**
 * The receipt of an approved e-check payment: approval number, status and message, and the
 * amounts read from EC, the payment request XML ECheck sent.
 */
public class PaymentConfirmation extends CountTimer {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_receipt);
		curentInstance = this;
		init2("Payment Receipt", intntValues);
		Bundle extras = getIntent().getExtras();
		// A missing ApprovalNumber or Message shows as empty, and a missing Status shows as
		// "null". A missing EC extra or an amount that isn't a number throws, which leaves the
		// text unset and is only logged.
		try {
			String ec = extras.getString("EC");
			UtilMethods util = new UtilMethods();
			DecimalFormat formatter = UtilMethods.getFormatter();
			((TextView) findViewById(R.id.receiptDetails)).setText("Approval Number: " + extras.getString("ApprovalNumber", "")
					+ "\nStatus: " + extras.getString("Status")
					+ "\nMessage: " + extras.getString("Message", "")
					+ "\nPayment Amount: $" + formatter.format(Double.parseDouble(util.getTheNodeValue(ec, "TotalAmount")))
					+ "\nConvenience Fee: $" + formatter.format(Double.parseDouble(util.getTheNodeValue(ec, "ConvFee")))
					+ "\nTotal Payment: $" + formatter.format(Double.parseDouble(util.getTheNodeValue(ec, "TotalPaymentAmount"))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
