package com.brivovik.smartapps.util;

public class OnProgrsBakgrndProcess {
	/** True while a single account is being paid. */
	public static boolean single;
}
