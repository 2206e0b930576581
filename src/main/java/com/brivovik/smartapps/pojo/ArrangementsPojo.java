package com.brivovik.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The payment arrangements made in this run of the app, oldest first. */
public class ArrangementsPojo {
	private static final ArrangementsPojo arrangementsPojo = new ArrangementsPojo();
	private final List<ArrangementItem> arrangementItems = new ArrayList<ArrangementItem>();

	public static ArrangementsPojo getArrangementsPojo(Context ctx) {
		return arrangementsPojo;
	}

	public List<ArrangementItem> getArrangementItems() {
		return arrangementItems;
	}
}
