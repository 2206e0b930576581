package com.brivovik.smartapps.pojo;

/** One payment arrangement as the server stored it, on the account mbrsep. */
public class ArrangementItem {
	private final String mbrsep, arrangeNbr, amount, payByDate;

	public ArrangementItem(String mbrsep, String arrangeNbr, String amount, String payByDate) {
		this.mbrsep = mbrsep;
		this.arrangeNbr = arrangeNbr;
		this.amount = amount;
		this.payByDate = payByDate;
	}

	public String getMbrsep() {
		return mbrsep;
	}

	public String getArrangeNbr() {
		return arrangeNbr;
	}

	public String getAmount() {
		return amount;
	}

	public String getPayByDate() {
		return payByDate;
	}
}
