/*
 * Holds the member's alert list; the setter stores the caller's list itself, and getAlertList
 * returns that same list.
 */
package com.brivovik.smartapps.pojo;

import java.util.ArrayList;
import java.util.List;

/** The member's alerts. */
public class AlertDtls {
	private List<AlertItem> alertList = new ArrayList<AlertItem>();

	public List<AlertItem> getAlertList() {
		return alertList;
	}

	public void setAlertList(List<AlertItem> alertList) {
		this.alertList = alertList;
	}
}
