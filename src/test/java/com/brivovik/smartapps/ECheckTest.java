/*
 * Runs e-check payment flows under Robolectric. It opens PaymentTab through intents, waits for the
 * convenience fee, submits, confirms the alert and checks the receipt screen, then logs in again
 * to read balances back from Data.Account.accountname column 4, the Balance column of
 * Login_xlarge.accountColumns. Further tests cover refusals, network loss through StubServer.stop,
 * an approval reply from a local HttpServer, the uncaught-exception alert, the shared validators,
 * and the GetConvFee fee tiers.
 */
package com.brivovik.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivovik.smartapps.network.ServiceConnection;
import com.brivovik.smartapps.util.PaymentValidator;
import com.brivovik.smartapps.util.UtilMethods;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** E-check payments from PaymentTab through ECheck to the receipt, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class ECheckTest {

	@Test
	public void singleAccountPaymentShowsReceiptAndStoresProfile() throws Exception {
		// AccountList without Account: the account at position is priced and paid alone.
		TestSupport.login("jsmith", "Spring2026");
		Activity tab = showPayment(paymentIntent(null).putExtra("AccountList", "100234002"));
		assertEquals("100234001", text(tab, R.id.account1));
		assertEquals("John", text(tab, R.id.firstname1));
		assertEquals("**********6789", text(tab, R.id.bankaccno1));
		assertEquals("***-**-6789", text(tab, R.id.ssn1) + "-" + text(tab, R.id.ssn2) + "-" + text(tab, R.id.ssn3));
		assertEquals("3.95", text(tab, R.id.conveniencefee1));
		// 249.62 is the 245.67 balance plus the 3.95 fee.
		assertEquals("249.62", text(tab, R.id.paymentamount1));
		((EditText) tab.findViewById(R.id.email1)).setText("john.smith@example.com");
		((RadioButton) tab.findViewById(R.id.create)).setChecked(true);
		tab.findViewById(R.id.submit).performClick();
		assertTrue(TestSupport.waitForAlert().contains("Payment Amount: $245.67\n Convenience Fee: $3.95\n     Total Payment: $249.62"));
		// The positive button confirms the payment, after which the receipt screen is started.
		clickAlert(AlertDialog.BUTTON_POSITIVE);
		Activity receipt = TestSupport.open(TestSupport.waitForStarted());
		assertTrue(receipt instanceof PaymentReceipt);
		assertTrue(TestSupport.text(receipt.getWindow().getDecorView()).contains("Approval Number: 784120\nStatus: Approved\n"
				+ "Message: Your payment has been approved.\nPayment Amount: $245.67\nConvenience Fee: $3.95\nTotal Payment: $249.62"));
		TestSupport.relogin("jsmith", "Spring2026");
		// The first account was paid in full and the second left untouched.
		assertEquals("0.00", Data.Account.accountname[0][4]);
		assertEquals("80.00", Data.Account.accountname[1][4]);
		// The new e-mail is stored; the masked bank account number and SSN kept the stored ones.
		Activity again = showPayment(paymentIntent(null));
		assertEquals("john.smith@example.com", text(again, R.id.email1));
		assertEquals("**********6789", text(again, R.id.bankaccno1));
		assertEquals("6789", text(again, R.id.ssn3));
	}

	@Test
	public void editedAmountInAccountsDialogChangesTotalAndFee() throws Exception {
		Activity tab = openPayment("100234001,100234002");
		assertEquals("Multiple Accounts", text(tab, R.id.account1));
		// 295.67 is 245.67 for the first account plus 50.00 for the second, the per-account
		// amounts the dialog lists below.
		assertEquals("295.67", text(tab, R.id.edittext1));
		assertEquals("3.95", text(tab, R.id.conveniencefee1));
		tab.findViewById(R.id.accountbutton).performClick();
		Dialog accounts = TestSupport.shownDialog();
		ListView list = (ListView) accounts.findViewById(R.id.accountinfoview);
		// Each account shows its number, balance and payment amount, in that order.
		assertEquals("100234001\n$245.67\n245.67\n100234002\n$80.00\n50.00\n", TestSupport.text(list));
		((EditText) list.getChildAt(0).findViewById(R.id.textView3)).setText("30.00");
		accounts.findViewById(R.id.Btn1).performClick();
		// The fee changes only after the new total is priced again, so the test waits. An 80.00
		// total gets 1.50, the fee that feeComesFromTheTierTheTotalFallsIn shows for 100.00 and
		// not for 100.01.
		TestSupport.waitFor(() -> text(tab, R.id.conveniencefee1).equals("1.50"));
		// 30.00 plus the second account's 50.00.
		assertEquals("80.00", text(tab, R.id.edittext1));
		assertEquals("81.50", text(tab, R.id.paymentamount1));
		tab.findViewById(R.id.submit).performClick();
		assertTrue(TestSupport.waitForAlert().contains("Total Payment: $81.50"));
		clickAlert(AlertDialog.BUTTON_POSITIVE);
		Activity receipt = TestSupport.open(TestSupport.waitForStarted());
		assertTrue(TestSupport.text(receipt.getWindow().getDecorView()).contains("Payment Amount: $80.00"));
		TestSupport.relogin("jsmith", "Spring2026");
		// 245.67 minus 30.00 leaves 215.67, and 80.00 minus 50.00 leaves 30.00.
		assertEquals("215.67", Data.Account.accountname[0][4]);
		assertEquals("30.00", Data.Account.accountname[1][4]);
	}

	@Test
	public void emptyFirstNameIsRefused() throws Exception {
		Activity tab = openPayment(null);
		((EditText) tab.findViewById(R.id.firstname1)).setText("");
		tab.findViewById(R.id.submit).performClick();
		// The expected text ends with the alert's OK button label.
		assertEquals("First Name: The required field is empty.\nOK\n", TestSupport.waitForAlert());
	}

	@Test
	public void badRoutingNumberIsDeclinedWithServerMessage() throws Exception {
		Activity tab = openPayment(null);
		((EditText) tab.findViewById(R.id.bankrno1)).setText("071000014");
		((EditText) tab.findViewById(R.id.bankaccno1)).setText("987654321");
		tab.findViewById(R.id.submit).performClick();
		// The first alert is the payment confirmation; the decline comes only after confirming.
		TestSupport.waitForAlert();
		clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Status: The routing number 071000014 is not a valid bank routing number.\nOK\n", TestSupport.waitForAlert());
		// No receipt screen is started after a decline.
		assertNull(TestSupport.nextStarted());
	}

	@Test
	public void hostDownGivesNetworkAlert() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		// Stopping the server before the screen opens makes its first fee request fail.
		StubServer.stop();
		TestSupport.open(paymentIntent(null));
		assertTrue(TestSupport.waitForAlert().startsWith("Network failure"));
	}

	@Test
	public void paymentAfterNetworkFailureShowsReceiptAndPaysOnce() throws Exception {
		Activity tab = openPayment(null);
		StubServer.stop();
		tab.findViewById(R.id.submit).performClick();
		// The fee request that Submit starts fails, then the accepted payment: a network alert each.
		assertTrue(TestSupport.waitForAlert().startsWith("Network failure"));
		TestSupport.shownDialog().dismiss();
		clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertTrue(TestSupport.waitForAlert().startsWith("Network failure"));
		TestSupport.shownDialog().dismiss();
		// With the server back, the same tab submits again and the payment goes through.
		StubServer.start();
		tab.findViewById(R.id.submit).performClick();
		TestSupport.waitForAlert();
		clickAlert(AlertDialog.BUTTON_POSITIVE);
		assertTrue(TestSupport.open(TestSupport.waitForStarted()) instanceof PaymentReceipt);
		TestSupport.relogin("jsmith", "Spring2026");
		// The test takes a zero balance after one failed and one successful attempt as proof that
		// the payment was applied once.
		assertEquals("0.00", Data.Account.accountname[0][4]);
	}

	@Test
	public void singlePpmAccountWithoutPayAmountAsksNoFee() throws Exception {
		// Account given, so the one checked account (a PPM account with no pay amount) is priced.
		TestSupport.login("mjones", "Autumn2026");
		Activity tab = TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), PaymentTab.class)
				.putExtra("mbrsep", "200871001").putExtra("position", 0).putExtra("Account", "200871001").putExtra("AccountList", "200871002"));
		// Waits for the fee field to be hidden rather than filled, because no fee is asked for
		// this account.
		TestSupport.waitFor(() -> tab.findViewById(R.id.conveniencefee1).getVisibility() == View.GONE);
		assertEquals("0.00", text(tab, R.id.paymentamount1));
		tab.findViewById(R.id.submit).performClick();
		// With a 0.00 amount, the submit is refused before any confirmation.
		assertEquals("Amount should be greater than $0.00.\nOK\n", TestSupport.waitForAlert());
	}

	@Test
	public void approvalWithoutCodeOrMessageShowsReceipt() throws Exception {
		Activity tab = openPayment(null);
		tab.findViewById(R.id.submit).performClick();
		// The confirmation alert is up; the fee and the confirmation came from the usual host.
		TestSupport.waitForAlert();
		// A service that approves the payment with an empty approval code and message.
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Port 0 lets the system pick a free port; the handler answers every path with the same
		// envelope.
		service.createContext("/", exchange -> {
			// The result is escaped XML inside the SOAP body, carrying Approved with empty
			// ApprovalCode and ApprovalMessage elements.
			byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><MakeECPaymentResponse>"
					+ "<MakeECPaymentResult>&lt;Status&gt;Approved&lt;/Status&gt;&lt;ApprovalCode/&gt;&lt;ApprovalMessage/&gt;"
					+ "</MakeECPaymentResult></MakeECPaymentResponse></soap:Body></soap:Envelope>").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		service.start();
		// The host is switched only now, so only the payment request sent after confirming reaches
		// this service.
		Data.Account.Host = "http://127.0.0.1:" + service.getAddress().getPort() + "/";
		try {
			clickAlert(AlertDialog.BUTTON_POSITIVE);
			Activity receipt = TestSupport.open(TestSupport.waitForStarted());
			assertTrue(TestSupport.text(receipt.getWindow().getDecorView()).startsWith("Approval Number: \nStatus: Approved\nMessage: \n"));
		} finally {
			// Stopped in finally, so the port is freed even when an assertion fails.
			service.stop(0);
		}
	}

	@Test
	public void uncaughtExceptionIsHandedOnAfterTheAlert() throws Exception {
		openPayment(null);
		AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		// Records whatever reaches the default handler, so the test can see the crash passed on.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.set(ex));
		try {
			Throwable crash = new IllegalStateException("crash");
			// Calls the current thread's handler directly, as an uncaught crash would, without
			// throwing.
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertEquals("Communication Failure with Server! Please Try Later.\nOK\n", TestSupport.waitForAlert());
			// After the button is pressed, the test waits for the same Throwable to reach the
			// default handler.
			clickAlert(AlertDialog.BUTTON_NEUTRAL);
			TestSupport.waitFor(() -> handedOn.get() == crash);
		} finally {
			// Reset so later tests run with no default handler.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void validatorsCheckAmountsDatesAndPhones() {
		PaymentValidator validator = new PaymentValidator();
		// Commas are removed before the check, so 1,025.50 is valid; an active account may pay
		// above its 10.00 balance.
		assertNull(validator.validatePayment("1", "Active", "10.00", "1,025.50"));
		// Inactive, but 10 equals the balance rather than exceeding it, so it is allowed.
		assertNull(validator.validatePayment("1", "Inactive", "10.00", "10"));
		assertEquals("Account 1: Invalid payment amount.", validator.validatePayment("1", "Active", "10.00", "2.345"));
		// The pattern allows no sign, so -2 is refused as invalid before any balance check.
		assertEquals("Account 1: Invalid payment amount.", validator.validatePayment("1", "Active", "10.00", "-2"));
		// 0.01 is above zero and above the inactive account's -35.20 balance, so it is refused;
		// the 0.00 below passes because zero skips the balance check.
		assertEquals("Account 3: The payment amount cannot be more than the balance of an inactive account.",
				validator.validatePayment("3", "Inactive", "-35.20", "0.01"));
		assertNull(validator.validatePayment("3", "Inactive", "-35.20", "0.00"));
		// The null third entry is skipped, and the first error, from the non-numeric x, names
		// account 2.
		assertEquals("Account 2: Invalid payment amount.", validator.validateMulPayments(new String[] { "1", "2", null },
				new String[] { "Active", "Active", null }, new String[] { "5", "5", null }, new String[] { "9", "x", null }));
		// 2024 is a leap year and 2026 is not; the strict parser refuses 02/29/2026 and the
		// pattern refuses a one-digit month.
		assertTrue(UtilMethods.dateValidator("02/29/2024"));
		assertFalse(UtilMethods.dateValidator("02/29/2026"));
		assertFalse(UtilMethods.dateValidator("2/28/2026"));
		UtilMethods util = new UtilMethods();
		// An empty area code is allowed, a two-digit one is not, and the line must have four
		// digits.
		assertTrue(util.validateNo("", "201", "3344"));
		assertFalse(util.validateNo("55", "201", "3344"));
		assertFalse(util.validateNo("555", "201", "334"));
	}

	@Test
	public void feeComesFromTheTierTheTotalFallsIn() throws Exception {
		// No user logs in; convFee calls GetConvFee directly.
		TestSupport.openLogin();
		// The amounts are totalled: 60.00 plus 40.00 gives 100.00, a 1.50 fee and a 101.50 pay
		// amount.
		assertEquals("<data><totalAmount>100.00</totalAmount><ConvFee>1.50</ConvFee><PayAmount>101.50</PayAmount></data>",
				convFee("60.00", "40.00"));
		// One cent above 100.00 moves to the 3.95 fee: 100.01 plus 3.95 is 103.96.
		assertTrue(convFee("100.01").contains("<ConvFee>3.95</ConvFee><PayAmount>103.96</PayAmount>"));
		assertTrue(convFee("1,000.01").contains("<ConvFee>7.95</ConvFee>"));
		// A 100,000.00 total gets an edit element instead of fee values.
		assertTrue(convFee("100,000.00").startsWith("<data><edit>"));
	}

	/** Logs in as jsmith, opens PaymentTab for the first account (or the listed ones) and waits for the fee. */
	private Activity openPayment(String accountList) throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		return showPayment(paymentIntent(accountList));
	}

	private Activity showPayment(Intent intent) throws Exception {
		Activity tab = TestSupport.open(intent);
		// A non-empty fee field is taken as the sign that the fee reply has been shown.
		TestSupport.waitFor(() -> text(tab, R.id.conveniencefee1).length() > 0);
		return tab;
	}

	private Intent paymentIntent(String accountList) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentTab.class).putExtra("mbrsep", "100234001")
				.putExtra("position", 0);
		// With null, only mbrsep and position are set; otherwise Account names the first account
		// and AccountList is added.
		return accountList == null ? intent : intent.putExtra("Account", "100234001").putExtra("AccountList", accountList);
	}

	private String convFee(String... amounts) throws Exception {
		StringBuilder accounts = new StringBuilder("<data><type>EC</type><accounts>");
		for (String amount : amounts) {
			// Every entry uses the first account; only the amounts vary.
			accounts.append("<accountdetails><account>100234001</account><amount>" + amount + "</amount></accountdetails>");
		}
		ServiceConnection client = new ServiceConnection(Data.Account.Host, "GetConvFee", "http://tempuri.org/GetConvFee");
		client.AddParam("accountsInfo", accounts + "</accounts></data>");
		client.Execute();
		return client.getResponse();
	}

	/**
	 * Clicks the given button of the dialog currently shown, which must be an AlertDialog.
	 */
	private static void clickAlert(int button) {
		((AlertDialog) TestSupport.shownDialog()).getButton(button).performClick();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
