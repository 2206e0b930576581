/*
 * Runs the tablet login. The button checks the user id and password locally, then taskLogin posts
 * the user name and encrypted password to the Login operation off the UI thread. On a reply
 * without an error element, fillSession writes the shared session state in Data.Account, Menus,
 * AccountDtls and AppSettingsPOJO and collects arrangements into a field; onPostExecute then
 * publishes those arrangements, opens AccountInfo_xlarge on the first account and finishes.
 * Network failure, a server error or any exception ends in an alert and leaves the screen open.
 */
package com.brivovik.smartapps.xlarge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivovik.smartapps.Data;
import com.brivovik.smartapps.MainActivity;
import com.brivovik.smartapps.R;
import com.brivovik.smartapps.cryptingUtil.CryptingUtil;
import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.pojo.AccountDtls;
import com.brivovik.smartapps.pojo.AccountMember;
import com.brivovik.smartapps.pojo.AppSettingsPOJO;
import com.brivovik.smartapps.pojo.ArrangementItem;
import com.brivovik.smartapps.pojo.ArrangementsPojo;
import com.brivovik.smartapps.pojo.Menus;
import com.brivovik.smartapps.util.AlertBoxes;
import com.brivovik.smartapps.util.UtilMethods;
import com.brivovik.smartapps.util.Validate;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Login_xlarge extends Activity {
	/**
	 * The reply's account tags in Data.Account.accountname column order; "" marks a column the
	 * utility does not send.
	 */
	static final String[] accountColumns = { "MbrSep", "Name", "Type", "DueDate", "Balance", "", "ShareAmt", "", "",
			"", "", "", "", "Status", "", "PPMPayAmt", "PPMMinPayLabel", "PPMDefault" };
	EditText userid, password;
	/** The user's payment arrangements from the login reply. */
	final List<ArrangementItem> arrangements = new ArrayList<ArrangementItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		userid = (EditText) findViewById(R.id.userid);
		password = (EditText) findViewById(R.id.password);
		Button login = (Button) findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String user = userid.getText().toString().trim();
				// Checks stop at the first problem: a null from validateUserID counts as valid,
				// and only then is an empty password reported, so the alert names a single field.
				String error = new Validate().validateUserID(user);
				if (error == null && password.getText().toString().length() <= 0) {
					error = "Password: The required field is empty.";
				}
				if (error != null) {
					showAlert(error);
				} else {
					// The password is passed in plain text and encrypted only inside
					// doInBackground, on the worker thread.
					new taskLogin(user, password.getText().toString()).execute((long) 0);
				}
			}
		});
	}

	void showAlert(String message) {
		new AlertBoxes().alertMessage(this, message);
	}

	private class taskLogin extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(Login_xlarge.this);
		ServiceConnection client = null;
		String user, pass, errMessage;

		taskLogin(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Login");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			try {
				client = new ServiceConnection(Data.Account.Host, "Login", "http://tempuri.org/Login");
				client.AddParam("UserName", user);
				client.AddParam("Password", CryptingUtil.encrypt(pass));
				client.Execute();
				String reply = client.getResponse();
				// A reply holding an error element is the server's refusal; its text becomes the
				// alert and fillSession is skipped, so no session state changes.
				if (reply.contains("<error>")) {
					errMessage = new UtilMethods().getTheNodeValue(reply, "error");
				} else {
					fillSession(reply);
				}
			} catch (Exception e) {
				// Also catches parse errors, missing elements and bad numbers thrown from
				// fillSession, so a malformed reply shows this same message.
				errMessage = "Communication failure with Server. Please try later.";
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Network status is checked before errMessage, so a reported network failure shows
			// only the network alert even when a message was also set.
			if (client != null && client.getNetworkStatus()) {
				new AlertBoxes().ntwrkFlrAlert(Login_xlarge.this);
			} else if (errMessage != null) {
				showAlert(errMessage);
			} else {
				// Arrangements reach ArrangementsPojo only here, on the UI thread and after
				// fillSession succeeded; setArrangements clears the previous user's rows first, so
				// a new login replaces them rather than adding.
				ArrangementsPojo.setArrangements(arrangements);
				Intent i = new Intent(Login_xlarge.this, AccountInfo_xlarge.class);
				// Starts on the reply's first account, matching Data.Account.position and
				// MainActivity.pos, which fillSession reset to 0.
				i.putExtra("mbrsep", Data.Account.membersep);
				i.putExtra("position", 0);
				startActivity(i);
				finish();
			}
		}
	}

	/** Fills the session data from the login reply. */
	void fillSession(String reply) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(reply)));
		NodeList settings = doc.getElementsByTagName("Setting");
		// A single row with one column per Setting element in document order; a reply with two
		// settings fills appSettings[0][0] and appSettings[0][1].
		String[][] appSettings = new String[1][settings.getLength()];
		for (int i = 0; i < settings.getLength(); i++) {
			appSettings[0][i] = settings.item(i).getTextContent();
		}
		NodeList accounts = doc.getElementsByTagName("Account");
		String[][] accountname = new String[accounts.getLength()][accountColumns.length];
		List<AccountMember> members = new ArrayList<AccountMember>();
		for (int i = 0; i < accounts.getLength(); i++) {
			Element account = (Element) accounts.item(i);
			for (int c = 0; c < accountColumns.length; c++) {
				NodeList cell = account.getElementsByTagName(accountColumns[c]);
				// An empty tag name or a missing child both give "", so every cell is non-null; an
				// account without ShareAmt, for example, has "" in column 6. The lookup searches
				// all descendants and takes the first match.
				accountname[i][c] = accountColumns[c].length() > 0 && cell.getLength() > 0 ? cell.item(0).getTextContent() : "";
			}
			// Column 0 is MbrSep, so each member holds its account's MbrSep, in reply order.
			members.add(new AccountMember(accountname[i][0]));
		}
		NodeList arrangementList = doc.getElementsByTagName("Arrangement");
		arrangements.clear();
		for (int i = 0; i < arrangementList.getLength(); i++) {
			Element arrangement = (Element) arrangementList.item(i);
			// Each Arrangement needs all four children; a missing one makes item(0) null, and the
			// exception ends the login with the communication-failure message.
			arrangements.add(new ArrangementItem(arrangement.getElementsByTagName("MbrSep").item(0).getTextContent(),
					arrangement.getElementsByTagName("ArrangeNbr").item(0).getTextContent(),
					arrangement.getElementsByTagName("Amount").item(0).getTextContent(),
					arrangement.getElementsByTagName("PayByDate").item(0).getTextContent()));
		}
		HashMap<String, String> menus = new HashMap<String, String>();
		NodeList menuList = doc.getElementsByTagName("Menu");
		for (int i = 0; i < menuList.getLength(); i++) {
			Element menu = (Element) menuList.item(i);
			// HashMap.put keeps the last Label when two Menu elements share a Key.
			menus.put(menu.getElementsByTagName("Key").item(0).getTextContent(),
					menu.getElementsByTagName("Label").item(0).getTextContent());
		}
		Data.Account.AppSettings = appSettings;
		Data.Account.accountname = accountname;
		// A fresh all-false array with one flag per account, so no account is checked and
		// UtilMethods.getCheckedIndex falls back to position 0.
		Data.Account.arrayBoolean = new boolean[accountname.length];
		Data.Account.position = 0;
		// A reply with no Account element leaves accountname empty, this index throws, and
		// doInBackground reports a communication failure.
		Data.Account.membersep = accountname[0][0];
		MainActivity.pos = 0;
		Menus.setMenus(menus);
		AccountDtls.getAccountDtls().setUserName(doc.getElementsByTagName("UserName").item(0).getTextContent());
		AccountDtls.getAccountDtls().setMemberList(members);
		AppSettingsPOJO.getAppSetings().setParam498(Integer.parseInt(doc.getElementsByTagName("Param498").item(0).getTextContent()));
		AppSettingsPOJO.getAppSetings().setThirdParam_128(Integer.parseInt(doc.getElementsByTagName("ThirdParam128").item(0).getTextContent()));
	}
}
