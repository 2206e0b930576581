package com.brivovik.smartapps;

public class AutoPay_CreditCard {
	/** True while the credit card auto-pay screen is in use. */
	public static boolean isinAutoPayCreditcard;
}
