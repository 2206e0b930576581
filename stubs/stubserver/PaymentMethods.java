/*
 * Part of the server stand-in (see StubServer): the e-check payment methods. Fees come from the
 * ConvFeeTier rows, payments lower the accounts' balances and add ledger rows, and profiles are
 * kept per account with the bank account number and SSN masked in replies.
 */
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.brivovik.smartapps.cryptingUtil.CryptingUtil;

class PaymentMethods {
	/** Profile tags and the ECDetls tags of a payment request that fill them. */
	static final String[] PROFILE_FIELDS = { "Name", "FirstName", "lastName", "LastName", "middleName", "MiddleName",
			"Suffix", "Suffix", "Phone", "PhoneNumber", "Email", "Email", "Address1", "Address1", "City", "City",
			"State", "State", "CountryCode", "CountryCode", "TransitNumber", "RoutingNum", "BankAcctNumber",
			"BankAcctNum", "BirthDate", "BirthDate", "AccountType", "AcctType", "DriverLicenceState", "LicState",
			"DriverLicenceNumber", "LicIDNum", "companyName", "CompanyName" };

	static String answer(String method, Map<String, String> p) throws Exception {
		switch (method) {
		case "GetECheckProfile":
			return CryptingUtil.encrypt(profile(p.get("membersep")));
		case "GetConvFee":
			return convFee(p.get("accountsInfo"));
		case "MakeECPayment":
			return payment(CryptingUtil.decrypt(p.get("inputData")));
		default:
			System.out.println("Stack trace from the app:\n" + p.get("strStacktrace"));
			return "";
		}
	}

	/** The maximum payment, the fee tiers and the account's profile when it has one. */
	static String profile(String mbrsep) throws Exception {
		List<Element> found = StubServer.find("ECheckProfile", "MbrSep", mbrsep);
		StringBuilder reply = new StringBuilder("<Profile><ProfileExists>" + (found.isEmpty() ? 0 : 1) + "</ProfileExists>");
		reply.append(StubServer.xml(StubServer.data.getElementsByTagName("AdditionalSettings").item(0)));
		for (Element tier : StubServer.find("ConvFeeTier", null, null)) {
			reply.append(StubServer.xml(tier));
		}
		if (!found.isEmpty()) {
			Element data = (Element) found.get(0).getElementsByTagName("data").item(0).cloneNode(true);
			// "123456789" is sent as "*****6789", "123-45-6789" as "***-**-6789".
			StubServer.setText(data, "BankAcctNumber", StubServer.text(data, "BankAcctNumber").replaceAll(".(?=.{4})", "*"));
			StubServer.setText(data, "ProfileSSN", StubServer.text(data, "ProfileSSN").replaceAll("\\d(?=.*-)", "*"));
			reply.append(StubServer.xml(data));
		}
		return reply.append("</Profile>").toString();
	}

	/** The accounts' total, the fee of the tier it falls in and the total with the fee. */
	static String convFee(String accountsInfo) throws Exception {
		BigDecimal total = new BigDecimal("0.00");
		NodeList amounts = StubServer.parse(accountsInfo).getElementsByTagName("amount");
		for (int i = 0; i < amounts.getLength(); i++) {
			total = total.add(money(amounts.item(i).getTextContent()));
		}
		for (Element tier : StubServer.find("ConvFeeTier", null, null)) {
			if (total.compareTo(money(StubServer.text(tier, "MinPaymentAmount"))) >= 0
					&& total.compareTo(money(StubServer.text(tier, "MaxPaymentAmount"))) <= 0) {
				BigDecimal fee = money(StubServer.text(tier, "Fee"));
				return "<data><totalAmount>" + total + "</totalAmount><ConvFee>" + fee + "</ConvFee><PayAmount>"
						+ total.add(fee) + "</PayAmount></data>";
			}
		}
		return "<data><edit>No convenience fee applies to a payment of $" + total
				+ ". Please change the payment amount.</edit></data>";
	}

