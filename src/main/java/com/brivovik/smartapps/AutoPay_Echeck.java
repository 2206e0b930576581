package com.brivovik.smartapps;

public class AutoPay_Echeck {
	/** True while the e-check auto-pay screen is in use. */
	public static boolean isinAutoPayEcheck;
}
