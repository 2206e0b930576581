package com.brivovik.smartapps;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brivovik.smartapps.xlarge.Arrangements_xlarge;
import com.brivovik.smartapps.xlarge.CreateArrangements_xlarge;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Payment arrangements: created on the server, listed, and one's details fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ArrangementsTest {

	@Test
	public void createdArrangementsAreListedAndTapShowsDetails() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		Activity create = open(CreateArrangements_xlarge.class);
		String alert = submit(create, "100", date(-1));
		assertTrue(alert, alert.contains("The pay by date cannot be in the past."));
		alert = submit(create, "100", date(10));
		assertTrue(alert, alert.contains("Payment arrangement 3001 has been created."));
		alert = submit(create, "45.5", date(20));
		assertTrue(alert, alert.contains("Payment arrangement 3002 has been created."));

		ListView list = (ListView) open(Arrangements_xlarge.class).findViewById(R.id.arrangementsList);
		String rows = TestSupport.text(list);
		assertTrue(rows, rows.equals("Arrangement 3001: $100.00 by " + date(10) + "\nArrangement 3002: $45.50 by " + date(20) + "\n"));
		list.getChildAt(1).performClick();
		alert = TestSupport.waitForAlert();
		assertTrue(alert, alert.contains("Arrangement Number: 3002\nAmount: $45.50\nPay By Date: " + date(20) + "\nStatus: Pending"));
	}

	@Test
	public void formChecksFieldsAndServerRefusesAmountAboveBalance() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		Activity create = open(CreateArrangements_xlarge.class);
		String[][] cases = { { "", date(5), "Amount: The required field is empty." },
				{ "12.345", date(5), "Amount: Invalid amount format." },
				{ "20", "", "Pay By Date: The required field is empty." },
				{ "20", "02/30/2027", "Pay By Date: Invalid date format." },
				{ "245.68", date(5), "The arrangement amount cannot be more than the account balance of $245.67." } };
		for (String[] c : cases) {
			String alert = submit(create, c[0], c[1]);
			assertTrue(alert, alert.contains(c[2]));
		}
	}

	private static Activity open(Class<? extends Activity> cls) throws Exception {
		return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("mbrsep", "100234001").putExtra("position", 0));
	}

	/** Types the amount and date, submits, and returns the alert's text after closing it. */
	private static String submit(Activity create, String amount, String date) {
		((EditText) create.findViewById(R.id.amount)).setText(amount);
		((EditText) create.findViewById(R.id.payByDate)).setText(date);
		create.findViewById(R.id.submit).performClick();
		String alert = TestSupport.waitForAlert();
		TestSupport.shownDialog().dismiss();
		return alert;
	}

	private static String date(int daysFromToday) {
		return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}
}
