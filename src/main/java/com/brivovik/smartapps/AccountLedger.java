/*
 * Fetches rows from a SOAP method for the mbrsep of the hosting CountTimer, turns each row element
 * into a map of column name to text, and lists the maps with a SimpleAdapter. onCreateView
 * inflates the layout and starts taskRows. The task shows a progress dialog, calls the server on a
 * background thread, then dismisses the dialog and shows a network alert, an error alert, or the
 * list. The seven settings fields are what a subclass replaces in its constructor.
 */
package com.brivovik.smartapps;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.brivovik.smartapps.actvtmangngservs.CountTimer;
import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.util.AlertBoxes;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The account's ledger rows (date, description, amount, balance) from the server. CSCase_Detail
 * shows the member's cases the same way, with its own method, row tag, columns and layouts.
 */
public class AccountLedger extends Fragment {
	/**
	 * These settings are read when onCreateView and the task run, so a subclass has to reassign
	 * them before that.
	 */
	String method = "GetAccountLedger", rowTag = "LedgerRow", title = "Account Ledger";
	String[] columns = { "Date", "Description", "Amount", "Balance" };
	int layout = R.layout.account_ledger, rowLayout = R.layout.ledger_row;
	/**
	 * Index-aligned with columns: SimpleAdapter puts the value under columns[i] into view
	 * rowViews[i], so both arrays need the same length and order.
	 */
	int[] rowViews = { R.id.date, R.id.description, R.id.amount, R.id.balance };
	ListView rowList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		rowList = (ListView) view.findViewById(R.id.rowList);
		// The cast requires the host activity to be a CountTimer. The Long argument is never read
		// by doInBackground.
		new taskRows(((CountTimer) getActivity()).mbrsep).execute((long) 0);
		return view;
	}

	private class taskRows extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		ServiceConnection client = null;
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		String mbrsep, errMessage;

		taskRows(String mbrsep) {
			this.mbrsep = mbrsep;
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle(title);
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			try {
				client = new ServiceConnection(Data.Account.Host, method, "http://tempuri.org/" + method);
				client.AddParam("mbrsep", mbrsep);
				client.Execute();
				// The response is the text of the <method>Result element, itself parsed as an XML
				// document. Each element named rowTag becomes one row.
				NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(client.getResponse()))).getElementsByTagName(rowTag);
				for (int i = 0; i < list.getLength(); i++) {
					HashMap<String, String> row = new HashMap<String, String>();
					for (String column : columns) {
						// item(0) is the first child with the column's name. A row without that
						// column gives null here, and the exception goes to the catch, so the
						// whole list is replaced by the error message.
						row.put(column, ((Element) list.item(i)).getElementsByTagName(column).item(0).getTextContent());
					}
					rows.add(row);
				}
			} catch (Exception e) {
				errMessage = "Communication failure with Server. Please try later.";
			}
			// The result is not read; onPostExecute decides by client, errMessage and rows.
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// This check comes first because a network failure also sets errMessage, and only the
			// network alert should show.
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
			} else if (errMessage != null) {
				new AlertBoxes().alertMessage(getActivity(), errMessage);
			} else {
				rowList.setAdapter(new SimpleAdapter(getActivity(), rows, rowLayout, columns, rowViews));
			}
		}
	}
}
