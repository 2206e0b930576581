/*
 * Plain holder for one alert's settings: its id and type, one flag per delivery channel, a flag
 * for showing two criteria, and a threshold with its unit. Every field is read and written through
 * its own getter and setter with no checks.
 */
package com.brivovik.smartapps.pojo;

/**
 * One alert the member can subscribe to: its id, the channels checked, and for usage alerts the
 * threshold and its unit.
 */
public class AlertItem {
	private String alertId;
	private String alertType;
	/**
	 * All four channel flags start false, so a new item has no channel selected until a setter
	 * turns one on.
	 */
	private boolean smsChecked, emailChecked, pushChecked, voiceChecked;
	/**
	 * Starts false, like the channel flags, until setShowTwoCriteria is called.
	 */
	private boolean showTwoCriteria;
	/**
	 * Threshold and unit start as "" rather than null, so their getters never return null unless a
	 * caller sets null.
	 */
	private String criteriathresh = "";
	private String criteriaunit = "";

	public String getAlertId() {
		return alertId;
	}

	public void setAlertId(String alertId) {
		this.alertId = alertId;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public boolean isSmsChecked() {
		return smsChecked;
	}

	public void setSmsChecked(boolean smsChecked) {
		this.smsChecked = smsChecked;
	}

	public boolean isEmailChecked() {
		return emailChecked;
	}

	public void setEmailChecked(boolean emailChecked) {
		this.emailChecked = emailChecked;
	}

	public boolean isPushChecked() {
		return pushChecked;
	}

	public void setPushChecked(boolean pushChecked) {
		this.pushChecked = pushChecked;
	}

	public boolean isVoiceChecked() {
		return voiceChecked;
	}

	public void setVoiceChecked(boolean voiceChecked) {
		this.voiceChecked = voiceChecked;
	}

	public boolean isShowTwoCriteria() {
		return showTwoCriteria;
	}

	public void setShowTwoCriteria(boolean showTwoCriteria) {
		this.showTwoCriteria = showTwoCriteria;
	}

	public String getCriteriathresh() {
		return criteriathresh;
	}

	public void setCriteriathresh(String criteriathresh) {
		this.criteriathresh = criteriathresh;
	}

	public String getCriteriaunit() {
		return criteriaunit;
	}

	public void setCriteriaunit(String criteriaunit) {
		this.criteriaunit = criteriaunit;
	}
}
