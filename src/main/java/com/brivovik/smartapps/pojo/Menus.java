package com.brivovik.smartapps.pojo;

import java.util.HashMap;

/**
 * Menu labels the utility configures, keyed by menu name; filled by the login reply.
 */
public class Menus {
	private static HashMap<String, String> menus = new HashMap<String, String>();

	public static String getMenuString(String key) {
		return menus.get(key);
	}

	public static void setMenus(HashMap<String, String> values) {
		menus = values;
	}
}
