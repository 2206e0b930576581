package com.brivovik.smartapps;

/**
 * The member's communications (cases: date, subject, status, detail) from the server, shown as
 * AccountLedger shows the ledger rows.
 */
public class CSCase_Detail extends AccountLedger {
	public CSCase_Detail() {
		method = "GetCSCases";
		rowTag = "Case";
		title = "Member Communications";
		columns = new String[] { "Date", "Subject", "Status", "Detail" };
		layout = R.layout.cscase_detail;
		rowLayout = R.layout.cscase_row;
		rowViews = new int[] { R.id.date, R.id.subject, R.id.status, R.id.detail };
	}
}