	/**
	 * Declines a routing number that is not a valid ABA number or an amount that is not positive;
	 * else lowers each account's balance, adds its ledger row, stores the profile when asked, and
	 * approves with the next approval code.
	 */
	static String payment(String request) throws Exception {
		Document doc = StubServer.parse(request);
		Element details = (Element) doc.getElementsByTagName("ECDetls").item(0);
		NodeList accounts = doc.getElementsByTagName("Account");
		String routing = StubServer.text(details, "RoutingNum");
		if (!validRouting(routing)) {
			return reply("Declined", "", "The routing number " + routing + " is not a valid bank routing number.");
		}
		for (int i = 0; i < accounts.getLength(); i++) {
			Element account = (Element) accounts.item(i);
			if (money(StubServer.text(account, "PaymentAmt")).signum() <= 0) {
				return reply("Declined", "", "Account " + StubServer.text(account, "MbrSep")
						+ ": The payment amount must be greater than $0.00.");
			}
		}
		Element next = (Element) StubServer.data.getElementsByTagName("NextApprovalCode").item(0);
		String code = next.getTextContent();
		next.setTextContent(String.valueOf(Long.parseLong(code) + 1));
		String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
		for (int i = 0; i < accounts.getLength(); i++) {
			String mbrsep = StubServer.text((Element) accounts.item(i), "MbrSep");
			BigDecimal paid = money(StubServer.text((Element) accounts.item(i), "PaymentAmt"));
			Element account = StubServer.account(mbrsep);
			String balance = money(StubServer.text(account, "Balance")).subtract(paid).toString();
			StubServer.setText(account, "Balance", balance);
			StubServer.add(StubServer.data, "LedgerRow", "MbrSep", mbrsep, "Date", date, "Description",
					"E-Check Payment", "Amount", paid.negate().toString(), "Balance", balance);
			if ("1".equals(StubServer.text(details, "Updateprofile"))) {
				storeProfile(mbrsep, details);
			}
		}
		return reply("Approved", code, "Your payment has been approved.");
	}

	/** Nine digits whose weighted sum (3, 7, 1 repeated) is a multiple of 10. */
	static boolean validRouting(String routing) {
		if (!routing.matches("\\d{9}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 9; i++) {
			sum += (routing.charAt(i) - '0') * new int[] { 3, 7, 1 }[i % 3];
		}
		return sum % 10 == 0;
	}

	/** Creates or updates the account's profile; a masked bank account number or SSN keeps the stored one. */
	static void storeProfile(String mbrsep, Element details) {
		List<Element> found = StubServer.find("ECheckProfile", "MbrSep", mbrsep);
		Element data = found.isEmpty()
				? StubServer.add(StubServer.add(StubServer.data, "ECheckProfile", "MbrSep", mbrsep), "data")
				: (Element) found.get(0).getElementsByTagName("data").item(0);
		for (int i = 0; i < PROFILE_FIELDS.length; i += 2) {
			String value = StubServer.text(details, PROFILE_FIELDS[i + 1]);
			if (!value.contains("*")) {
				StubServer.setText(data, PROFILE_FIELDS[i], value);
			}
		}
		String zipExt = StubServer.text(details, "ZipCodeExt");
		StubServer.setText(data, "Zip", StubServer.text(details, "ZipCode") + (zipExt.isEmpty() ? "" : "-" + zipExt));
		String ssn = StubServer.text(details, "SSN");
		if (!ssn.contains("*")) {
			StubServer.setText(data, "ProfileSSN", ssn.replaceFirst("^(\\d{3})(\\d{2})(\\d{4})$", "$1-$2-$3"));
		}
	}

	static String reply(String status, String code, String message) {
		return "<Status>" + status + "</Status><ApprovalCode>" + code + "</ApprovalCode><ApprovalMessage>"
				+ StubServer.escape(message) + "</ApprovalMessage>";
	}

	/** An amount as the app sends it ("1,234.5") with two decimals. */
	static BigDecimal money(String amount) {
		return new BigDecimal(amount.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
	}
}
