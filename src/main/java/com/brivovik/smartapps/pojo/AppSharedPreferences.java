package com.brivovik.smartapps.pojo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences; remembers the menu entry of the screen last opened.
 */
public class AppSharedPreferences {
	private final SharedPreferences preferences;

	private AppSharedPreferences(Context ctx) {
		preferences = ctx.getSharedPreferences("com.brivovik.smartapps", Context.MODE_PRIVATE);
	}

	public static AppSharedPreferences getSharedPreferences(Context ctx) {
		return new AppSharedPreferences(ctx);
	}

	public void setSelectMenu(String name) {
		preferences.edit().putString("selectMenu", name).apply();
	}
}
