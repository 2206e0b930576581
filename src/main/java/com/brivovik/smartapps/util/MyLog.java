/*
 * Logs an exception's text and stack trace at error level under the smartapps tag.
 */
package com.brivovik.smartapps.util;

import android.util.Log;

public class MyLog {
	public static void print(Exception e) {
		Log.e("smartapps", e.toString(), e);
	}
}
