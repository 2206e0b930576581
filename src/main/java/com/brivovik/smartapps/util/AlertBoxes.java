package com.brivovik.smartapps.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertBoxes {

	/** The server could not be reached. */
	public void ntwrkFlrAlert(Context ctx) {
		alertMessage(ctx, "Network failure: the server could not be reached. Please check your connection and try again.");
	}

	/** The server no longer accepts this version of the app. */
	public void alertMessage2(Context ctx) {
		alertMessage(ctx, "Version Incompatibility: please install the latest version of this application.");
	}

	/** A message with an OK button. */
	public void alertMessage(Context ctx, String message) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(ctx);
		alertbox.setMessage(message);
		alertbox.setCancelable(false);
		alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}
}
