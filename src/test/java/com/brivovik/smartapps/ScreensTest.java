/*
 * Drives the tablet screens as a user would, through TestSupport: each test logs in via the
 * launcher, which restarts StubServer with its fresh data, then opens one screen with an intent
 * carrying an mbrsep and position 0. It waits on the main looper for the expected text or alert,
 * because the screens load on real threads. Screen text is read as one line per visible TextView
 * in tree order, so a table shows up as its header cells followed by each row's cells. Every alert
 * is dismissed before the next step, so the next wait sees only the new one.
 */
package com.brivovik.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brivovik.smartapps.xlarge.AccountInfo_xlarge;
import com.brivovik.smartapps.xlarge.Account_Ledger_xlarge;
import com.brivovik.smartapps.xlarge.BudgetBilling_xlarge;
import com.brivovik.smartapps.xlarge.CSCase_Detail_xlarge;
import com.brivovik.smartapps.xlarge.ChangePassword_xlarge;
import com.brivovik.smartapps.xlarge.Login_xlarge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The tablet screens ledger, member communications, change password and budget billing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ScreensTest {

	@Test
	public void ledgerShowsAccountRows() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		// The ledger is asked for the first account the login returned; the text only appears
		// after the screen's background load ends.
		Activity screen = open(Account_Ledger_xlarge.class, "100234001");
		// Waiting on the last row's date ensures all three rows are on screen before the text is
		// read once more.
		String text = shows(screen, "12/05/2026");
		// Four cells a row, so the balance column runs 198.12, then 198.12 + -198.12 = 0.00 after
		// the payment, then 0.00 + 245.67 = 245.67.
		assertTrue(text, text.contains("Date\nDescription\nAmount\nBalance\n10/05/2026\nBill\n198.12\n198.12\n"
				+ "10/28/2026\nPayment\n-198.12\n0.00\n12/05/2026\nBill\n245.67\n245.67\n"));
		assertEquals("Account Ledger", screen.getTitle().toString());
	}

	@Test
	public void communicationsShowMemberCases() throws Exception {
		TestSupport.login("mjones", "Autumn2026");
		// A second user's account, so the cases listed must belong to that member.
		Activity screen = open(CSCase_Detail_xlarge.class, "200871001");
		String text = shows(screen, "Annual meeting");
		assertTrue(text, text.contains("12/03/2026\nAnnual meeting\nClosed\nThe members' annual meeting is on 02/10/2027.\n"));
		// The text "Planned outage" must not appear, so a case the server holds outside this
		// account's list does not show on this screen.
		assertTrue(text, !text.contains("Planned outage"));
		assertEquals("Member Communications", screen.getTitle().toString());
	}

	@Test
	public void budgetBillingShowsFigures() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		Activity screen = open(BudgetBilling_xlarge.class, "100234001");
		String text = shows(screen, "Enrolled");
		// The figures agree with each other: deferred 60.67 is the actual balance 245.67 less the
		// monthly amount 185.00.
		assertTrue(text, text.contains("Enrolled: Yes\nMonthly Amount: $185.00\nActual Balance: $245.67\n"
				+ "Deferred Balance: $60.67\nNext Review: 06/01/2027\n"));
		assertEquals("Budget Billing", screen.getTitle().toString());
	}

	@Test
	public void changePasswordRefusedThenAccepted() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		Activity screen = open(ChangePassword_xlarge.class, "100234001");
		// A wrong current password is reported before the new passwords are compared, and neither
		// entry leads to a change.
		assertEquals("Current Password: The password entered is incorrect.", submit(screen, "Wrong1", "Summer2027", "Summer2027"));
		assertEquals("Confirm Password: The passwords do not match.", submit(screen, "Spring2026", "Summer2027", "Summer2028"));
		// Only after both refusals does a correct submit change the password in the server's data.
		assertEquals("Your password has been changed.", submit(screen, "Spring2026", "Summer2027", "Summer2027"));
		// The login screen again, without reloading the stand-in's data as TestSupport.login does.
		loginAgain("Spring2026");
		// The old password is now refused, so the change persisted in the server data and was not
		// just reported.
		assertTrue(TestSupport.waitForAlert().contains("Invalid User ID or Password."));
		loginAgain("Summer2027");
		// The new password is accepted and the login goes on to the account screen.
		assertEquals(AccountInfo_xlarge.class.getName(), TestSupport.waitForStarted().getComponent().getClassName());
	}

	@Test
	public void screensShowRefusalsAndFailures() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		Activity screen = open(ChangePassword_xlarge.class, "100234001");
		// Empty fields are checked one at a time in screen order, current, then new, then confirm;
		// each submit leaves the others filled.
		assertEquals("Current Password: The required field is empty.", submit(screen, "", "Summer2027", "Summer2027"));
		assertEquals("New Password: The required field is empty.", submit(screen, "Spring2026", "", "Summer2027"));
		assertEquals("Confirm Password: The required field is empty.", submit(screen, "Spring2026", "Summer2027", ""));
		// Account 100234002 is refused by the server; the alert is dismissed so the failure check
		// below waits for a fresh one.
		open(BudgetBilling_xlarge.class, "100234002");
		assertTrue(TestSupport.waitForAlert().contains("Budget billing is not available for this account."));
		TestSupport.shownDialog().dismiss();
		// With the server stopped, the ledger's request cannot reach it and the screen shows an
		// alert instead of rows.
		StubServer.stop();
		open(Account_Ledger_xlarge.class, "100234001");
		assertTrue(TestSupport.waitForAlert().startsWith("Network failure"));
	}

	private static Activity open(Class<? extends Activity> host, String mbrsep) throws Exception {
		// The screens read the account from "mbrsep" and the list position from "position".
		return TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), host)
				.putExtra("mbrsep", mbrsep).putExtra("position", 0));
	}

	/** Waits until the screen shows the text, and returns all it shows. */
	private static String shows(Activity screen, String expected) {
		// The lambda reads the decor view again on each poll, since the text is set after the load
		// completes.
		TestSupport.waitFor(() -> TestSupport.text(screen.getWindow().getDecorView()).contains(expected));
		return TestSupport.text(screen.getWindow().getDecorView());
	}

	/** Fills the change password fields, submits, and returns the alert's message (the alert dismissed). */
	private static String submit(Activity screen, String current, String password, String confirm) {
		((EditText) screen.findViewById(R.id.currentPassword)).setText(current);
		((EditText) screen.findViewById(R.id.newPassword)).setText(password);
		((EditText) screen.findViewById(R.id.confirmPassword)).setText(confirm);
		screen.findViewById(R.id.submit).performClick();
		String alert = TestSupport.waitForAlert();
		TestSupport.shownDialog().dismiss();
		// The alert's text ends with its OK button's line; cutting there leaves just the message.
		// An alert without that line makes indexOf give -1 and substring throw.
		return alert.substring(0, alert.indexOf("\nOK"));
	}

	private static void loginAgain(String password) {
		// setupActivity opens the login screen directly and skips StubServer.start, so the changed
		// password survives.
		TestSupport.submitLogin(Robolectric.setupActivity(Login_xlarge.class), "jsmith", password);
	}
}
