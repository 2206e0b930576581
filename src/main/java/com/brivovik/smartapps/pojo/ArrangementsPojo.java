package com.brivovik.smartapps.pojo;

import android.content.Context;
import android.database.DataSetObservable;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment arrangements of the logged-in user's accounts as the server holds them, oldest
 * first: set from the login reply, added to as arrangements are created.
 */
public class ArrangementsPojo {
	private static final List<ArrangementItem> arrangements = new ArrayList<ArrangementItem>();
	/** The arrangement lists on screen, told of every change. */
	public static final DataSetObservable lists = new DataSetObservable();
	private final String mbrsep;

	private ArrangementsPojo(String mbrsep) {
		this.mbrsep = mbrsep;
	}

	/** The arrangements of the account of ctx, a tablet screen. */
	public static ArrangementsPojo getArrangementsPojo(Context ctx) {
		return new ArrangementsPojo(((CountTimer) ctx).mbrsep);
	}

	public List<ArrangementItem> getArrangementItems() {
		List<ArrangementItem> items = new ArrayList<ArrangementItem>();
		for (ArrangementItem item : arrangements) {
			if (item.getMbrsep().equals(mbrsep)) {
				items.add(item);
			}
		}
		return items;
	}

	/** At a login: the user's arrangements in place of the earlier ones. */
	public static void setArrangements(List<ArrangementItem> items) {
		arrangements.clear();
		arrangements.addAll(items);
		lists.notifyChanged();
	}

	public static void add(ArrangementItem item) {
		arrangements.add(item);
		lists.notifyChanged();
	}
}
