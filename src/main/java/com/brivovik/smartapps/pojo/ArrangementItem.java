package com.brivovik.smartapps.pojo;

/** One payment arrangement as the server stored it. */
public class ArrangementItem {
	private final String arrangeNbr, amount, payByDate;

	public ArrangementItem(String arrangeNbr, String amount, String payByDate) {
		this.arrangeNbr = arrangeNbr;
		this.amount = amount;
		this.payByDate = payByDate;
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
