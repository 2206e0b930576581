package com.brivovik.smartapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivovik.smartapps.cryptingUtil.CryptingUtil;
import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.util.AlertBoxes;
import com.brivovik.smartapps.util.DecimalDigitsInputFilter;
import com.brivovik.smartapps.util.OnProgrsBakgrndProcess;
import com.brivovik.smartapps.util.PaymentValidator;
import com.brivovik.smartapps.util.UtilMethods;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.custom.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * All screen state lives in instance fields that the click handlers, the adapter rows and the
 * background tasks read and write in turn, so changing a field's meaning affects several of these
 * at once.
 */
@SuppressLint("NewApi")
public class ECheck extends Fragment {
	static final int TIME_DIALOG_ID = 1;
	static final int start = 0;
	static final int end = 1;
	/**
	 * The field is static, so its value is shared by every instance and outlives one fragment.
	 * onCreateView starts the profile fetch only while it is true, and nothing in this class
	 * changes it.
	 */
	static Boolean isinEcheck = true;
	boolean showConErr = false;
	String account = null, accL = null;
	String accno;
	String payaccount = null;
	String paystatus = null;
	/**
	 * Row index into Data.Account.accountname taken from the "position" argument; the
	 * single-account branches read columns of this row.
	 */
	int pos;
	String amountsFromConv = null;
	TextView accountText;
	EditText amountText;
	/**
	 * Three values filled from the fee response in the order totalAmount, ConvFee, PayAmount.
	 * getSelectedConvFee copies them into the amount, fee and total fields. When no fee request is
	 * needed, getConvFee sets all three to "0.00".
	 */
	String[] payValues = null;
	String mbrsep = null;
	/**
	 * Chooses what taskProfiles does: true fetches the saved profile, false fetches the
	 * convenience fee. onCreateView sets it to true, and getConvFee clears it before each fee
	 * request.
	 */
	boolean mainthread = false;
	/**
	 * When set, and selectedxmlString is not null, taskProfiles may run its fee branch, and
	 * onPostExecute copies the returned fee values into the form.
	 */
	boolean selectedacc = false;
	String payeditammount = null;
	SharedPreferences app_Preferences;
	public String setLocations;
	DecimalFormat formatter;
	/**
	 * Maps each account number to the amount EditText of its popup row. MyCustomAdapter.getView
	 * puts the entry, and the done button and the touch listener go through it to normalise every
	 * row at once.
	 */
	HashMap<String, EditText> listOfPayments;
	/**
	 * Account number to amount string. The end of onCreateView seeds it from
	 * Data.Account.accountname, and the amount normalisation steps overwrite entries with
	 * formatted text.
	 */
	HashMap<String, String> listOfPaymentsOrginl;
	/**
	 * Builders of this screen; the click handlers reassign alertbox before each use.
	 */
	protected AlertDialog.Builder alertbox = null, alertbox1 = null;
	/**
	 * The dialog most recently built by showAlert; the OK button of that dialog dismisses whatever
	 * this field holds when it is pressed.
	 */
	AlertDialog alertDialog;
	RadioButton checking;
	RadioButton savings;
	RadioButton create;
	RadioButton donotcreate;
	/**
	 * Declared for SOAP requests; the network calls in this class go through ServiceConnection
	 * instead.
	 */
	SoapObject Request;

