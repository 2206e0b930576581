package com.brivovik.smartapps.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ArrangementsListAdapter extends BaseAdapter {
	public interface ArrangementsDtlsListener {
		void onArrangementsDtls(int position);
	}

	public ArrangementsListAdapter(Context ctx, ArrangementsDtlsListener listener) {
	}

	public int getCount() {
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
