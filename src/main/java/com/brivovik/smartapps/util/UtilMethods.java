package com.brivovik.smartapps.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.brivovik.smartapps.Data;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class UtilMethods {
	Context context;

	public UtilMethods() {
	}

	public UtilMethods(Context context) {
		this.context = context;
	}

	/** Money format with grouping: 1234.5 gives "1,234.50". */
	public static DecimalFormat getFormatter() {
		return new DecimalFormat("#,##0.00");
	}

	/** The text as a plain number with two decimals: "1,234.5" gives "1234.50". */
	public String getdecimal(String value) {
		return new DecimalFormat("0.00").format(Double.parseDouble(value.replace(",", "")));
	}

	/** Moves the focus to the next field once this one holds three digits. */
	public static class phoneNumberTextWatcher implements TextWatcher {
		private final EditText from, next;

		public phoneNumberTextWatcher(EditText from, EditText next) {
			this.from = from;
			this.next = next;
		}

		public void afterTextChanged(Editable s) {
			if (s.length() == 3 && from.hasFocus()) {
				next.requestFocus();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	public ArrayAdapter<String> creatSpinAdapter(String[] items, Context ctx) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/** The first account checked for payment, else Data.Account.position. */
	public static int getCheckedIndex() {
		for (int i = 0; i < Data.Account.arrayBoolean.length; i++) {
			if (Data.Account.arrayBoolean[i]) {
				return i;
			}
		}
		return Data.Account.position;
	}

	/** True for a real date written MM/dd/yyyy. */
	public static boolean dateValidator(String date) {
		if (date == null || !date.matches("\\d{2}/\\d{2}/\\d{4}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/** A telephone number of three, three and four digits; the area code may be left empty. */
	public boolean validateNo(String area, String prefix, String line) {
		return (area.length() == 0 || area.matches("\\d{3}")) && prefix.matches("\\d{3}") && line.matches("\\d{4}");
	}

	/** The text of the first element named tag in the XML. */
	public String getTheNodeValue(String xml, String tag) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		return doc.getElementsByTagName(tag).item(0).getTextContent();
	}
}
