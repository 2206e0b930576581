/*
 * Drives the tablet arrangement screens under Robolectric. It logs in, opens
 * CreateArrangements_xlarge and Arrangements_xlarge through intents carrying mbrsep and position,
 * submits the form, and reads back list rows and alert texts. The first test checks per-account
 * lists, row details and their replacement on a new login; the second runs form and server checks
 * against one open form.
 */
package com.brivovik.smartapps;

import static org.junit.Assert.assertEquals;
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

/** Payment arrangements: created on the server, listed per account from the login and creation, and one's details fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ArrangementsTest {

	@Test
	public void eachAccountListsItsOwnArrangementsAndLoginReplacesThem() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		ListView first = list("100234001");
		assertEquals("", TestSupport.text(first));
		// The expected numbers 3001 and then 3002 follow the order of creation across the two
		// accounts.
		String alert = submit(open(CreateArrangements_xlarge.class, "100234001"), "100", date(10));
		assertTrue(alert, alert.contains("Payment arrangement 3001 has been created."));
		alert = submit(open(CreateArrangements_xlarge.class, "100234002"), "45.5", date(20));
		assertTrue(alert, alert.contains("Payment arrangement 3002 has been created."));

		// The list that stayed open shows its new row; the other account's shows the server's earlier one too.
		assertEquals("Arrangement 3001: $100.00 by " + date(10) + "\n", TestSupport.text(first));
		ListView second = list("100234002");
		// Rows are oldest first: 3000 came from the login reply and 3002 was added by the creation
		// above; the typed 45.5 is expected shown as 45.50.
		String secondRows = "Arrangement 3000: $40.00 by 01/15/2027\nArrangement 3002: $45.50 by " + date(20) + "\n";
		assertEquals(secondRows, TestSupport.text(second));
		assertTrue(details(first, 0).startsWith("Arrangement Number: 3001\n"));
		assertTrue(details(second, 0).startsWith("Arrangement Number: 3000\n"));
		// Row 1 is the newly added arrangement, which the details reply reports as Pending.
		assertTrue(details(second, 1).contains("Arrangement Number: 3002\nAmount: $45.50\nPay By Date: " + date(20) + "\nStatus: Pending"));

		// Another user's login shows none of them; the first user's again shows the server's rows once.
		TestSupport.relogin("mjones", "Autumn2026");
		// setArrangements cleared the earlier user's rows, so the other user's account lists
		// nothing.
		assertEquals("", TestSupport.text(list("200871001")));
		TestSupport.relogin("jsmith", "Spring2026");
		// Both rows now come from the login reply, and setArrangements clears before adding, so
		// each row appears once.
		assertEquals(secondRows, TestSupport.text(list("100234002")));
	}

	@Test
	public void formChecksFieldsAndServerRefusesAmountAboveBalance() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		Activity create = open(CreateArrangements_xlarge.class, "100234001");
		// Each case holds an amount, a date and the expected alert fragment; the same form is
		// reused and each submit overwrites both fields. The last amount is one cent above the
		// 245.67 balance.
		String[][] cases = { { "", date(5), "Amount: The required field is empty." },
				{ "12.345", date(5), "Amount: Invalid amount format." },
				{ "20", "", "Pay By Date: The required field is empty." },
				{ "20", "02/30/2027", "Pay By Date: Invalid date format." },
				{ "100", date(-1), "The pay by date cannot be in the past." },
				{ "245.68", date(5), "The arrangement amount cannot be more than the account balance of $245.67." } };
		for (String[] c : cases) {
			String alert = submit(create, c[0], c[1]);
			assertTrue(alert, alert.contains(c[2]));
		}
	}

	private static Activity open(Class<? extends Activity> cls, String mbrsep) throws Exception {
		return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("mbrsep", mbrsep).putExtra("position", 0));
	}

	private static ListView list(String mbrsep) throws Exception {
		// Each call opens a new Arrangements_xlarge screen for the account.
		return (ListView) open(Arrangements_xlarge.class, mbrsep).findViewById(R.id.arrangementsList);
	}

	/** Taps a row and returns the details alert's text after closing it. */
	private static String details(ListView list, int row) {
		list.getChildAt(row).performClick();
		String alert = TestSupport.waitForAlert();
		TestSupport.shownDialog().dismiss();
		return alert;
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

	/**
	 * Uses the same MM/dd/yyyy form as the expected alert and row texts; negative days give a past
	 * date.
	 */
	private static String date(int daysFromToday) {
		return LocalDate.now().plusDays(daysFromToday).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
	}
}
