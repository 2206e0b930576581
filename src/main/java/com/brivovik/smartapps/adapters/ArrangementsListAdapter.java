/*
 * Presents the ArrangementsPojo item list in a list view. Count and items are read from the shared
 * list on every call, not copied. Observer registration is forwarded to ArrangementsPojo.lists, so
 * a notification there reaches the list view. Each row is a TextView with the number, amount and
 * date, and a tap passes the row position to the listener.
 */
package com.brivovik.smartapps.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivovik.smartapps.R;
import com.brivovik.smartapps.pojo.ArrangementItem;
import com.brivovik.smartapps.pojo.ArrangementsPojo;

/**
 * A row per arrangement of the screen's account in ArrangementsPojo, refreshed when they change;
 * a tap on a row tells the listener its position.
 */
public class ArrangementsListAdapter extends BaseAdapter {
	public interface ArrangementsDtlsListener {
		void onArrangementsDtls(int position);
	}

	private final Context ctx;
	private final ArrangementsDtlsListener listener;

	public ArrangementsListAdapter(Context ctx, ArrangementsDtlsListener listener) {
		this.ctx = ctx;
		this.listener = listener;
	}

	public int getCount() {
		return ArrangementsPojo.getArrangementsPojo(ctx).getArrangementItems().size();
	}

	public Object getItem(int position) {
		return ArrangementsPojo.getArrangementsPojo(ctx).getArrangementItems().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Observers go to the shared observable instead of BaseAdapter's own, so calling
	 * notifyDataSetChanged on this adapter would reach none of them.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		ArrangementsPojo.lists.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		ArrangementsPojo.lists.unregisterObserver(observer);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as-is. Its click listener is replaced on every bind, so the
		// listener holds the position being bound now.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(ctx).inflate(R.layout.arrangement_row, parent, false));
		ArrangementItem item = (ArrangementItem) getItem(position);
		row.setText("Arrangement " + item.getArrangeNbr() + ": $" + item.getAmount() + " by " + item.getPayByDate());
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onArrangementsDtls(position);
			}
		});
		return row;
	}
}
