package com.brivovik.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
 * The member's communications (cases: date, subject, status, detail) from the server.
 */
public class CSCase_Detail extends Fragment {
	static final String[] columns = { "Date", "Subject", "Status", "Detail" };
	ListView caseList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cscase_detail, container, false);
		caseList = (ListView) view.findViewById(R.id.caseList);
		new taskCases(((CountTimer) getActivity()).mbrsep).execute((long) 0);
		return view;
	}

	private class taskCases extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		ServiceConnection client = null;
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		String mbrsep, errMessage;

		taskCases(String mbrsep) {
			this.mbrsep = mbrsep;
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Member Communications");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			try {
				client = new ServiceConnection(Data.Account.Host, "GetCSCases", "http://tempuri.org/GetCSCases");
				client.AddParam("mbrsep", mbrsep);
				client.Execute();
				NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(client.getResponse()))).getElementsByTagName("Case");
				for (int i = 0; i < list.getLength(); i++) {
					HashMap<String, String> row = new HashMap<String, String>();
					for (String column : columns) {
						row.put(column, ((Element) list.item(i)).getElementsByTagName(column).item(0).getTextContent());
					}
					rows.add(row);
				}
			} catch (Exception e) {
				errMessage = "Communication failure with Server. Please try later.";
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(getActivity());
			} else if (errMessage != null) {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
				alertbox.setMessage(errMessage);
				alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				alertbox.show();
			} else {
				caseList.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.cscase_row, columns,
						new int[] { R.id.date, R.id.subject, R.id.status, R.id.detail }));
			}
		}
	}
}
