/*
 * Keeps two integer application settings in one shared instance reached through getAppSetings;
 * fillSession parses the reply's Param498 and ThirdParam128 elements into them with
 * Integer.parseInt, and each reads 0 until set.
 */
package com.brivovik.smartapps.pojo;

/**
 * Application parameters from the login reply.
 */
public class AppSettingsPOJO {
	private static final AppSettingsPOJO appSettings = new AppSettingsPOJO();
	private int param498;
	private int thirdParam_128;

	public static AppSettingsPOJO getAppSetings() {
		return appSettings;
	}

	public int getParam498() {
		return param498;
	}

	public void setParam498(int param498) {
		this.param498 = param498;
	}

	public int getThirdParam_128() {
		return thirdParam_128;
	}

	public void setThirdParam_128(int thirdParam_128) {
		this.thirdParam_128 = thirdParam_128;
	}
}