	private View layout_view;
	String amount = null;
	/**
	 * Filled by getECheckProfile with one row per data element of the profile; only row 0 is
	 * copied into the form.
	 */
	String[][] ECheckProfileData = null;
	EditText amt;
	boolean errHandling = false;
	String errMessage;
	EditText fname, lname, mname, dob, email, tel1, tel2, tel3, cname, dlic,
			ssn1, ssn2, ssn3, address, city, zip1, zip2, bankrno, bankaccno;
	Spinner suffixSpinner, dlicStateSpinner, stateSpinner, countrySpinner;
	String state, suffix, dlicstate;
	String countryCode;
	String SSN1 = null;
	/**
	 * Fee and total payment read from the form with commas removed during the process click; the
	 * confirmation dialogs and the payment request use them.
	 */
	String conf1, payamt;
	int noOfaccounts = 0;
	/**
	 * True when exactly one account is being paid. It chooses between the single-account and
	 * multi-account branches in the adapter, the fee request, the validation and the XML builders.
	 */
	boolean single = false;
	Button multiple, process;
	ListView myListView;
	Dialog myDialog;
	/**
	 * Request body for the fee service, built by getConvFee or gnrtAcctsToPay; taskProfiles sends
	 * it in the fee branch.
	 */
	String selectedxmlString = null;
	/**
	 * The Accounts part of the payment request, built by gnrtAcctsToPay. The process click builds
	 * it itself if it is still null, so the payment request always has an account list.
	 */
	String xmlslectedECPay;
	TextView mamt, mconfee, mpayamount;
	private EditText date;
	public String fName, cName, Tel1, Tel2, Tel3, Ssn1, Ssn2, Ssn3, Address,
			City, Zip1, Zip2, Dob, Email, bankRno, bankAccno;
	public StringBuffer SSN;
	public StringBuffer telephone, zipAll;
	public String lName, mName, dLic;
	String telephone1, zipAll1;
	/**
	 * css1, css2 and css3 keep the three SSN parts from the profile; the process click puts them
	 * back in where the form still shows asterisks. caccno keeps the saved bank account number for
	 * the same purpose.
	 */
	String css1, css2, css3, checkSSN, caccno, baccno;
	String enaccno, enss1, enss2, exp2;
	String shareamt;
	StringBuffer checkedacc;
	boolean rbutton1;
	double cal;
	private int mYear;
	private int mMonth;
	private int mDay;
	private Button datebutton;
	TextView accountType;
	/**
	 * showDDDS is false when AppSettings[0][10] contains "0"; the birth date, licence and SSN
	 * fields are then hidden and their checks skipped. reenterAccountNo records whether the
	 * account field was still masked at submit time.
	 */
	boolean showDDDS = true, reenterAccountNo = false;
	/**
	 * Number of selected accounts copied by getAmount; only the first arrayLength slots of the
	 * per-account arrays are filled and read.
	 */
	int arrayLength = 0;
	String rbutton = null;
	String[] accStatus = null;
	Button backbutton, backbuttonconv0, button24Prmtr;
	/**
	 * Per-account arrays that share one index: account number, balance, date, payment amount and
	 * status. They are sized to all accounts, but only the first arrayLength slots are filled.
	 * AccbalAccList starts as a copy of the balances and holds the amounts the user edits.
	 */
	String[] AccnoList = null, AccbalList = null, AccdateList = null,
			AccbalAccList = null, AccstatusList = null;
	double AccTotal = 0.0;
	PaymentValidator payValidator;
	Timer mTimerSeconds;
	TextView amountLabel, dollarAmount, convFeeText, dollarConv;
	EditText confee, payamount;
	Intent payConfirmation;
	/**
	 * Fee tiers read from the profile, one row per ConvFeeTier with minimum, maximum and fee in
	 * that order.
	 */
	String[][] Fee = null;
	/**
	 * Payment ceiling read from AdditionalSettings in the profile, or "0" when that element is
	 * missing or unreadable. The popup's done button compares totals against it.
	 */
	String MaxECheckPayment = null;
	int accountToDis = 0;
	String amountdup = null;
	boolean callConvFee = true;
	/**
	 * Both state spinners use this list. Index 0 is a single space meaning nothing chosen, and the
	 * profile loader maps a saved code back to its index by exact match.
	 */
	String[] stateCodes = { " ", "AA", "AB", "AE", "AK", "AL", "AP", "AR", "AS", "AZ", "BC", "CA", "CO", "CT", "DC",
			"DE", "FL", "GA", "GU", "HI", "IA", "ID", "IL", "IN", "KS", "KY", "LA", "MA", "MB", "MD", "ME", "MI", "MN",
			"MO", "MS", "MT", "NB", "NC", "ND", "NE", "NF", "NH", "NJ", "NM", "NS", "NT", "NV", "NY", "OH", "OK", "ON",
			"OR", "PA", "PE", "PQ", "PR", "RI", "SC", "SD", "SK", "TN", "TX", "UT", "VA", "VI", "VT", "WA", "WI", "WV",
			"WY" };
	/**
	 * Values loaded from the profile and kept as a baseline. While the bank account field still
	 * shows a mask, the process click compares each entered field with these; any difference asks
	 * for the full account number again.
	 */
	String bstate, bzip, bctry, btel, bdob, bfname, blname, bdlic,
			bdlicst, bacctype, brno, baddr, bcity, tempBnkActNo = null;
	boolean chgFlag = false;
	String bankAccnoTmp = null;
	/**
	 * countryNames and countryCodes are index-aligned. process maps a chosen name to its code,
	 * and the profile maps a code back to its index.
	 */
	String[] countryNames = { " ", "USA", "Canada", "Mexico" };
	String[] countryCodes = { " ", "US", "CN", "MX" };
	String[] suffixes = { " ", "Jr", "Sr", "I", "II", "III", "IV", "V",
			"VI", "VII", "VIII", "IX" };
	int buttonlength;
	/**
	 * Reused by the age check in the process click. updateDisplay also sets calendar1 when a date
	 * is picked.
	 */
	Calendar calendar1 = Calendar.getInstance();
	Calendar calendar2 = Calendar.getInstance();
	HashMap<String, Object> intntValues;
	boolean version = false;
	/**
	 * Set by the fee branch of taskProfiles. onPostExecute then shows or hides the fee rows and
	 * clears the flag.
	 */
	public boolean convFeeCalld = false;
	/**
	 * Set during the process click when the typed birth date fails UtilMethods.dateValidator; it
	 * selects the "Invalid date format" message.
	 */
	public boolean invalidDate = false;
	/**
	 * Set when the fee response contains an edit element. alertmessage1 then shows the server's
	 * text and hides the payment buttons.
	 */
	boolean convErr = false;
	/**
	 * Set by taskMakeECPayment on the worker thread; onPostExecute reads it on the UI thread to
	 * start the prepared confirmation screen.
	 */
	boolean callPayConfirm = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try {
			if (Data.Account.osVersion > 3.0) {
				getActivity().getActionBar().hide();
			}
			
		} catch (Exception e) {

		}
	}

	/**
	 * Inflates the layout, reads the arguments, installs a crash reporter, starts the profile
	 * fetch and wires every field, spinner and button. It ends by seeding listOfPaymentsOrginl. An
	 * exception in the long middle block is swallowed, so the views after the failing line stay
	 * without listeners while the layout is still returned.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		layout_view = inflater.inflate(R.layout.echeck, container, false);
		payValidator = new PaymentValidator();
		try {
			// If this assignment throws, the bare layout is returned at once with no fields looked
			// up and no listeners set.
			Data.Account.currentActivity = 5;
		} catch (Exception e1) {
			System.out.println("echeck oncreate");
			e1.printStackTrace();
			return layout_view;
		}

		try {
			// All arguments are optional. A null Account makes getAmount treat the screen as a
			// single payment on row pos.
			Bundle extras = getArguments();
			if (extras != null) {
				account = extras.getString("Account");
				amount = extras.getString("Amount");
				pos = extras.getInt("position");
				mbrsep = extras.getString("mbrsep");
				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");


			}
			// Clears the flags of the two auto-pay screens so that only this screen counts as
			// active.
			AutoPay_CreditCard.isinAutoPayCreditcard = false;
			AutoPay_Echeck.isinAutoPayEcheck = false;
			listOfPayments = new HashMap<String, EditText>();
			listOfPaymentsOrginl = new HashMap<String, String>();
			intntValues = new HashMap<String, Object>();
			intntValues.put("AccountList", accL);
			intntValues.put("AccountNo", accno);
			intntValues.put("mbrsep", mbrsep);
			intntValues.put("position", pos);
			app_Preferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			setLocations = app_Preferences.getString("prefLocations", null);
			formatter = UtilMethods.getFormatter();
			// The handler is set on the thread running onCreateView, which is the main thread, so
			// it stays in place for the rest of the process. It posts the account, message and
			// stack trace to the SendStacktrace service, then shows an alert before passing the
			// exception on.
			Thread
					.currentThread()
					.setUncaughtExceptionHandler(
							new Thread.UncaughtExceptionHandler() {
								@SuppressWarnings("deprecation")
								@Override
								public void uncaughtException(Thread thread,
										final Throwable ex) {
									// The report and alert run on a new thread. Looper.prepare
									// lets the dialog be built there, and Looper.loop keeps the
									// thread serving it until OK hands the exception on to the
									// default handler, which ends the process.
									Thread t = new Thread() {
										public void run() {
											Looper.prepare();
											try {
												ServiceConnection client = new ServiceConnection(
														Data.Account.Host,
														"SendStacktrace",
														"http://tempuri.org/SendStacktrace");
												client
														.AddParam(
																"strStacktrace",
																"Account: "
																		+ mbrsep
																		+ "\nAccount Info:"
																		+ "\n"
																		+ ex
																				.getMessage()
																		+ "\n"
																		+ Log
																				.getStackTraceString(ex)
																		+ "\n"
																		+ ex
																				.getClass()
																		+ "\n"
																		+ ex
																				.fillInStackTrace());
												client.Execute();
												client.getResponse();
											} catch (Exception e) {
												// A failed report is only recorded in the shared
												// error fields; the alert below is shown either way.
												errHandling = true;
												errMessage = e.getMessage();
											}
											AlertDialog.Builder alertbox = new AlertDialog.Builder(
													getActivity());
											alertbox.setCancelable(false);
											alertbox
													.setMessage("Communication Failure with Server! Please Try Later.");
											alertbox
													.setNeutralButton(
															"OK",
															new DialogInterface.OnClickListener() {
																public void onClick(
																		DialogInterface arg0,
																		int arg1) {
																	Looper.myLooper().quit();
																	Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, ex);
																}
															});
											alertbox.show();
											Looper.loop();
										}
									};
									t.start();
								}
							});

			// The first run fetches the saved profile because mainthread is true. Its
			// onPostExecute fills the form and then requests the fee.
			mainthread = true;
			if (isinEcheck) {
				new taskProfiles(getView()).execute((long) 0);
			}
			
			

			// A "0" in AppSettings[0][8] hides this layout. The same setting, when it contains
			// "1", lets taskMakeECPayment ask for a profile update.
			if (Data.Account.AppSettings[0][8].contains("0")) {
				RelativeLayout update_lay = (RelativeLayout) layout_view
						.findViewById(R.id.backbutton4);
				update_lay.setVisibility(View.GONE);
			}
			backbutton = (Button) layout_view.findViewById(R.id.backbutton);
			backbuttonconv0 = (Button) layout_view.findViewById(R.id.backbuttonconv);
			// The alternate back button is shown only when the fee is zero, and the accounts
			// button only after getAmount has built the account arrays.
			backbuttonconv0.setVisibility(View.GONE);
			multiple = (Button) layout_view.findViewById(R.id.accountbutton);
			multiple.setVisibility(View.INVISIBLE);
			amountLabel = (TextView) layout_view.findViewById(R.id.amount);
			dollarAmount = (TextView) layout_view.findViewById(R.id.dollarAmount);
			convFeeText = (TextView) layout_view.findViewById(R.id.conveniencefee);
			dollarConv = (TextView) layout_view.findViewById(R.id.dollarConv);
			confee = (EditText) layout_view.findViewById(R.id.conveniencefee1);
			payamount = (EditText) layout_view.findViewById(R.id.paymentamount1);
			process = (Button) layout_view.findViewById(R.id.submit);
			fname = (EditText) layout_view.findViewById(R.id.firstname1);
			lname = (EditText) layout_view.findViewById(R.id.lastname1);
			mname = (EditText) layout_view.findViewById(R.id.middlename1);

			dob = (EditText) layout_view.findViewById(R.id.dob1);

			tel1 = (EditText) layout_view.findViewById(R.id.telephone1);
			tel2 = (EditText) layout_view.findViewById(R.id.telephone2);
			tel3 = (EditText) layout_view.findViewById(R.id.telephone3);
			cname = (EditText) layout_view.findViewById(R.id.comapanyname1);
			dlic = (EditText) layout_view.findViewById(R.id.driverlic1);
			ssn1 = (EditText) layout_view.findViewById(R.id.ssn1);
			ssn2 = (EditText) layout_view.findViewById(R.id.ssn2);
			ssn3 = (EditText) layout_view.findViewById(R.id.ssn3);
			address = (EditText) layout_view.findViewById(R.id.address1);
			city = (EditText) layout_view.findViewById(R.id.city1);
			zip1 = (EditText) layout_view.findViewById(R.id.zip1);
			zip2 = (EditText) layout_view.findViewById(R.id.zip2);
			email = (EditText) layout_view.findViewById(R.id.email1);

			bankrno = (EditText) layout_view.findViewById(R.id.bankrno1);
			bankaccno = (EditText) layout_view.findViewById(R.id.bankaccno1);

			checking = (RadioButton) layout_view.findViewById(R.id.checking);
			savings = (RadioButton) layout_view.findViewById(R.id.savings);
			create = (RadioButton) layout_view.findViewById(R.id.create);
			donotcreate = (RadioButton) layout_view
					.findViewById(R.id.donotcreate);

			accountType = (TextView) layout_view
					.findViewById(R.id.persondetails);
			button24Prmtr = (Button)layout_view.findViewById(R.id.backbuttonfor24Prmtr);
			button24Prmtr.setVisibility(View.GONE);
			try {
				tel1.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(tel1, tel2));
				tel2.addTextChangedListener(new UtilMethods.phoneNumberTextWatcher(tel2, tel3));
			} catch (Exception e) {

			}
			// Rejects a whole insertion if any of its characters is not a letter or digit:
			// returning "" drops the text and returning null keeps it. Pasting "ab-1" is dropped
			// entirely, while typing "a" goes through.
			InputFilter lettersSpaces = new InputFilter() {
				public CharSequence filter(CharSequence source, int start, int end,
						Spanned dest, int dstart, int dend) {
					for (int index = start; index < end; index++) {
						if (!Character.isLetterOrDigit(source.charAt(index))) {
							return "";
						}
					}

					return null;
				}

			};
			accountText = (TextView) layout_view.findViewById(R.id.account1);
			amountText = (EditText) layout_view.findViewById(R.id.edittext1);

			// With this setting the birth date, licence and SSN views are hidden, and
			// layoutFr24Prmtr is moved to sit under the back button used by this layout. The field
			// references are looked up again so the later calls have views to hide.
			if (Data.Account.AppSettings[0][10].contains("0")) {
				showDDDS = false;
				dob = (EditText) layout_view.findViewById(R.id.dob1);
				dlic = (EditText) layout_view.findViewById(R.id.driverlic1);
				ssn1 = (EditText) layout_view.findViewById(R.id.ssn1);
				ssn2 = (EditText) layout_view.findViewById(R.id.ssn2);
				ssn3 = (EditText) layout_view.findViewById(R.id.ssn3);
				dlicStateSpinner = (Spinner) layout_view.findViewById(R.id.driverlicstate1);
				datebutton = (Button) layout_view.findViewById(R.id.datepicker);
				Button background = (Button)layout_view.findViewById(R.id.backbutton1);
				background.setVisibility(View.GONE);
				button24Prmtr.setVisibility(View.VISIBLE);
				RelativeLayout Lyt24Prmtr = (RelativeLayout) layout_view.findViewById(R.id.layoutFr24Prmtr);
				RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				layotPrms.addRule(RelativeLayout.BELOW, R.id.backbuttonfor24Prmtr);
				Lyt24Prmtr.setLayoutParams(layotPrms);
				TextView t1 = (TextView) layout_view.findViewById(R.id.dob);
				TextView t2 = (TextView) layout_view
						.findViewById(R.id.driverlic);
				TextView t3 = (TextView) layout_view
						.findViewById(R.id.driverlicstate);
				TextView t4 = (TextView) layout_view.findViewById(R.id.ssn);
				TextView t5 = (TextView) layout_view.findViewById(R.id.ssndash);
				TextView t6 = (TextView) layout_view
						.findViewById(R.id.ssndash1);

				t1.setVisibility(View.GONE);
				t2.setVisibility(View.GONE);
				t3.setVisibility(View.GONE);
				t4.setVisibility(View.GONE);
				t5.setVisibility(View.GONE);
				t6.setVisibility(View.GONE);
				datebutton.setVisibility(View.GONE);
				dob.setVisibility(View.GONE);
				dlic.setVisibility(View.GONE);
				ssn1.setVisibility(View.GONE);
				ssn2.setVisibility(View.GONE);
				ssn3.setVisibility(View.GONE);
				dlicStateSpinner.setVisibility(View.GONE);

			}

			// get the current date
			final Calendar c = Calendar.getInstance();
			// Today's date seeds mYear, mMonth and mDay; the date picker later overwrites them.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// get the references to the text boxes
			date = (EditText) layout_view.findViewById(R.id.dob1);

			// get a reference to the buttons
			datebutton = (Button) layout_view.findViewById(R.id.datepicker);

			// add a click listener to the button
			datebutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DialogFragment picker = new DatePickerFragment();
					picker.show(getFragmentManager(), "datePicker");
				}
			});

			suffixSpinner = (Spinner) layout_view.findViewById(R.id.suffix1);
			dlicStateSpinner = (Spinner) layout_view.findViewById(R.id.driverlicstate1);
			stateSpinner = (Spinner) layout_view.findViewById(R.id.state1);
			countrySpinner = (Spinner) layout_view.findViewById(R.id.countrycode1);
			// Each spinner gets its own adapter, including the two spinners that show stateCodes.
			UtilMethods util = new UtilMethods();
			ArrayAdapter<?> adapter = util.creatSpinAdapter(suffixes,
					getActivity());
			ArrayAdapter<?> adapter1 = util.creatSpinAdapter(stateCodes,
					getActivity());
			ArrayAdapter<?> adapter2 = util.creatSpinAdapter(stateCodes,
					getActivity());
			ArrayAdapter<?> adapter3 = util.creatSpinAdapter(countryNames,
					getActivity());
			suffixSpinner.setAdapter(adapter);
			dlicStateSpinner.setAdapter(adapter1);
			stateSpinner.setAdapter(adapter2);
			countrySpinner.setAdapter(adapter3);
			// These listeners keep the selected text of each spinner in a field. countryCode holds
			// the display name until the process click maps it to a code.
			suffixSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapter, View v,
						int position, long id) {
					suffix = adapter.getItemAtPosition(position).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
			dlicStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapter1, View v,
						int position, long id) {
					dlicstate = adapter1.getItemAtPosition(position)
							.toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
			stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapter2, View v,
						int position, long id) {
					state = adapter2.getItemAtPosition(position).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});
			countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> adapter3, View v,
						int position, long id) {
					countryCode = adapter3.getItemAtPosition(position)
							.toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}

			});

			// Opens a popup listing the selected accounts with editable amounts. mamt starts as
			// the current amount field value. An empty or unparsable amount throws here, the catch
			// swallows it, and no popup appears.
			multiple.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					try {
						myDialog = new Dialog(getActivity());
						myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						myDialog.setContentView(R.layout.popup);
						myDialog.setCanceledOnTouchOutside(false);
						if (single) {
							myDialog.setTitle("Selected Account");
						} else {
							myDialog.setTitle("Selected Accounts");
						}
						myDialog.setCancelable(true);
						Button done = (Button) myDialog.findViewById(R.id.Btn1);
						Button cancel = (Button) myDialog
								.findViewById(R.id.Btn2);
						mamt = (TextView) myDialog
								.findViewById(R.id.paymentamount1);
						String acctosend = amountText.getText().toString()
								.replace(",", "");
						mamt.setText(formatter.format(Double
								.parseDouble(acctosend)));
						amountdup = acctosend;
						myListView = (ListView) myDialog
								.findViewById(R.id.accountinfoview);
						MyCustomAdapter customAdapter = new MyCustomAdapter();
						myListView.setAdapter(customAdapter);
						myListView.setCacheColorHint(Color.TRANSPARENT);
					

						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								AccbalAccList = AccbalList;
								myDialog.dismiss();
							}

						});

						// Done normalises the typed amounts, validates them, checks the total
						// against zero and MaxECheckPayment, and on success rebuilds the request
						// XML and asks for a new fee.
						done.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								if (Data.Account.osVersion >=4.3){
								try{
									// On osVersion 4.3 and above, amounts are normalised here
									// rather than on focus loss. A value without "." is read as
									// cents, so "1250" becomes 12.50, while "12.5" is only
									// reformatted. Every form is copied into listOfPaymentsOrginl
									// and AccbalAccList.
									for (int m = 0; m < AccnoList.length; m++) {
										if(listOfPayments.containsKey(AccnoList[m])){									
											if(!listOfPayments.get(AccnoList[m]).getText().toString().contains(".")){												
												listOfPayments.get(AccnoList[m]).setText(formatter
														.format(Double.parseDouble((listOfPayments
																.get(AccnoList[m]).getText()
																.toString().replace(",", "")))/100));
												listOfPaymentsOrginl.put(AccnoList[m], listOfPayments
														.get(AccnoList[m]).getText().toString());
												
												AccbalAccList[m] = formatter
														.format(Double.parseDouble(listOfPayments
																.get(AccnoList[m]).getText()
																.toString().replace(",", "")));
												if (single) {
													amountdup = AccbalAccList[m];
												} 
												
										}
										else{
											listOfPayments.get(AccnoList[m]).setText(formatter
													.format(Double.parseDouble((listOfPayments
															.get(AccnoList[m]).getText()
															.toString().replace(",", "")))));
											listOfPaymentsOrginl.put(AccnoList[m], listOfPayments
													.get(AccnoList[m]).getText().toString());
											
											AccbalAccList[m] = formatter
													.format(Double.parseDouble(listOfPayments
															.get(AccnoList[m]).getText()
															.toString().replace(",", "")));
											if (single) {
												amountdup = AccbalAccList[m];
											} 
										}									
									}
								}}
								catch(Exception t){
									
								}}
								
								// In single mode, validatePayment gets columns 0, 13 and 4 of an
								// accountname row and the edited amount. The row is the one from
								// UtilMethods.getCheckedIndex when cilckSingle is false, otherwise
								// pos. A non-null result is the message to show, and the handler
								// stops.
								if (single) {
									System.out.println("membersp : "	+ AccnoList[pos] + " -- status : "
											+ accStatus[pos] + " -- aBal : "
											+ AccbalList[pos] + " -- eBal : "
											+ amountdup);
								

								String str = null;
								if (single && !Data.Account.cilckSingle) {
									int checkedIndex = UtilMethods
											.getCheckedIndex();

									str = payValidator.validatePayment(
											Data.Account.accountname[checkedIndex][0],
											Data.Account.accountname[checkedIndex][13],
											Data.Account.accountname[checkedIndex][4].replace(",", ""),
											amountdup);
								} else {
									str = payValidator.validatePayment(
											Data.Account.accountname[pos][0],
											Data.Account.accountname[pos][13],
											Data.Account.accountname[pos][4].replace(",", ""),
											amountdup);
								}
								
								if (str != null) {
									showAlert(str);
									return;
								}
								} else {
									// In multi mode, the four aligned arrays go to
									// validateMulPayments as a whole. A non-null message stops the
									// handler, as in the single case.
									for (int k = 0; k < AccnoList.length; k++) {
										System.out.println("membersp : "
												+ AccnoList[k] + " -- status : "
												+ accStatus[k] + " -- aBal : "
												+ AccbalList[k] + " -- eBal : "
												+ AccbalAccList[k]);
									}
									String str = null;	
										str = payValidator.validateMulPayments(
												AccnoList, accStatus, AccbalList,
												AccbalAccList);
										if (str != null) {
											showAlert(str);
											return;
										}
								}
								// Brings mamt up to date from the edited amounts so the total
								// checked next includes the latest edits.
								getChangeBalance();

								final String acctosend = mamt.getText()
										.toString().replace(",", "");
								selectedacc = true;
								double greater1 = Double
										.parseDouble(acctosend);
								// MaxECheckPayment is "0" when the profile had no ceiling, so any
								// positive total, such as 5.00, takes the exceeded branch.
								double greater2 = Double
										.parseDouble(MaxECheckPayment);
								if (greater1 > greater2) {
									alertbox = new AlertDialog.Builder(
											getActivity());
									alertbox
											.setMessage("The maximum E-Check payment amount of $"
													+ MaxECheckPayment
													+ " has been exceeded.\nPlease change the individual payment amounts to smaller values.");
									alertbox.setCancelable(false);
									chargealert();
									mamt.requestFocus();
								} else if (greater1 <= 0.0) {
									alertbox = new AlertDialog.Builder(
											getActivity());
									alertbox
											.setMessage("Total Amount should be greater than $0.00.");
									alertbox.setCancelable(false);
									chargealert();

									mamt.requestFocus();

								} else {
									// Both XML strings are rebuilt from the edited amounts.
									// mainthread is already false here, so this taskProfiles run
									// fetches the fee for the new amounts.
									gnrtAcctsToPay(acctosend);
									new taskProfiles().execute((long) 0);
									myDialog.dismiss();
								}

								fname.requestFocus();

							}

							// Shows the alertbox prepared by the caller with an OK button that
							// does nothing, leaving the popup open for corrections.
							private void chargealert() {
								alertbox
										.setNeutralButton(
												"OK",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface arg0, int arg1) {
													}
												});

								
								alertbox.show();
							}

						});
						myDialog.show();
					} catch (Exception e) {

					}
				}

			});

			// Reads every field, builds the combined values and runs the checks in a fixed order.
			// The first failing check shows its message and usually moves focus to its field. If
			// all pass, the masked account number is checked against the profile, and the
			// confirmation dialogs follow.
			process.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						alertbox = new AlertDialog.Builder(getActivity());
						alertbox.setCancelable(false);
						fName = fname.getText().toString().trim();
						conf1 = confee.getText().toString().replace(",", "");
						payamt = payamount.getText().toString().replace(",", "");
						lName = lname.getText().toString().trim();
						mName = mname.getText().toString().trim();
						Dob = dob.getText().toString().trim();
						Email = email.getText().toString().trim();
						Tel1 = tel1.getText().toString().trim();
						Tel2 = tel2.getText().toString().trim();
						Tel3 = tel3.getText().toString().trim();
						cName = cname.getText().toString().trim();
						dLic = dlic.getText().toString().trim();
						Ssn1 = ssn1.getText().toString().trim();
						Ssn2 = ssn2.getText().toString().trim();
						Ssn3 = ssn3.getText().toString().trim();
						Address = address.getText().toString().trim();
						City = city.getText().toString().trim();
						Zip1 = zip1.getText().toString().trim();
						Zip2 = zip2.getText().toString().trim();
						bankRno = bankrno.getText().toString().trim();
						bankAccno = bankaccno.getText().toString().trim();
						// While the account field still shows asterisks, the saved full number
						// from the profile is sent instead, and reenterAccountNo records that this
						// happened.
						chgFlag = false;
						bankAccnoTmp = bankAccno;
						if (bankAccno.contains("*")) {
							bankAccno = caccno;
							reenterAccountNo = true;
						} else {
							reenterAccountNo = false;
						}
						// When the identity fields are hidden, their values are blanked so the
						// request carries empty elements.
						if (Data.Account.AppSettings[0][10].contains("0")) {
							Dob = "";
							dLic = "";
							dlicstate = "";
							SSN = new StringBuffer();
							SSN.append("");
						}

						// Turns the chosen display name into its code by the shared index, so
						// "Canada" at index 2 becomes "CN". On a second click countryCode already
						// holds "CN", no name matches, and the value is kept.
						for (int j = 0; j < countryNames.length; j++) {
							if (countryNames[j].equals(countryCode)) {
								countryCode = countryCodes[j];
								break;
							}
						}
						// telephone keeps the dashes for the request, while telephone1 holds
						// digits only for the emptiness check and the profile comparison; parts
						// "555", "123" and "4567" give "5551234567".
						telephone = new StringBuffer();
						telephone.append(Tel1);
						telephone.append("-");
						telephone.append(Tel2);
						telephone.append("-");
						telephone.append(Tel3);
						telephone1 = telephone.toString();
						telephone1 = telephone1.replace("-", "");
						String ssn;
						// Masked parts are replaced by the saved ones. Fields "***", "**" and
						// "6789" with css1 "123" and css2 "45" give "123456789".
						SSN = new StringBuffer();
						if (Ssn1.equals("***")) {
							SSN.append(css1);
						} else {
							SSN.append(Ssn1);
							ssn = Ssn1;
						}
						if (Ssn2.equals("**")) {
							SSN.append(css2);
						} else {
							SSN.append(Ssn2);
							ssn = Ssn2;
						}
						SSN.append(Ssn3);
						
						// ssn ends as the saved last part css3, which is the reference for the
						// checks below.
						ssn = css3;
						SSN1 = SSN.toString();

						boolean checkShowSSN = false;
						// Flags a partial SSN edit: the last part changed while a mask remains, or
						// the last part is kept but only one of the first two parts is still
						// masked. For a new entry with no profile, css3 is null and no field holds
						// an asterisk, so nothing is flagged.
						if (showDDDS) {

							if (Ssn1.contains("*") || Ssn2.contains("*") || !Ssn3.equals(ssn)) {

								if (!Ssn3.equals(ssn) && (Ssn1.contains("*") || Ssn2.contains("*"))) {
									checkShowSSN = true;
								} else if (!Ssn3.equals(ssn) && Ssn1.contains("*")) {
									checkShowSSN = true;
								} else if (!Ssn3.equals(ssn) && Ssn2.contains("*")) {
									checkShowSSN = true;
								} else {
									if (!Ssn1.equals("***") || !Ssn2.equals("**")) {
										if (Ssn3.equals(ssn)) {
											checkShowSSN = true;
										}
									}
								}

							}

						}

						// The dash is added only after a non-empty first part, so "12345" and
						// "6789" give "12345-6789", while an empty first part gives just the
						// extension.
						zipAll = new StringBuffer();
						zipAll.append(Zip1);
						if (Zip1.length() > 0) {
							zipAll.append("-");
						}
						zipAll.append(Zip2);
						shareamt = Data.Account.accountname[pos][6];
						shareamt = shareamt.trim();
						rbutton = null;
						checkedacc = new StringBuffer();
						// payaccount and paystatus end as the single row, or as the last selected
						// account with a positive amount. payeditammount is then replaced by the
						// amount field in both cases, and that is the value the confirmation
						// shows.
						if (single) {
							noOfaccounts = 1;
							payaccount = Data.Account.accountname[pos][0];
							paystatus = Data.Account.accountname[pos][2];
							payeditammount = amountText.getText().toString()
									.replace(",", "");
						} else {
							for (int i = 0; i < arrayLength; i++) {
								if (Double.parseDouble(AccbalAccList[i]
										.replace(",", "")) > 0) {
									noOfaccounts++;
									payaccount = AccnoList[i];
									paystatus = AccstatusList[i];
									payeditammount = AccbalAccList[i];
								}
							}
						}
						
						
						
						payeditammount = amountText.getText().toString().replace(",", "");
						// rbutton stays null when neither type is chosen; that case is handled
						// only after all the other checks pass.
						if (checking.isChecked()) {
							rbutton = "C";
						} else if (savings.isChecked()) {
							rbutton = "S";
						}
						if (create.isChecked()) {
							rbutton1 = true;
						} else if (donotcreate.isChecked()) {
							rbutton1 = false;
						}

						int year, month, day, cyear, cmon, cday;
						long diffYears = 0;
						// The birth date is split as MM/DD/YYYY. Both calendars get a month one
						// past Calendar's zero-based field: the birth month straight from the
						// text, and today's as month + 1. The shift is the same on both sides, so
						// comparing them works. A birth month later in the year than the current
						// one takes one year off, so 20 calendar years gives an age of 19.
						if (Dob != null){
							if (Dob.trim().length() > 0) {
								
								if (UtilMethods.dateValidator(Dob)) {
									invalidDate = false;
									Calendar cal = new GregorianCalendar();
									month = cal.get(Calendar.MONTH);
									year = cal.get(Calendar.YEAR);
									day = cal.get(Calendar.DAY_OF_MONTH);
									String[] cal1 = Dob.split("/");
									cmon = Integer.parseInt(cal1[0]);
									cday = Integer.parseInt(cal1[1]);
									cyear = Integer.parseInt(cal1[2]);
									calendar1.set(cyear, cmon, cday);
									calendar2.set(year, month + 1, day);
									if (calendar1.after(calendar2)) {
										diffYears = 0;
									} else {
										int diff = calendar2.get(Calendar.YEAR)
												- calendar1.get(Calendar.YEAR);
										int month2 = calendar2.get(Calendar.MONTH);
										int month1 = calendar1.get(Calendar.MONTH);
										if (month1 > month2) {
											diff--;
										} else if (month2 == month1) {
											int day2 = calendar2
													.get(Calendar.DAY_OF_MONTH);
											int day1 = calendar1
													.get(Calendar.DAY_OF_MONTH);
											if (day1 > day2) {
												diff--;
											}
										}
										diffYears = diff;
									}
								} else {
									invalidDate = true;
								}
							}
						}
						
						String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";

						Pattern pattern = Pattern.compile(expression,
								Pattern.CASE_INSENSITIVE);
						Matcher matcher = pattern.matcher(Email);
						boolean validEmail = matcher.matches();
						boolean valsChngd = false;

						String amountGreater = amountText.getText().toString().replace(",", "");
						String amountTotalGreater = payamount.getText().toString().replace(",", "");

						// An empty amount or total field makes parseDouble throw; the outer catch
						// swallows it and no message appears.
						double greater = Double
								.parseDouble(amountGreater);
						double greater1 = Double
								.parseDouble(amountTotalGreater);
						double greater2 = Double
								.parseDouble(MaxECheckPayment);
						
						UtilMethods util = new UtilMethods();
						
						// The checks run in this order and stop at the first failure, so a user
						// fixes one field per click.
						if (greater <= 0.0 ) {
							alertbox.setMessage("Amount should be greater than $0.00.");
							valsChngd = true;
							chargealert();
							amountText.requestFocus();
							
						} else if (greater1 > greater2) {
							alertbox
							.setMessage("The maximum e-check payment amount of $99,999.99 has been exceeded.\nPlease change the individual payment amounts to smaller values.");
							valsChngd = true;
							chargealert();
							amountText.requestFocus();
							} else if (fName.trim().length() <= 0
								|| fName == null) {
							alertbox.setMessage("First Name: The required field is empty.");
							valsChngd = true;
							chargealert();
							fname.requestFocus();
						} else if (lName.trim().length() <= 0
								|| lName == null) {
							alertbox.setMessage("Last Name: The required field is empty.");
							valsChngd = true;
							chargealert();
							lname.requestFocus();
						} else if ((Dob.trim().length() <= 0 || Dob == null)
								&& showDDDS) {
							alertbox.setMessage("Date of Birth: The required field is empty.");
							valsChngd = true;
							chargealert();
							dob.requestFocus();
						} else if (invalidDate && showDDDS) {
							alertbox.setMessage("Date of Birth: Invalid date format.");
							valsChngd = true;
							chargealert();
							dob.requestFocus();
						} else if (diffYears < 16 && showDDDS) {
							alertbox.setMessage("DOB: The customer must be at least 16 years of age.");
							valsChngd = true;
							chargealert();
							dob.requestFocus();
						} else if (telephone1.trim().length() <= 0) {
							alertbox.setMessage("Telephone: The required field is empty.");
							valsChngd = true;
							chargealert();
							tel1.requestFocus();
						} else if (telephone1.replace("-", "").length() > 0 && !util.validateNo(Tel1, Tel2, Tel3)) {
							alertbox.setMessage("Telephone: Invalid Telephone Number.");
							valsChngd = true;
							chargealert();
							tel1.requestFocus();
						} else if (Email.trim().length() > 0 && !validEmail) {
							alertbox.setMessage("E-Mail: Invalid E-mail format.");
							valsChngd = true;
							chargealert();
							email.requestFocus();
						} else if (dLic.length() <= 0 && showDDDS) {
							alertbox.setMessage("Driver's License Number: The required field is empty.");
							valsChngd = true;
							chargealert();
							dlic.requestFocus();
						} else if (dlicstate == " " && showDDDS) {
							alertbox.setMessage("Driver's License State: The required field is empty.");
							valsChngd = true;
							chargealert();
						} else if (SSN1.length() > 0 && SSN1.length() < 9 && showDDDS) {
							alertbox.setMessage("SSN: Invalid SSN format -a nine digit number is required.");
							valsChngd = true;
							chargealert();
							ssn1.requestFocus();
						} else if (checkShowSSN && showDDDS) {
							alertbox.setMessage("SSN: Re-enter complete SSN.");
							valsChngd = true;
							chargealert();
							ssn1.requestFocus();
						} else if (Address.length() <= 0) {
							alertbox.setMessage("Address: The required field is empty.");
							valsChngd = true;
							chargealert();
							address.requestFocus();
						} else if (City.length() <= 0) {
							alertbox.setMessage("City: The required field is empty.");
							valsChngd = true;
							chargealert();
							city.requestFocus();
						} else if (state == " ") {
							alertbox.setMessage("State: The required field is empty.");
							valsChngd = true;
							chargealert();
						} else if (Zip1.length() <= 0) {
							alertbox.setMessage("Zip: The required field is empty.");
							valsChngd = true;
							chargealert();
							zip1.requestFocus();
						} else if ((Zip1.length() > 0 && Zip1.length() < 5)
								|| (Zip2.length() > 0 && Zip2.length() < 4)) {
							alertbox.setMessage("Zip: Invalid Zip format.");
							valsChngd = true;
							chargealert();
							zip1.requestFocus();
						} else if (zipAll.length() <= 0) {
							alertbox.setMessage("Zip: The required field is empty.");
							valsChngd = true;
							chargealert();
							zip1.requestFocus();
						} else if (countryCode == " ") {
							alertbox.setMessage("Country Code: The required field is empty.");
							valsChngd = true;
							chargealert();
						} else if (bankRno.length() <= 0) {
							alertbox.setMessage("Routing Number: The required field is empty.");
							valsChngd = true;
							chargealert();
							bankrno.requestFocus();
						} else if (bankAccno.length() <= 0) {
							alertbox.setMessage("Account Number: The required field is empty.");
							valsChngd = true;
							chargealert();
							bankaccno.requestFocus();
						} else {
							// Runs only when every check above passed and the account field is
							// still masked. Any profile value that is non-blank and differs from
							// what was entered asks for the full account number. For example, a
							// saved city "X" against an entered "Y" triggers the message. The
							// second branch skips the birth date and licence fields, which are
							// hidden under that setting.
							if (bankaccno.getText().toString().contains("*")) {
								if (!Data.Account.AppSettings[0][10].contains("0")) {
									if ((bfname.trim() != null && !bfname.trim().equals(""))
											&& !bfname.equals(fName)) {
										chgFlag = true;
									} else if ((blname.trim() != null && !blname
											.trim().equals(""))
											&& !blname.equals(lName)) {
										chgFlag = true;
									} else if ((bdob.trim() != null && !bdob.trim()
											.equals(""))
											&& !bdob.equals(Dob)) {
										chgFlag = true;
									} else if ((btel.trim() != null && !btel.trim()
											.equals(""))
											&& !btel.equals(telephone1)) {
										chgFlag = true;
									} else if ((bdlic.trim() != null && !bdlic
											.trim().equals(""))
											&& !bdlic.equals(dLic)) {
										chgFlag = true;
									} else if ((bdlicst.trim() != null && !bdlicst
											.trim().equals(""))
											&& !bdlicst.equals(dlicstate)) {
										chgFlag = true;
									} else if ((baddr.trim() != null && !baddr
											.trim().equals(""))
											&& !baddr.equals(Address)) {
										chgFlag = true;
									} else if ((bcity.trim() != null && !bcity
											.trim().equals(""))
											&& !bcity.equals(City)) {
										chgFlag = true;
									} else if ((bstate.trim() != null && !bstate
											.trim().equals(""))
											&& !bstate.equals(state)) {
										chgFlag = true;
									} else if ((bzip.trim() != null && !bzip.trim()
											.equals(""))
											&& !bzip.equals(zipAll
													.toString().replace("-",
															""))) {
										chgFlag = true;
									} else if ((bctry.trim() != null && !bctry
											.trim().equals(""))
											&& !bctry.equals(countryCode)) {
										chgFlag = true;
									} else if ((brno.trim() != null && !brno.trim()
											.equals(""))
											&& !brno.equals(bankRno)) {
										chgFlag = true;
									} else if ((bacctype.trim() != null && !bacctype
											.trim().equals(""))
											&& !bacctype.equals(rbutton)) {
										chgFlag = true;
									} else if ((bankAccnoTmp.trim() != null && !bankAccnoTmp
											.trim().equals(""))
											&& !bankAccnoTmp.equals(tempBnkActNo)) {
										chgFlag = true;
									}

									if (chgFlag) {
										chgFlag = true;
										alertbox.setMessage("Account Number: Please enter full Account Number.");
										chargealert();
										valsChngd = true;
										bankaccno.requestFocus();
									}
								} else {
									if ((bfname.trim() != null && !bfname.trim()
											.equals(""))
											&& !bfname.equals(fName)) {
										chgFlag = true;
									} else if ((blname.trim() != null && !blname
											.trim().equals(""))
											&& !blname.equals(lName)) {
										chgFlag = true;
									} else if ((btel.trim() != null && !btel.trim()
											.equals(""))
											&& !btel.equals(telephone1)) {
										chgFlag = true;
									} else if ((baddr.trim() != null && !baddr
											.trim().equals(""))
											&& !baddr.equals(Address)) {
										chgFlag = true;
									} else if ((bcity.trim() != null && !bcity
											.trim().equals(""))
											&& !bcity.equals(City)) {
										chgFlag = true;
									} else if ((bstate.trim() != null && !bstate
											.trim().equals(""))
											&& !bstate.equals(state)) {
										chgFlag = true;
									} else if ((bzip.trim() != null && !bzip.trim()
											.equals(""))
											&& !bzip.equals(zipAll
													.toString().replace("-",
															""))) {
										chgFlag = true;
									} else if ((bctry.trim() != null && !bctry
											.trim().equals(""))
											&& !bctry.equals(countryCode)) {
										chgFlag = true;
									} else if ((brno.trim() != null && !brno.trim()
											.equals(""))
											&& !brno.equals(bankRno)) {
										chgFlag = true;
									} else if ((bacctype.trim() != null && !bacctype
											.trim().equals(""))
											&& !bacctype.equals(rbutton)) {
										chgFlag = true;
									} else if ((bankAccnoTmp.trim() != null && !bankAccnoTmp
											.trim().equals(""))
											&& !bankAccnoTmp.equals(tempBnkActNo)) {
										chgFlag = true;
									}

									if (chgFlag) {
										chgFlag = true;
										alertbox.setMessage("Account Number: Please enter full Account Number.");
										chargealert();
										valsChngd = true;
										bankaccno.requestFocus();
									}
								}
							}
						}

						// valsChngd is true when any message was shown above; only an error-free
						// form reaches the account-type check and the confirmation.
						if (!valsChngd) {
							if (rbutton == null) {
								alertbox.setMessage("Account Type: Select Account Type.");
								chargealert();
							} else {
								// If the account XML was never built, it is built now and a fee
								// request is started; that request runs on its own while the
								// confirmation below uses the fee values already in the form.
								if (xmlslectedECPay == null){
									String acctosend = amountText.getText().toString().replace(",", "");
									selectedacc = true;

									gnrtAcctsToPay(acctosend);
									new taskProfiles().execute((long) 0);
									
								}
								// In the single-account case both results of the balance check
								// lead to the same confirmation.
								if (single) {
									String checkpaynowb = "$"
											+ Data.Account.accountname[pos][4].replace(",","");
									if (Float.parseFloat(checkpaynowb
											.replace("$", "").replace(",", "")) <= 0) {
										chargealert2();
									} else {
										chargealert2();
									}
								} else {
									// When any selected account has a balance of zero or less, the
									// user is asked to confirm before the payment confirmation
									// opens.
									boolean check = false;
									for (int i = 0; i < arrayLength; i++) {
										String checkpaynowb = "$"
												+ AccbalList[i].replace(",", "");
										if (Float.parseFloat(checkpaynowb
												.replace("$", "").replace(",",
														"")) <= 0) {
											check = true;
											break;
										}

									}
									if (check) {
										CheckStatusToContinue();
									} else {
										
										chargealert2();
									}

								}
								
								}
							 
						}
					} catch (Exception e1) {

					}
				}

				// Appends acclen spaces to b, so ("ab", 3) returns "ab   " and an acclen of 0
				// returns b unchanged.
				private String getSpace(String b, int acclen) {
					for (; acclen != 0; acclen--) {
						b = b + " ";
					}
					return b;
				}

				private void chargealert() {
					alertbox.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
								}
							});
					alertbox.show();
				}

				// Yes opens a second dialog listing payment amount, fee and total, and Accept
				// there starts taskMakeECPayment. The chargealert2 declared inside this listener
				// is a separate method from the fragment's chargealert2.
				private void chargealert1() {
					alertbox.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									alertbox1 = new AlertDialog.Builder(
											getActivity());
									alertbox1
											.setTitle("Payment Confirmation");
									alertbox1
											.setMessage("Payment Amount: $"
													+ payeditammount
													+ "\nConvenience Fee: $"
													+ conf1
													+ "\n Total Payment: $"
													+ payamt);
									chargealert2();
								}

								private void chargealert2() {
									alertbox1.setPositiveButton("Accept",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
													new taskMakeECPayment()
															.execute((long) 0);

												}
											});
									alertbox1.setNegativeButton("Decline",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int whichButton) {
												}
											});

									
									alertbox1.show();
								}
							});
					alertbox.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});

					alertbox.show();
				}

			});

		} catch (Exception e) {
		}

		// Seeds the original amount per account number. When column 17 parses to 1 and column 15
		// is non-blank, column 15 is used; otherwise column 4 is. A value containing "-" is stored
		// as "0.00", so "-12.00" becomes "0.00". A non-numeric column 17 throws inside the
		// condition, and the outer catch then ends the loop at that row.
		try {
			listOfPaymentsOrginl = new HashMap<String, String>();
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.accountname[i][17] != null
						&& Integer.parseInt(Data.Account.accountname[i][17]) == 1
						&& Data.Account.accountname[i][15] != null
						&& !Data.Account.accountname[i][15].trim().equals("")) {
					try {
						if (Data.Account.accountname[i][15].contains("-")) {
							listOfPaymentsOrginl.put(
									Data.Account.accountname[i][0], "0.00");
						} else {
							listOfPaymentsOrginl.put(
									Data.Account.accountname[i][0],
									Data.Account.accountname[i][15]);
						}
					} catch (Exception e1) {
						if (Data.Account.accountname[i][4].contains("-")) {
							listOfPaymentsOrginl.put(
									Data.Account.accountname[i][0], "0.00");
						} else {
							listOfPaymentsOrginl.put(
									Data.Account.accountname[i][0],
									Data.Account.accountname[i][4]);
						}
					}

				} else {

					if (Data.Account.accountname[i][4].contains("-")) {
						listOfPaymentsOrginl.put(
								Data.Account.accountname[i][0], "0.00");
					} else {
						listOfPaymentsOrginl.put(
								Data.Account.accountname[i][0],
								Data.Account.accountname[i][4]);
					}
				}
			}
		} catch (Exception ae) {
		}

		return layout_view ;
	}

	
	/**
	 * The OK button dismisses the dialog through the alertDialog field, which this method sets
	 * just before showing it.
	 */
	public void showAlert(String alert) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
		alertbox.setMessage(alert);
		alertbox.setCancelable(false);
		alertbox.setNeutralButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						alertDialog.dismiss();
					}
				});
		alertDialog = alertbox.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Called by onPostExecute after the profile is parsed. It cleans the incoming amount, copies
	 * each selected account into the aligned arrays, chooses single or multi mode, and calls
	 * getConvFee. The amount falls back to column 4 of row pos when no Amount argument was passed.
	 */
	private void getAmount() {

		multiple.setVisibility(View.VISIBLE);
		amountText.setEnabled(false);
		try {
			if (amount != null) {
				if (amount.contains("$")) {
					amount = amount.replace("$", "");
				}
				if (amount.contains(",")) {
					amount = amount.replace(",", "");
				}
			} else {
				amount = Data.Account.accountname[pos][4].replace(",", "");
			}

			// The arrays are sized to every account, but the loop fills only the selected rows,
			// packed from index 0.
			accStatus = new String[Data.Account.accountname.length];
			AccnoList = new String[Data.Account.accountname.length];
			AccbalList = new String[Data.Account.accountname.length];
			AccbalAccList = new String[Data.Account.accountname.length];
			AccdateList = new String[Data.Account.accountname.length];
			AccstatusList = new String[Data.Account.accountname.length];
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.arrayBoolean[i]) {
					accStatus[arrayLength] = Data.Account.accountname[i][13];
					AccnoList[arrayLength] = Data.Account.accountname[i][0];
					AccstatusList[arrayLength] = Data.Account.accountname[i][2];
					AccdateList[arrayLength] = Data.Account.accountname[i][3];
					AccbalList[arrayLength] = Data.Account.accountname[i][4]
							.replace(",", "");
					AccbalAccList[arrayLength] = Data.Account.accountname[i][4]
							.replace(",", "");

					// For an account whose status column contains "PPM", the payment amount comes
					// from column 15, or "0.00" when that column is blank. Other accounts use
					// their balance. For example, a non-PPM balance "1,200.50" becomes "1200.50",
					// and a PPM row with blank column 15 becomes "0.00".
					if (Data.Account.accountname[i][2].contains("PPM")) {

						if (Data.Account.accountname[i][15] != null
								&& !Data.Account.accountname[i][15].trim()
										.equals("")) {
							try {
								AccbalAccList[arrayLength] = Data.Account.accountname[i][15]
										.trim().replace(",", "");
							} catch (Exception e) {
								AccbalAccList[arrayLength] = "0.00";
							}
						} else {
							AccbalAccList[arrayLength] = "0.00";
						}
					} else {
						AccbalAccList[arrayLength] = Data.Account.accountname[i][4]
								.replace(",", "");
					}
					// A negative amount is sent as zero, so it adds nothing to AccTotal and is
					// left out of the fee and payment XML.
					if (AccbalAccList[arrayLength].contains("-")) {
						AccbalAccList[arrayLength] = "0.00";
					}
					AccTotal = AccTotal
							+ Double.parseDouble(AccbalAccList[arrayLength]);
					// Keeps the last selected row so the single-account branch below can show its
					// account number.
					accountToDis = i;
					arrayLength++;

				}
			}
			confee.setEnabled(false);
			payamount.setEnabled(false);
			dob.setEnabled(false);
		
			// No Account argument means single mode on row pos. One selected row means single mode
			// on that row, and several mean multi mode. With none selected, only the label is
			// shown, single stays false and no fee is requested.
			if (account == null) {
				accountType.setText("Selected Account");
				account = Data.Account.accountname[pos][0];
				single = true;
				getConvFee();
				accountText.setText(account);
			} else if (arrayLength == 1) {
				accountType.setText("Selected Account");
				accountText.setVisibility(View.VISIBLE);
				single = true;
				getConvFee();
				account = Data.Account.accountname[accountToDis][0];
				accountText.setText(account);
			} else if (arrayLength > 1) {
				accountType.setText("Selected Accounts");
				single = false;
				accountText.setVisibility(View.VISIBLE);
				multiple.setVisibility(View.VISIBLE); 
				amountText.setEnabled(false);
				getConvFee();
				accountText.setText("Multiple Accounts");
			} else {
				accountText.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			
		}
	}
	/**
	 * Builds the fee request for the current selection, then either starts taskProfiles in fee
	 * mode or, when nothing positive is being paid, fills zero fees and hides the fee rows at
	 * once. For example, two accounts with amounts "50.00" and "0.00" give one accountdetails
	 * element. If every amount is zero, callConvFee ends false.
	 */
	private void getConvFee() {
		callConvFee = true;
		String xmlString=null;
		
		StringBuffer xmlBuffer = new StringBuffer();
		// For a PPM row, the fee is asked on column 15 when it is positive. A non-PPM row uses the
		// cleaned amount, and every other case skips the fee call.
		if (single & !Data.Account.cilckSingle) {
			int checkedIndex = UtilMethods.getCheckedIndex();
			if (Data.Account.accountname[checkedIndex][2].contains("PPM") && Data.Account.accountname[checkedIndex][15] != null && !Data.Account.accountname[checkedIndex][15].trim().equals("")) {
				if (Double.parseDouble(Data.Account.accountname[checkedIndex][15].replace(",", "")) > 0) {
					xmlString = "<data><type>EC</type><accounts><accountdetails><account>" + account + "</account><amount>" + Data.Account.accountname[checkedIndex][15].replace(",", "") +"</amount></accountdetails></accounts></data>";
			} else {
				callConvFee = false;
			}
		} else if(!Data.Account.accountname[checkedIndex][2].contains("PPM")){
			
			if (Double.parseDouble(amount) > 0) {
				
				xmlString = "<data><type>EC</type><accounts><accountdetails><account>" + account + "</account><amount>" + amount + "</amount></accountdetails></accounts></data>";
			} else {
				callConvFee = false;
			}
		} else {
			callConvFee = false;
		}
	}
		
		else if (single) {
			
			// Same rules on the row at Data.Account.position. A PPM row with a blank column 15
			// skips the call.
			if (Data.Account.accountname[Data.Account.position][2].contains("PPM") && Data.Account.accountname[Data.Account.position][15] != null	&& !Data.Account.accountname[Data.Account.position][15].trim().equals("")) {
				if (Double.parseDouble(Data.Account.accountname[Data.Account.position][15].replace(",", "")) > 0) {
					xmlString = "<data><type>EC</type><accounts><accountdetails><account>" + account + "</account><amount>" + Data.Account.accountname[Data.Account.position][15].replace(",", "") + "</amount></accountdetails></accounts></data>";
			} else {
				callConvFee = false;
			}
		} else if(Data.Account.accountname[Data.Account.position][2].contains("PPM")){
			callConvFee = false;
			
		} else {
			if (Double.parseDouble(amount) > 0) {
				xmlString = "<data><type>EC</type><accounts><accountdetails><account>" + account + "</account><amount>" + amount + "</amount></accountdetails></accounts></data>";
		} else {
			callConvFee = false;
		}
	}
	}
		else {
			
			// count counts the accounts left out of the request; when it equals arrayLength,
			// nothing positive is being paid and the call is skipped.
			int count = 0;
			xmlBuffer.append("<data><type>EC</type><accounts>");
			for (int i = 0; i < arrayLength; i++) {
				if (Double.parseDouble(AccbalAccList[i].replace(",", "")) > 0) {
					xmlBuffer.append("<accountdetails><account>" + AccnoList[i] + "</account><amount>" + AccbalAccList[i] + "</amount></accountdetails>");
				}else{
					count++;
				}
			}
			xmlBuffer.append("</accounts></data>");
			if(count == arrayLength){
				callConvFee = false;
			}
			xmlString = xmlBuffer.toString();
		}
		// A fee request runs with mainthread cleared so taskProfiles takes its fee branch.
		// Otherwise zero values are written at once, and the amount and fee rows are hidden with
		// the details layout moved under the alternate back button.
		if(callConvFee){
			selectedxmlString = xmlString;
			selectedacc = true;
			mainthread = false;
			new taskProfiles().execute((long) 0);
		}else{
			mainthread = false;
			selectedxmlString = null;
			selectedacc = false;
			payValues = new String[3];
			payValues[0] = "0.00";
			payValues[1] = "0.00";
			payValues[2] = "0.00";
			getSelectedConvFee();
			try{
				if (payValues != null) {
					if (Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
						convFeeText.setVisibility(View.GONE);
						dollarConv.setVisibility(View.GONE);
						confee.setVisibility(View.GONE);
						amountLabel.setVisibility(View.GONE);
						amountText.setVisibility(View.GONE);
						dollarAmount.setVisibility(View.GONE);
						backbutton.setVisibility(View.GONE);
						backbuttonconv0.setVisibility(View.VISIBLE);
						RelativeLayout ECDetails = (RelativeLayout) getView().findViewById(R.id.ECDetLayot);
						RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
						layotPrms.addRule(RelativeLayout.BELOW, R.id.backbuttonconv);
						ECDetails.setLayoutParams(layotPrms);
					} 
				}
			}catch(Exception as){
				
			}
			
		}
		
		// amountdup is reset to the cleaned amount so the popup starts from it.
		amountdup = amount;	
		
	}

	/**
	 * Parses the profile XML in Data.Account.ECheckProfile. MaxECheckPayment is read first. When a
	 * profile exists, its first row fills the form and the comparison baseline. The fee tiers are
	 * read in every case except a parse failure, which returns at once. Leaving the labelled
	 * profile block skips only the form filling.
	 */
	private void getECheckProfile() {
		String[] feeTierTags;
		String feesList;
		Document doc;
		profile: {
			try {
				String[] profileTags  = {"Name","lastName","middleName","Suffix","Phone","Email","Address1","City","State","Zip","CountryCode","TransitNumber","BankAcctNumber","BirthDate","AccountType","DriverLicenceState","ProfileSSN","DriverLicenceNumber","companyName"};
				
				String listItems = "data";
				feeTierTags = new String[] {"MinPaymentAmount","MaxPaymentAmount","Fee"};		
				feesList = "ConvFeeTier";
				String MaxPayment = "MaxECheckPayment";
				
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(Data.Account.ECheckProfile));
				doc = db.parse(is);
				doc.getDocumentElement().normalize();
				
				try {
					NodeList nodeLst = doc.getElementsByTagName("AdditionalSettings");
					Node fstNode = nodeLst.item(0);
					Element fstElmnt = (Element) fstNode;
					NodeList lstNmElmntLst1 = fstElmnt
							.getElementsByTagName(MaxPayment);
					Element lstNmElmnt1 = (Element) lstNmElmntLst1.item(0);
					NodeList lstNm1 = lstNmElmnt1.getChildNodes();
					MaxECheckPayment = lstNm1.item(0).getNodeValue();
				} catch (Exception k) {
					MaxECheckPayment = "0";
				}

				// No saved profile leaves the form empty but still reads the fee tiers below.
				if (Data.Account.ECheckProfile.contains("<ProfileExists>0</ProfileExists>")) {
					break profile;
				}
				
				// A saved profile puts a masked account number in the form, which the user must
				// either keep or enter again in full.
				reenterAccountNo = true;
				
				// Get all the profile entries from the xml root
				NodeList nodeLst = doc.getElementsByTagName(listItems);
				buttonlength = nodeLst.getLength();
				// One row per <data> element, with columns in the order of profileTags. A missing tag
				// leaves its cell null; an empty tag gives "".
				ECheckProfileData = new String[buttonlength][profileTags.length];

				for (int s = 0; s < nodeLst.getLength(); s++) {
					Node fstNode = nodeLst.item(s);
					
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						
						Element fstElmnt = (Element) fstNode;
						
						for (int i=0; i<profileTags.length; i++) {
						
							try {
								NodeList lstNmElmntLst = fstElmnt.getElementsByTagName(profileTags[i]);
								Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
								NodeList lstNm = lstNmElmnt.getChildNodes();
								int len = lstNm.getLength();
								if(len>0){
								ECheckProfileData[s][i] =  lstNm.item(0).getNodeValue();
								}
								else{
									ECheckProfileData[s][i] = "";
								}
							} catch (Exception k) {
							}
						}
					}
				}
			} catch (Exception e) {
				return;
			}
			
			// The views are looked up again from getView; if that fails, the form filling is
			// skipped but the fee tiers are still read.
			try {
				fname = (EditText) getView().findViewById(R.id.firstname1);
				lname = (EditText) getView().findViewById(R.id.lastname1);
				mname = (EditText) getView().findViewById(
						R.id.middlename1);
				dob = (EditText) getView().findViewById(R.id.dob1);
				tel1 = (EditText) getView().findViewById(R.id.telephone1);
				tel2 = (EditText) getView().findViewById(R.id.telephone2);
				tel3 = (EditText) getView().findViewById(R.id.telephone3);
				cname = (EditText) getView().findViewById(
						R.id.comapanyname1);
				dlic = (EditText) getView().findViewById(R.id.driverlic1);
				ssn1 = (EditText) getView().findViewById(R.id.ssn1);
				ssn2 = (EditText) getView().findViewById(R.id.ssn2);
				ssn3 = (EditText) getView().findViewById(R.id.ssn3);
				address = (EditText) getView().findViewById(R.id.address1);
				city = (EditText) getView().findViewById(R.id.city1);
				zip1 = (EditText) getView().findViewById(R.id.zip1);
				zip2 = (EditText) getView().findViewById(R.id.zip2);
				email = (EditText) getView().findViewById(R.id.email1);
				bankrno = (EditText) getView().findViewById(R.id.bankrno1);
				bankaccno = (EditText) getView().findViewById(R.id.bankaccno1);
				checking = (RadioButton) getView().findViewById(R.id.checking);
				savings = (RadioButton) getView().findViewById(R.id.savings);
				create = (RadioButton) getView().findViewById(R.id.create);
				donotcreate = (RadioButton) getView().findViewById( R.id.donotcreate);
				dob.setEnabled(false);
			} catch (Exception e) {
				break profile;
			}
			  
			try{
			// With a saved profile, the two choices offer to update it rather than create it.
			create.setText("Update an E-check Profile for my account(s) using the information on this screen.");
			donotcreate.setText("Do not Update an E-check profile, do not retain the information on this screen after this payment is processed.");
			
			fname.setText(ECheckProfileData[0][0].trim());
			bfname = ECheckProfileData[0][0].trim();
			
			lname.setText(ECheckProfileData[0][1].trim());
			blname = ECheckProfileData[0][1].trim();
			mname.setText(ECheckProfileData[0][2].trim());
			dlic.setText(ECheckProfileData[0][17].trim());
			bdlic = ECheckProfileData[0][17].trim();
			cname.setText(ECheckProfileData[0][18].trim());
			// Selects a suffix only on an exact match of text and length; an unknown suffix leaves
			// the spinner at the blank entry.
			String suf =  ECheckProfileData[0][3].trim();
			if(suf.length()>0){
			for(int i=0; i<suffixes.length;i++){
				if(suffixes[i].equals(suf) && suffixes[i].length() == suf.length()){
					suffixSpinner.setSelection(i);
					break;
				}
			 }
			}
			email.setText(ECheckProfileData[0][5].trim());
			address.setText(ECheckProfileData[0][6].trim());
			baddr = ECheckProfileData[0][6].trim();
			city.setText(ECheckProfileData[0][7].trim());
			bcity = ECheckProfileData[0][7].trim();
			String state =  ECheckProfileData[0][8].trim();
			bstate = ECheckProfileData[0][8].trim();
			if(state.length()>0){
			for(int i=0; i<stateCodes.length;i++){
				if(stateCodes[i].equals(state)){
					stateSpinner.setSelection(i);
					break;
				}
			 }
			}
			String state1 =  ECheckProfileData[0][15].trim();
			bdlicst = ECheckProfileData[0][15].trim();
			if(state1.length()>0){
			for(int i=0; i<stateCodes.length;i++){
				if(stateCodes[i].equals(state1)){
					dlicStateSpinner.setSelection(i);
					break;
				}
			 }
			}
			
			// A zip without "-" fills the first field and "0000" as the extension, which is also
			// how the comparison baseline ends.
			if (ECheckProfileData[0][9].contains("-")) {
				String[] zip = ECheckProfileData[0][9].split("-");
				zip1.setText(zip[0]);
				zip2.setText(zip[1]);
				bzip = zip[0]+zip[1];
			} else {
				zip1.setText(ECheckProfileData[0][9].trim());
				zip2.setText("0000");
				bzip = ECheckProfileData[0][9].trim() + "0000";
			}
			String code =  ECheckProfileData[0][10].trim();
			bctry = ECheckProfileData[0][10].trim();
			if(code.length()>0){
			for(int i=0; i<countryCodes.length;i++){
				if(countryCodes[i].equals(code)){
					countrySpinner.setSelection(i);
					break;
				}
			 }
			}
			bankrno.setText(ECheckProfileData[0][11].trim());
			brno = ECheckProfileData[0][11].trim();
			// Shows ten asterisks and up to the last four characters. For example, "123456789"
			// shows "**********6789", a stored "****12" shows "**********12" because only two
			// non-asterisk characters remain, and a short "123" shows "**********123". The shown
			// text also goes to tempBnkActNo, which the process click compares against.
			if(ECheckProfileData[0][12] !=null){
				baccno = ECheckProfileData[0][12].trim();
			if (ECheckProfileData[0][12].length() > 4) {
				caccno = ECheckProfileData[0][12].trim();
				int accnoLength = ECheckProfileData[0][12].trim().length();
				String tempAcc = ECheckProfileData[0][12].trim(); 
				tempAcc = tempAcc.replace("*", "");
				int showLen = 4;
				if(tempAcc.length() < 4){
					
					showLen = tempAcc.length();
				}
				// show only the last digits of the bank account number
				String bankaccno1 = ECheckProfileData[0][12].trim() .substring(accnoLength - showLen, accnoLength);
					bankaccno.setText("**********" + bankaccno1);
					tempBnkActNo = "**********" + bankaccno1; 
			} else {
					bankaccno.setText("**********"
							+ ECheckProfileData[0][12].trim());
					tempBnkActNo = "**********" + ECheckProfileData[0][12].trim(); 
			} 
			caccno = ECheckProfileData[0][12].trim();
			}
			
			// "00/00/0000" is treated as no birth date, so the field and its baseline are left
			// empty.
			if(ECheckProfileData[0][13].trim().equals("00/00/0000")){
				dob.setText("");
				bdob = "";
			}else{
				
			
				dob.setText(ECheckProfileData[0][13].trim());
				bdob = ECheckProfileData[0][13].trim();
			}
			// Split the phone number
			if (ECheckProfileData[0][4].contains("-")&& ECheckProfileData[0][4].length() >= 9) {
				String[] phone = ECheckProfileData[0][4].split("-");
				if(phone[0].equals("000")){
					tel1.setText("");
				}else{
				tel1.setText(phone[0]);
				}
				tel2.setText(phone[1]);
				tel3.setText(phone[2]);
				btel = phone[0]+phone[1]+phone[2]; 
			} else {
				if (ECheckProfileData[0][4] != null && !ECheckProfileData[0][4].trim().equals("") ) {
					btel = ECheckProfileData[0][4];
				}else{
					btel = "000";
				}
			}
			// Split SSN
			if (ECheckProfileData[0][16].contains("-")) {
				try {
					String[] ssn = ECheckProfileData[0][16].split("-");
					ssn1.setText("***");
					ssn2.setText("**");
					ssn3.setText(ssn[2]);
					css1 = ssn[0];
					css2 = ssn[1];
					css3 = ssn[2];
					checkSSN = css1 + css2 + css3;
				} catch (ArrayIndexOutOfBoundsException ex) {
					 ssn1.setText("");
					 ssn2.setText("");
					 ssn3.setText("");
					checkSSN = "";
				}
			} else {
				 ssn1.setText("");
				 ssn2.setText("");
				 ssn3.setText("");
				checkSSN = "";
			}
			// Any value containing "S" selects savings and anything else selects checking.
			// bacctype keeps the raw value for comparison with rbutton.
			if (ECheckProfileData[0][14].contains("S")) {
				savings.setChecked(true);
			} else {
				checking.setChecked(true);
			}
			bacctype = ECheckProfileData[0][14].trim();
			}catch(Exception e){
			}
		}
		// One row per ConvFeeTier, with minimum, maximum and fee in the order of feeTierTags. They are
		// read whether or not a profile exists.
		try {
			// Reads every ConvFeeTier; a missing tag leaves its cell null.
			NodeList nodeLst2 = doc.getElementsByTagName(feesList);
			buttonlength = nodeLst2.getLength();
			Fee = new String[buttonlength][feeTierTags.length];

			for (int s1 = 0; s1 < nodeLst2.getLength(); s1++) {
				Node fstNode1 = nodeLst2.item(s1);
				if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
					Element fstElmnt1 = (Element) fstNode1;
					
					for (int i = 0; i < feeTierTags.length; i++) {
						try{
							NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(feeTierTags[i]);
							Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
							NodeList lstNm = lstNmElmnt.getChildNodes();
							int len = lstNm.getLength();
							if(len>0){
								Fee[s1][i] = lstNm.item(0).getNodeValue();
							}								
						}catch(Exception sd){
							
						}							
					}
				}
			}
		} catch (Exception in) {
		}
	}

	// updates the date we display in the TextView
	private void updateDisplay() {
		// Writes the picked date as zero-padded MM/DD/YYYY; month index 2 and day 5 give "03/05/"
		// followed by the year. calendar1 gets the one-based month, the same rule the process
		// click uses.
		StringBuilder month = new StringBuilder();
		StringBuilder day = new StringBuilder();
		if ((mMonth + 1) <= 9) {
			month.append("0");
			month.append(mMonth + 1);
		} else {
			month.append(mMonth + 1);
		}
		if (mDay <= 9) {
			day.append("0");
			day.append(mDay);
		} else {
			day.append(mDay);
		}

		date.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(month).append("/").append(day)
				.append("/").append(mYear));

		calendar1.set(mYear, (mMonth + 1), mDay);
	}

	/**
	 * Refreshes the popup total. In single mode it is amountdup, shown as "0.00" when it is ".00"
	 * or negative. In multi mode it is the sum of AccbalAccList, so "10.00" and "5.25" show 15.25.
	 * Parse errors are swallowed and the old total stays.
	 */
	public void getChangeBalance() {
		try {
			if (single) {
				if (amountdup.contains(".00") && amountdup.length() == 3) {
					mamt.setText("0.00");
				} else if (amountdup.contains("-")) {
					mamt.setText("0.00");
				} else {
					mamt.setText(formatter.format(Double.parseDouble(amountdup.replace(",", ""))));
				}
			} else {
				double call1 = 0.0;
				for (int i = 0; i < arrayLength; i++) {
					double call = Double.parseDouble(AccbalAccList[i].replace(",", ""));
					formatter.format(call);
					call1 += call;
				}
				String a = Double.toString(call1);
				if (a.contains(".00") && a.length() == 3) {
					mamt.setText("0.00");
				} else if (a.contains("-")) {
					mamt.setText("0.00");
				} else {
					mamt.setText(formatter.format(call1));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the two XML strings from the edited amounts: selectedxmlString for the fee service,
	 * and xmlslectedECPay, the account list of the payment request. In multi mode, only accounts
	 * with a positive amount go in, each with its balance, status and formatted payment amount.
	 */
	void gnrtAcctsToPay(String acctosend) {
		StringBuffer xmlBuffer = new StringBuffer();
		StringBuffer xmlBuffer1 = new StringBuffer();
		if (single) {
			selectedxmlString = "<data><type>EC</type><accounts><accountdetails><account>" + account
					+ "</account><amount>" + formatter.format(Double.parseDouble(acctosend))
					+ "</amount></accountdetails></accounts></data>";
			xmlslectedECPay = "<Accounts><Account><MbrSep>" + account + "</MbrSep><Balance>" + amount
					+ "</Balance><BudgetBal>" + amount + "</BudgetBal><Status>" + Data.Account.accountname[pos][2]
					+ "</Status><PaymentAmt>" + formatter.format(Double.parseDouble(acctosend))
					+ "</PaymentAmt></Account></Accounts>";
		} else {
			xmlBuffer.append("<data><type>EC</type><accounts>");
			xmlBuffer1.append("<Accounts>");
			for (int i = 0; i < arrayLength; i++) {
				if (Double.parseDouble(AccbalAccList[i].replace(",", "")) > 0) {
					xmlBuffer.append("<accountdetails><account>" + AccnoList[i] + "</account><amount>"
							+ formatter.format(Double.parseDouble(AccbalAccList[i].replace(",", "")))
							+ "</amount></accountdetails>");
					xmlBuffer1.append("<Account><MbrSep>" + AccnoList[i] + "</MbrSep><Balance>" + AccbalList[i]
							+ "</Balance><BudgetBal>" + AccbalList[i] + "</BudgetBal><Status>" + AccstatusList[i]
							+ "</Status><PaymentAmt>"
							+ formatter.format(Double.parseDouble(AccbalAccList[i].replace(",", "")))
							+ "</PaymentAmt></Account>");
				}
			}
			xmlBuffer.append("</accounts></data>");
			xmlBuffer1.append("</Accounts>");
			selectedxmlString = xmlBuffer.toString();
			xmlslectedECPay = xmlBuffer1.toString();
		}
	}

	/**
	 * A zero fee gives a plain total confirmation. A positive fee gives the fee disclosure with
	 * payment, fee and total lines. Either positive button starts taskMakeECPayment. payValues
	 * must have been filled by getConvFee or the fee task before this runs.
	 */
	private void chargealert2() {
		final AlertDialog.Builder alertbox = new AlertDialog.Builder(
				getActivity());
		alertbox.setTitle("ECheck Payment");
		alertbox.setCancelable(false);
		if (Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
			alertbox.setMessage("The total amount of this payment is: $"
					+ formatter
							.format(Double.parseDouble(payamt
									.replace(",", "")))
					+ "\nIf this is correct, click OK to proceed with payment processing.");
			alertbox.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							new taskMakeECPayment()
									.execute((long) 0);
						}
					});
			alertbox.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
		} else {
			alertbox.setMessage(getText(R.string.notification)
					+ " charges a convenience fee to use this service to make the payment submitted. This fee is separate from the utility obligation you are paying. The convenience fee is included in the \"Total Payment\" line below."
					+ "\n\nPayment Amount: $"
					+ formatter.format(Double
							.parseDouble(payeditammount.replace(",",
									"")))
					+ "\n Convenience Fee: $"
					+ formatter.format(Double.parseDouble(conf1
							.replace(",", "")))
					+ "\n     Total Payment: $"
					+ formatter.format(Double.parseDouble(payamt
							.replace(",", ""))));

			alertbox.setPositiveButton("Accept",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							new taskMakeECPayment()
									.execute((long) 0);

						}
					});
			alertbox.setNegativeButton("Decline",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});

		}
		alertbox.show();
	}

	/**
	 * Sorts the selected accounts by PPM status, balance sign and whether column 16 is filled,
	 * then picks which alert comes before the confirmation. For example, all PPM with column 16
	 * filled on each goes straight to chargealert2, and all non-PPM with no positive balance asks
	 * through CheckStatusToContinue. A mixed selection that matches none of the three balance
	 * combinations shows nothing.
	 */
	public void PPMMinPayAlert() {
		boolean allPPM = false;
		boolean allMinPyLbl = false;
		boolean noAllMinPayLbl = false;
		boolean allOther = false;
		boolean noAllMinINPPm = false;
		boolean inPPMPostvBal = false;
		boolean inOthrsPostvBal = false;
		boolean inPPMNgtvBal = false;
		boolean inOthrsNgtvBal = false;
		
		try {
			// allPPM ends true only when every selected account has a PPM status, because the loop
			// stops at the first one that does not; with nothing selected it stays false.
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.arrayBoolean[i]) {
					if (!Data.Account.accountname[i][2]
							.contains("PPM")) {
						allPPM = false;
						break;
					} else {
						allPPM = true;
					}
				}
			}
			// Each selected account sets one positive-balance flag and one zero-or-negative flag,
			// for its PPM or non-PPM group; a balance containing "-" counts as not positive
			// without being parsed.
			for (int i = 0; i < Data.Account.accountname.length; i++) {
				if (Data.Account.arrayBoolean[i]) {
					if (Data.Account.accountname[i][2]
							.contains("PPM")
							&& !Data.Account.accountname[i][4]
									.contains("-")
							&& Double
									.parseDouble(Data.Account.accountname[i][4]
											.replace(",", "")) > 0) {
						inPPMPostvBal = true;
					}
					if (!Data.Account.accountname[i][2]
							.contains("PPM")
							&& !Data.Account.accountname[i][4]
									.contains("-")
							&& Double
									.parseDouble(Data.Account.accountname[i][4]
											.replace(",", "")) > 0) {
						inOthrsPostvBal = true;
					}
					if (Data.Account.accountname[i][2]
							.contains("PPM")
							&& (Data.Account.accountname[i][4]
									.contains("-")
							|| Double
									.parseDouble(Data.Account.accountname[i][4]
											.replace(",", "")) <= 0)) {
						inPPMNgtvBal = true;
					}
					if (!Data.Account.accountname[i][2]
							.contains("PPM")
							&& (Data.Account.accountname[i][4]
									.contains("-")
							|| Double
									.parseDouble(Data.Account.accountname[i][4]
											.replace(",", "")) <= 0)) {
						inOthrsNgtvBal = true;
					}
				}
			}

			if (allPPM) {
				System.out.println("All PPM");

				for (int i = 0; i < Data.Account.accountname.length; i++) {
					if (Data.Account.arrayBoolean[i]) {
						if (Data.Account.accountname[i][16] != null
								&& !Data.Account.accountname[i][16]
										.trim().equals("")) {
							allMinPyLbl = true;
						} else {
							allMinPyLbl = false;
							break;
						}
					}
				}
				if (!allMinPyLbl) {
					for (int i = 0; i < Data.Account.accountname.length; i++) {
						if (Data.Account.arrayBoolean[i]) {
							if (Data.Account.accountname[i][16] != null
									&& !Data.Account.accountname[i][16]
											.trim().equals("")) {
								noAllMinPayLbl = false;
								break;
							} else {
								noAllMinPayLbl = true;
							}
						}
					}
				}
				
				System.out.println("No All Min Pay "+noAllMinPayLbl
						+ "Positve  "+inPPMPostvBal+"Min Pay Label");
				if (allMinPyLbl) {
					chargealert2();
				} else {
					if (inPPMPostvBal) {
						MinPayPPMAlert();
					} else {
						chargealert2();
					}
				} 
			} else {
				for (int i = 0; i < Data.Account.accountname.length; i++) {
					if (Data.Account.arrayBoolean[i]) {
						if (Data.Account.accountname[i][2]
								.contains("PPM")) {
							allOther = false;
							break;
						} else {
							allOther = true;
						}
					}
				}
				if (allOther) {
					if (inOthrsPostvBal) {
						chargealert2();
					} else {
						CheckStatusToContinue();
					}
				} else {
					for (int i = 0; i < Data.Account.accountname.length; i++) {
						if (Data.Account.arrayBoolean[i]) {
							if (Data.Account.accountname[i][2]
									.contains("PPM")) {
								if (Data.Account.accountname[i][16] != null
										&& !Data.Account.accountname[i][16]
												.trim().equals("")) {
									noAllMinINPPm = true;
								} else {
									noAllMinINPPm = false;
									break;
								}
							}
						}
					}
					for (int i = 0; i < Data.Account.accountname.length
							&& (!Data.Account.arrayBoolean[i]
							|| Data.Account.accountname[i][2].contains("PPM")
							&& (Data.Account.accountname[i][4].contains("-")
							|| Double.parseDouble(Data.Account.accountname[i][4].replace(",", "")) <= 0)
							&& !Data.Account.accountname[i][2].contains("PPM")
							&& !Data.Account.accountname[i][4].contains("-")
							&& Double.parseDouble(Data.Account.accountname[i][4].replace(",", "")) > 0); i++) {
					}
					System.out
							.println("Came to  ..." + noAllMinINPPm);
					if (noAllMinINPPm) {
						if (inPPMPostvBal && inOthrsNgtvBal) {
							MinPayPPZeroAlert();
						} else if (inPPMPostvBal && inOthrsPostvBal) {
							MinPayPPMAlert();
						} else if (inPPMNgtvBal && inOthrsNgtvBal) {
							CheckStatusToContinue();
						}

						System.out
								.println("inPPMPostvBal "
										+ inPPMPostvBal
										+ "inOthrsNgtvBal "
										+ inOthrsNgtvBal
										+ "inPPMPostvBal "
										+ inPPMPostvBal
										+ "inOthrsPostvBal "
										+ inOthrsPostvBal
										+ "inPPMNgtvBal "
										+ inPPMNgtvBal);
					} else {
						chargealert2();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("In method  ", "Executed the code...");
	}

	/**
	 * OK continues to the payment confirmation, and Cancel closes the alert with no payment.
	 */
	public void MinPayPPMAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
		if(OnProgrsBakgrndProcess.single){
			alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
		}
		else{
		alertbox.setMessage("You currently have a credit balance on the account selected. Do you wish to still make a payment?");
		}
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				chargealert2();
			}
			});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}

	/**
	 * Used when PPM accounts have a positive balance while the other accounts do not; OK continues
	 * to the confirmation.
	 */
	public void MinPayPPZeroAlert() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
		alertbox.setMessage("You currently have a zero or credit balance on the account(s) selected. Do you wish to still make a payment?");
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				chargealert2();
			}
			});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}

	/**
	 * The wording follows single, and OK continues to the payment confirmation.
	 */
	protected void CheckStatusToContinue() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
		if (single)
		alertbox.setMessage("Balance of the selected account is zero/negative. Do you wish to make payment?");
		else
	    alertbox.setMessage("Balance of the selected accounts is zero/negative. Do you wish to make payment?");
		alertbox.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,
							int arg1) {
						chargealert2();
					}
				});
		alertbox.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,
							int arg1) {
			
					}
				});
		alertbox.show();
	}

	/**
	 * Copies the three fee values into the amount, fee and total fields, formatted. A value that
	 * fails to parse stops the copying at that field and leaves the rest unchanged.
	 */
	private void getSelectedConvFee() {
		try {
			amountText.setText(formatter.format(Double
					.parseDouble(payValues[0].replace(",", "").trim())));
			confee.setText(formatter.format(Double
					.parseDouble(payValues[1].replace(",", "").trim())));
			payamount.setText(formatter.format(Double
					.parseDouble(payValues[2].replace(",", "").trim())));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs in one of two modes chosen by mainthread: fetching the profile or fetching the fee for
	 * selectedxmlString. A progress dialog is shown throughout. Failures are reported through the
	 * fragment's shared fields and handled in onPostExecute.
	 */
	private class taskProfiles extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog;
		ServiceConnection client = null;
		Intent i;
		View view;
		public taskProfiles() {
			view = getView();
			dialog = new ProgressDialog(getActivity());
		}

		public taskProfiles(View view) {
			this.view = view;
			dialog = new ProgressDialog(getActivity());
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle("Payment");
			dialog.setMessage("Please wait...");
			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {

			// Profile mode sends the member id, decrypts the response into
			// Data.Account.ECheckProfile, and checks the same decrypted text for the
			// version-incompatibility marker.
			if (mainthread) {

				try {
					client = new ServiceConnection(Data.Account.Host,
							"GetECheckProfile",
							"http://tempuri.org/GetECheckProfile");
					String result = null;
					
					try {
						client.AddParam("membersep", mbrsep);
						client.Execute();

					} catch (Exception e) {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					}

					if (errHandling || client.getErrorStatus()) {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";

					} else {
						Data.Account.ECheckProfile = CryptingUtil.decrypt(client
								.getResponse());

						// check for version incompatibility
						result = CryptingUtil.decrypt(client.getResponse());

						if (result
								.contains("<data><error>Version Incompatibility</error></data>")) {
							version = true;
						}
					}

				} catch (Exception e) {
					
				}

			} else {
				// Fee mode runs only when there is a request to send. A response with an edit
				// element becomes convErr and its text the message. Otherwise the data element's
				// totalAmount, ConvFee and PayAmount fill payValues in that order. A response
				// without that data element leaves payValues as it was.
				if (selectedacc && selectedxmlString != null) {

				try {
					convFeeCalld = true;
					client = new ServiceConnection(Data.Account.Host,
							"GetConvFee", "http://tempuri.org/GetConvFee");
					
					try {
						client.AddParam("accountsInfo", selectedxmlString);
						client.Execute();
					} catch (Exception e1) {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					}
					if (errHandling || client.getErrorStatus()) {
						errHandling = true;
						errMessage = "Communication failure with Server. Please try later.";
					} else {
						amountsFromConv = client.getResponse();
						if (amountsFromConv.contains("<edit>")) {
							convErr = true;
							UtilMethods util = new UtilMethods();
							try {
								errMessage = util.getTheNodeValue(amountsFromConv, "edit");
							} catch (Exception e) {
								errMessage = "There was a problem running remote transaction to get convenience fee.";
							}

						} else {

							DocumentBuilderFactory dbf = DocumentBuilderFactory
									.newInstance();
							DocumentBuilder db = dbf.newDocumentBuilder();
					        InputSource is = new InputSource();
				            is.setCharacterStream(new StringReader(amountsFromConv));

							Document doc = db.parse(is);
							doc.getDocumentElement().normalize();
							if (amountsFromConv
									.contains("<data><totalAmount>")) {
								String[] feeTags = {"totalAmount", "ConvFee", "PayAmount"};									
								NodeList nodeLst1 = doc.getElementsByTagName("data");
								buttonlength = nodeLst1.getLength();
								payValues = new String[feeTags.length];
								for (int s1 = 0; s1 < nodeLst1.getLength(); s1++) {
									Node fstNode1 = nodeLst1.item(s1);
									if (fstNode1.getNodeType() == Node.ELEMENT_NODE) {
										Element fstElmnt1 = (Element) fstNode1;
										for (int i = 0; i < feeTags.length; i++) {
											NodeList lstNmElmntLst = fstElmnt1.getElementsByTagName(feeTags[i]);
											Element lstNmElmnt = (Element) lstNmElmntLst.item(0);
											NodeList lstNm = lstNmElmnt.getChildNodes();
											int len = lstNm.getLength();
											if (len > 0) {
												payValues[i] = lstNm.item(0).getNodeValue();
											}

										}
									}
								}
							}
						}
					}
				} catch (ClassCastException cce) {
					
					errHandling = true;
					errMessage = "There was a problem running remote transaction to get convenience fee.";
				} catch (Exception e) {
					
					errHandling = true;
					errMessage = "Communication failure with Server. Please try later.";
				}
				
				// Resets amountdup to the starting amount after each fee run, so the popup total
				// starts from it again.
				amountdup = amount;
				}
			}

			return 0;
		}
		/**
		 * Yes counts a retry and reopens the payment screen with the same list, member and
		 * position; No goes back to the splash screen.
		 */
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
			alertbox.setCancelable(false);
			alertbox.setMessage("Communication error has occurred. Do you want to Retry?");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								Data.Account.countretry++;
								i = new Intent(getActivity(),
										PaymentTab.class);
								i.putExtra("AccountList", accL);
								i.putExtra("mbrsep", mbrsep);
								i.putExtra("position", pos);
								startActivity(i);
							} catch (Exception f) {
							}
						}
					});
			alertbox.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								i = new Intent(getActivity(),
										Splash.class);
								startActivity(i);
							} catch (Exception f) {
							}
						}
					});
			alertbox.show();
		}
		/**
		 * A server edit message hides the payment buttons so the user cannot submit with no fee.
		 * Any other error resets the retry count and returns to the splash screen.
		 */
		private void alertmessage1() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
			alertbox.setCancelable(false);
			if(convErr){
				alertbox.setMessage(errMessage);
			}else{
				alertbox.setMessage("Communication error has occurred. Please try later!");
			}
			alertbox.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								if(convErr){
									convErr = false;
									process.setVisibility(View.INVISIBLE);
									multiple.setVisibility(View.INVISIBLE);
								}else{
									Data.Account.countretry = 0;
									i = new Intent(getActivity(),
											Splash.class);
									startActivity(i);
								}
							} catch (Exception f) {
							}
						}
					});
			alertbox.show();
		}

		/**
		 * Both cases hide the payment buttons and clear errHandling; only the message differs.
		 */
		private void showConvFeeAlert() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
			if (errHandling) {
				process.setVisibility(View.INVISIBLE);
				multiple.setVisibility(View.INVISIBLE);
				alertbox.setMessage("Communication error has occurred, Please try after some time.");
				errHandling= false;
			}
			else{
				process.setVisibility(View.INVISIBLE);
				multiple.setVisibility(View.INVISIBLE);
				alertbox.setMessage("Error executing transaction. Please try again later.");
				errHandling= false;
				
			}
			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			alertbox.show();
		}

		/**
		 * A network failure takes precedence over everything else. Next come the server edit alert
		 * or the version alert, then a pending error. After that the result is applied: a profile
		 * run fills the form and amounts, and a fee run fills the fee fields. When the profile
		 * text holds the communication-error phrase, the user is offered a retry, or sent to the
		 * splash screen after two retries.
		 */
		@Override
		protected void onPostExecute(final Integer result) {
			if ((client != null && client.getNetworkStatus())) {
				if (dialog != null)
					dialog.dismiss();
				errHandling = false;
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(getActivity());
			} else {
				if(convErr){
					if (dialog != null)
						dialog.dismiss();
					alertmessage1();
				}else if (version) {
					AlertBoxes alBoxes = new AlertBoxes();
					alBoxes.alertMessage2(getActivity());
				}
				if(errHandling){
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					showConvFeeAlert();
				}else if (!Data.Account.ECheckProfile.contains("Communication error has occurred, Please try after some time")) {
					if (errHandling) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						showConvFeeAlert();
					}else if (mainthread) {
						// getAmount calls getConvFee, which clears mainthread before starting the
						// next task, so the fee request that follows takes the fee branch.
						getECheckProfile();
						getAmount();
						if (errHandling) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							showConvFeeAlert();
						}
						mainthread = false;
					} else if (selectedacc) {
						getSelectedConvFee();
					}
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					if (showConErr) {
						showConvFeeAlert();
					}
				}else {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					if (Data.Account.countretry == 2) {
						alertmessage1();
					} else {
						alertmessage();
					}
				}
				// After a fee run, a zero fee hides the amount and fee rows and moves the details
				// layout under the alternate back button; a positive fee restores them under the
				// normal back button.
				if(convFeeCalld){
					try{
					if (payValues != null) {
						if (Double.parseDouble(payValues[1].replace(",", "")) <= 0) {
							convFeeText.setVisibility(View.GONE);
							dollarConv.setVisibility(View.GONE);
							confee.setVisibility(View.GONE);
							amountLabel.setVisibility(View.GONE);
							amountText.setVisibility(View.GONE);
							dollarAmount.setVisibility(View.GONE);
							backbutton.setVisibility(View.GONE);
							backbuttonconv0.setVisibility(View.VISIBLE);
							RelativeLayout ECDetails = (RelativeLayout) view.findViewById(R.id.ECDetLayot);
							RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							layotPrms.addRule(RelativeLayout.BELOW, R.id.backbuttonconv);
							ECDetails.setLayoutParams(layotPrms);
						}else{
							convFeeText.setVisibility(View.VISIBLE);
							dollarConv.setVisibility(View.VISIBLE);
							confee.setVisibility(View.VISIBLE);
							amountLabel.setVisibility(View.VISIBLE);
							amountText.setVisibility(View.VISIBLE);
							dollarAmount.setVisibility(View.VISIBLE);
							backbutton.setVisibility(View.VISIBLE);
							backbuttonconv0.setVisibility(View.GONE);
							RelativeLayout ECDetails = (RelativeLayout) view.findViewById(R.id.ECDetLayot);
							RelativeLayout.LayoutParams layotPrms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
							layotPrms.addRule(RelativeLayout.BELOW, R.id.backbutton);
							ECDetails.setLayoutParams(layotPrms);
						}
						convFeeCalld = false;
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Supplies the popup rows: one row in single mode, otherwise one per selected account. Each
	 * row shows the account, its balance and an editable amount. The amount field is registered in
	 * listOfPayments under its account number, so a row built later for the same account replaces
	 * the earlier entry.
	 */
	class MyCustomAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (single) {
				return 1;
			} else {
				return arrayLength;
			}
		}

		@Override
		public String getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater inflater = getActivity()
					.getLayoutInflater();
			// A new row is inflated on every call and convertView is not used, so each call gives
			// fresh listeners bound to this position.
			View row = inflater.inflate(
					R.layout.account_multiple_item, parent, false);
			TextView textLabel = (TextView) row
					.findViewById(R.id.textView1);
			TextView textLabe2 = (TextView) row
					.findViewById(R.id.textView2);
			final EditText textLabe3 = (EditText) row
					.findViewById(R.id.textView3);

			// Single mode with cilckSingle false reads the packed arrays at position 0. Single
			// mode with cilckSingle true reads account, amount and amountdup, with column 15 for
			// PPM rows of pos.
			if (single && !Data.Account.cilckSingle) {
				
				System.out.println("in if "+ AccbalList[position]);
				textLabel.setText(AccnoList[position]);
				textLabe2
						.setText("$"
								+ formatter
										.format(Double
												.parseDouble(AccbalList[position]
														.replace(",",
																""))));
				String accBal = "$" + AccbalAccList[position];
				// A negative amount, or one beginning ".00", is shown as "0.00", so ".00" becomes
				// "0.00".
				if (AccbalAccList[position].contains("-")|| accBal.contains("$.00")) {
					textLabe3.setText("0.00");
				} else {
					try {
						textLabe3
								.setText(formatter
										.format(Double
												.parseDouble(AccbalAccList[position]
														.replace(",",
																""))));
					} catch (Exception e11) {
						textLabe3.setText("0.00");
					}
				}
			}

			else {
				if (single) {
					textLabel.setText(account);
					textLabe2
							.setText("$"
									+ formatter
											.format(Double
													.parseDouble(amount
															.replace(
																	",",
																	""))));
					double changeAcc = Double.parseDouble(amountdup.replace(",", ""));
					
					if (Data.Account.accountname[pos][2].contains("PPM")&& Data.Account.accountname[pos][15] != null && !Data.Account.accountname[pos][15].trim().equals("")) {
						try {
							textLabe3
									.setText(formatter
											.format(Double
													.parseDouble(Data.Account.accountname[pos][15].replace(",",""))));
						} catch (Exception e12) {
							textLabe3.setText("0.00");
						}
					} else {
						
							if (Data.Account.accountname[pos][2].contains("PPM")) {
								textLabe3.setText("0.00");
						} else {
							textLabe3
									.setText(formatter
											.format(changeAcc));
						}
					}
				}

				else {
					textLabel.setText(AccnoList[position]);
					textLabe2
							.setText("$"
									+ formatter
											.format(Double
													.parseDouble(AccbalList[position]
															.replace(
																	",",
																	""))));
					String accBal = "$" + AccbalAccList[position];
					if (AccbalAccList[position].contains("-")|| accBal.contains("$.00")) {
						textLabe3.setText("0.00");
					} else {
						try {
							textLabe3
									.setText(formatter
											.format(Double
													.parseDouble(AccbalAccList[position]
															.replace(
																	",",
																	""))));
						} catch (Exception e13) {
							textLabe3.setText("0.00");
						}
					}

				}
			}

			textLabe3.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(2) });
			// Below osVersion 4.3 the amount is normalised when the field loses focus. "." becomes
			// zero, a value without a dot is read as cents ("250" shows 2.5), and an empty field
			// becomes "0.00". The result goes into amountdup or AccbalAccList at this position
			// before the total is refreshed.
			if (Data.Account.osVersion < 4.3 ) {
				textLabe3
						.setOnFocusChangeListener(new View.OnFocusChangeListener() {

							public void onFocusChange(View v,
									boolean hasFocus) {

								if (!hasFocus) {
									String a = textLabe3
											.getEditableText()
											.toString().replace(",",
													"");
									if (a.length() > 0) {
										if (a.equals(".")
												&& a.length() == 1) {
											getzeros();
										} else {
											a = getdecimal(a);
											if (single) {
												amountdup = a;
												getChangeBalance();
											} else {
												AccbalAccList[position] = a;
												getChangeBalance();
											}
										}
									} else {
										amountdup = "0.00";
										AccbalAccList[position] = "0.00";
										getChangeBalance();
										textLabe3.setText("0.00");
									}
								}
							}

							private void getzeros() {
								amountdup = "0.00";
								AccbalAccList[position] = "0.00";
								getChangeBalance();
								textLabe3.setText("0.00");

							}

							private String getdecimal(String a) {
								if (!a.contains(".")) {
									double ncal = Double
											.parseDouble(a) / 100;
									textLabe3.setText(String
											.valueOf(ncal));
								}
								else{
								textLabe3.setText(formatter.format(Double.parseDouble(a)));
								}
								a = textLabe3.getEditableText()
										.toString().replace(",", "");
								return a;

							}
						});
			}
			
			try {
				listOfPayments.put(AccnoList[position], textLabe3);
			} catch (Exception e) {
			}
			
			// From osVersion 4.3, touching any row normalises every row in multi mode, with the
			// same cents rule, and refreshes the total. The touched field's commas are then
			// removed so editing starts from plain digits. Returning false lets the normal touch
			// handling continue.
			if(Data.Account.osVersion >=4.3){
				try{
					textLabe3.setOnTouchListener(new View.OnTouchListener() {
					      @Override
					      public boolean onTouch(View v, MotionEvent event) {
					    	  try{
							    	  if(!single){
										  for (int m = 0; m < AccnoList.length; m++) {
											   if(listOfPayments.containsKey(AccnoList[m])){
												   	if(!listOfPayments.get(AccnoList[m]).getText().toString().trim().isEmpty()){
											   	   if(!listOfPayments.get(AccnoList[m]).getText().toString().contains(".")){													
													   listOfPayments.get(AccnoList[m]).setText(formatter
													           .format(Double.parseDouble((listOfPayments
													                   .get(AccnoList[m]).getText()
													                   .toString().replace(",", "")))/100));
													   listOfPaymentsOrginl.put(AccnoList[m], listOfPayments
													           .get(AccnoList[m]).getText().toString());
													   
													   AccbalAccList[m] = formatter
													           .format(Double.parseDouble(listOfPayments
													                   .get(AccnoList[m]).getText()
													                   .toString().replace(",", "")));
													   if (single) {
														    amountdup = AccbalAccList[m];
													  } 
													   
											  }
											  else{
												  listOfPayments.get(AccnoList[m]).setText(formatter
														   .format(Double.parseDouble((listOfPayments
																   .get(AccnoList[m]).getText()
																   .toString().replace(",", "")))));
														 listOfPaymentsOrginl.put(AccnoList[m], listOfPayments
																   .get(AccnoList[m]).getText().toString());
														   
														   AccbalAccList[m] = formatter
																   .format(Double.parseDouble(listOfPayments
																   .get(AccnoList[m]).getText()
																   .toString().replace(",", "")));
														   if (single) {
															   amountdup = AccbalAccList[m];
														   } 
											  }
										  }
										   else{ 
											   listOfPayments.get(AccnoList[m]).setText("0.00");
											    }
											   getChangeBalance();
										   }
								     }
						    	  }
					    	  EditText text = (EditText) v;
						      text.setText(text.getText().toString().trim().replace(",", ""));
					         
					    				   
					    	  }catch(Exception y){}
					         return false;
					      }
					   });
				textLabe3.setOnKeyListener(new View.OnKeyListener() {
			        @Override
			        public boolean onKey(View v, int keyCode, KeyEvent event) {
			        	try{
			            // Only Enter and the soft-right key reach the normalisation; KEYCODE_9
			            // passes the outer test, but the inner one stops it.
			            if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT){
			                if(keyCode != KeyEvent.KEYCODE_9){
			                	 String a = textLabe3.getEditableText()
											.toString().replace(",",
													"");
									if (a.length() > 0) {
										if (a.equals(".")
												&& a.length() == 1) {
											getzeros();
										} 
											a = getdecimal(a);
											if (single) {
												amountdup = a;
												getChangeBalance();
											} else {
												AccbalAccList[position] = a;
												getChangeBalance();
											}
										
									} else {
										amountdup = "0.00";
										AccbalAccList[position] = "0.00";
										getChangeBalance();
										textLabe3.setText("0.00");
									}
			                }
			                   
			            }
			        	}catch(Exception e){}
			            return false;
			        }

			        private void getzeros() {
						amountdup = "0.00";
						AccbalAccList[position] = "0.00";
						getChangeBalance();
						textLabe3.setText("0.00");

					}

					private String getdecimal(String a) {
						if (!a.contains(".")) {
							double ncal = Double
									.parseDouble(a) / 100;
							textLabe3.setText(String
									.valueOf(ncal));
						}
						else{
						textLabe3.setText(formatter.format(Double.parseDouble(a)));
						}
						a = textLabe3.getEditableText()
								.toString().replace(",", "");
						return a;

					}
			    });
				}catch(Exception t){
					
				}
			}

			return row;

		}

	}

	/**
	 * Builds the payment XML from the validated fields and xmlslectedECPay, encrypts it and posts
	 * it to MakeECPayment. It then reads Status, ApprovalCode and ApprovalMessage. An approval
	 * leads to the receipt or the confirmation screen; anything else becomes a message shown in
	 * onPostExecute.
	 */
	private class taskMakeECPayment extends AsyncTask<Long, Integer, Integer> {
		private ProgressDialog dialog = new ProgressDialog(getActivity());
		ServiceConnection client = null;
		Intent i;
		String res1, res, err;
		boolean flag = false, flag1 = false, flag2 = false;

		public taskMakeECPayment() {
		}

		@Override
		protected void onPreExecute() {
			i = new Intent(getActivity(), PaymentReceipt.class);
			dialog.setTitle("Payment");
			dialog.setMessage("Processing.. Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Integer doInBackground(final Long... args) {

			try {
				int update = 0;
				// A profile update is requested only when AppSettings[0][8] contains "1" and the
				// update option is chosen.
				if (Data.Account.AppSettings[0][8].contains("1") && create.isChecked())
					update = 1;

				StringBuilder xmlMakeECPay = new StringBuilder();
				try {
					// An empty area part is replaced by "000" before the phone number is rebuilt,
					// matching how a "000" area code from the profile is shown empty.
					if (Tel1 == null || Tel1.trim().equals("")) {
						Tel1 = "000";
						telephone = new StringBuffer();
						telephone.append(Tel1);
						telephone.append("-");
						telephone.append(Tel2);
						telephone.append("-");
						telephone.append(Tel3);
					}
				} catch (Exception e) {
					Tel1 = "000";
					telephone = new StringBuffer();
					telephone.append(Tel1);
					telephone.append("-");
					telephone.append(Tel2);
					telephone.append("-");
					telephone.append(Tel3);
				}
				xmlMakeECPay.append("<data>");
				xmlMakeECPay.append(xmlslectedECPay);
				// Every user value passes through xmlText, so characters such as "<" and "&" are
				// escaped and cannot break the request structure.
				xmlMakeECPay.append("<PaymentDetls><ConvFee>" + xmlText(conf1)
						+ "</ConvFee><TotalAmount>" + xmlText(payeditammount)
						+ "</TotalAmount><TotalPaymentAmount>" + xmlText(payamt)
						+ "</TotalPaymentAmount></PaymentDetls>");
				xmlMakeECPay.append("<ECDetls><FirstName>" + xmlText(fName)
						+ "</FirstName><LastName>" + xmlText(lName)
						+ "</LastName><MiddleName>" + xmlText(mName) + "</MiddleName>"
						+ "<Suffix>" + xmlText(suffix) + "</Suffix><CompanyName>" + xmlText(cName)
						+ "</CompanyName><PhoneNumber>" + xmlText(telephone.toString())
						+ "</PhoneNumber><Email>" + xmlText(Email)
						+ "</Email><BirthDate>" + xmlText(Dob)
						+ "</BirthDate><Address1>" + xmlText(Address)
						+ "</Address1><address2></address2><City>" + xmlText(City)
						+ "</City><State>" + xmlText(state) + "</State><ZipCode>" + xmlText(Zip1)
						+ "</ZipCode><ZipCodeExt>" + xmlText(Zip2)
						+ "</ZipCodeExt><CountryCode>" + xmlText(countryCode)
						+ "</CountryCode><LicIDNum>" + xmlText(dLic)
						+ "</LicIDNum><LicState>" + xmlText(dlicstate)
						+ "</LicState><SSN>" + xmlText(SSN.toString())
						+ "</SSN><AcctType>" + xmlText(rbutton)
						+ "</AcctType><RoutingNum>" + xmlText(bankRno)
						+ "</RoutingNum><BankAcctNum>" + xmlText(bankAccno)
						+ "</BankAcctNum><Updateprofile>" + update
						+ "</Updateprofile></ECDetls>");
				xmlMakeECPay.append("</data>");

				String xmlMakeECPayString = xmlMakeECPay.toString();
				xmlMakeECPayString = CryptingUtil.encrypt(xmlMakeECPayString);

				client = new ServiceConnection(Data.Account.Host,
						"MakeECPayment",
						"http://tempuri.org/MakeECPayment");

				try {
					client.AddParam("inputData", xmlMakeECPayString);
					client.Execute();
				} catch (Exception g4) {
					errHandling = true;
					errMessage = g4.getMessage();

				}

				if (!errHandling && !client.getErrorStatus()) {
					String strRes = client.getResponse();
					String[] response = new String[4];
					if (strRes.contains("<data><error>Version Incompatibility</error></data>")) {
						version = true;

					} else {

						// The response is wrapped in a data element so that sibling elements such
						// as Status and ApprovalCode parse as a single document.
						if (strRes.contains("Status")) {
							DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
							DocumentBuilder db = dbf.newDocumentBuilder();
                            InputSource is = new InputSource();
                            is.setCharacterStream(new StringReader("<data>"+ strRes + "</data>"));
							Document doc = db.parse(is);
							doc.getDocumentElement().normalize();
							NodeList nodeLst = doc.getElementsByTagName("data");
							NodeList lstNmElmntLst;
							NodeList lstNm;
							Element lstNmElmnt;

							Node fstNode = nodeLst.item(0);
							Element fstElmnt = (Element) fstNode;								

							lstNmElmntLst = fstElmnt.getElementsByTagName("Status");
							lstNmElmnt = (Element) lstNmElmntLst.item(0);
							lstNm = lstNmElmnt.getChildNodes();
							int len = lstNm.getLength();
							if(len>0){
							response[0] = lstNm.item(0).getNodeValue();
							}

							lstNmElmntLst = fstElmnt.getElementsByTagName("ApprovalCode");
							lstNmElmnt = (Element) lstNmElmntLst
									.item(0);
							lstNm = lstNmElmnt.getChildNodes();
							if (lstNm.getLength() > 0) {
								response[1] = lstNm.item(0).getNodeValue();
							}

							lstNmElmntLst = fstElmnt.getElementsByTagName("ApprovalMessage");
							lstNmElmnt = (Element) lstNmElmntLst
									.item(0);
							lstNm = lstNmElmnt.getChildNodes();
							if (lstNm.getLength() > 0) {
								response[2] = lstNm.item(0).getNodeValue();
							}
						}
					}
					// An approval on an extra-large screen starts the receipt at once with the
					// request text. Otherwise an approval prepares the confirmation intent for
					// onPostExecute to start. Any other status, or none, becomes a status message.
					if (response[0] != null) {
						if (response[0].contains("Approved")
								&& Data.Account.xlargeScreen) {
							i.putExtra("ApprovalNumber", response[1]);
							i.putExtra("Message", response[2]);
							i.putExtra("Status", response[0]);
							i.putExtra("EC", xmlMakeECPay.toString());
							i.putExtra("AccountList", accL);
							i.putExtra("mbrsep", mbrsep);
							i.putExtra("position", pos);
							i.putExtra("AccountNo", accno);
							startActivity(i);
						} else if (response[0].contains("Approved")) {
							Bundle bundle = new Bundle();
							bundle.putString("ApprovalNumber",response[1]);
							bundle.putString("Message", response[2]);
							bundle.putString("Status", response[0]);
							bundle.putString("EC", xmlMakeECPay.toString());
							bundle.putString("AccountList", accL);
							bundle.putString("mbrsep", mbrsep);
							bundle.putInt("position", pos);
							bundle.putString("AccountNo", accno);
							payConfirmation = new Intent(getActivity(), PaymentConfirmation.class);
							payConfirmation.putExtras(bundle);
							callPayConfirm = true;
						} else {
							res1 = "Status: " + response[2];
							flag = true;
						}
					} else {
						res1 = "Status: " + response[2];
						flag = true;
					}
				}
			} catch (Exception aE) {
				err = aE.getMessage();
				flag2 = true;
			}

			return 0;
		}

		/**
		 * Escapes the value with TextUtils.htmlEncode; a null value is returned unchanged.
		 */
		private String xmlText(String value) {
			return value == null ? null : TextUtils.htmlEncode(value);
		}

		// can use UI thread here
		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
			alertbox.setCancelable(false);
			if (errHandling) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			if (flag) {
				alertbox.setMessage(res1);
			}
			if (flag1) {
				alertbox.setMessage(res);
			}
			if (flag2) {
				alertbox.setMessage(err);
			}
			alertbox.setNeutralButton("OK",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface arg0,int arg1) {
												}
											});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(final Integer result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// A network failure shows only the network alert, even when a confirmation intent was
			// prepared.
			if ((client != null && client.getNetworkStatus())) {
				errHandling = false;
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(getActivity());
			} else {
				if (callPayConfirm) {
					getActivity().startActivity(payConfirmation);
				}
				if (errHandling) {
					alertmessage();
				}
				if (flag) {
					alertmessage();
				}

				if (flag1) {
					alertmessage();
				}
				if (flag2) {
					alertmessage();
				}
			}

		}

	}

	/**
	 * Non-static inner class, so the picker writes straight into this fragment's date fields.
	 */
	public class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		/**
		 * monthOfYear is zero-based, as Calendar is; updateDisplay adds one when it writes the
		 * text.
		 */
		@Override
		public void onDateSet(
				DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {

			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();

		}

	}
}
