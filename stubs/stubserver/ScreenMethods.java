/*
 * Part of the server stand-in (see StubServer): the tablet screens' ledger, cases, password
 * change and budget billing.
 */
package stubserver;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

import com.brivovik.smartapps.cryptingUtil.CryptingUtil;

class ScreenMethods {
	static String answer(String method, Map<String, String> p) throws Exception {
		switch (method) {
		case "GetAccountLedger":
			return rows("LedgerRow", p.get("mbrsep"));
		case "GetCSCases":
			return rows("Case", p.get("mbrsep"));
		case "ChangePassword":
			return changePassword(p);
		default:
			return budgetBilling(p.get("mbrsep"));
		}
	}

	/** The data's elements of this tag for the account, in their order. */
	static String rows(String tag, String mbrsep) throws Exception {
		StringBuilder reply = new StringBuilder("<data>");
		for (Element row : StubServer.find(tag, "MbrSep", mbrsep)) {
			reply.append(StubServer.xml(row));
		}
		return reply.append("</data>").toString();
	}

	/**
	 * Params UserName, OldPassword and NewPassword (both encrypted): stores the new password when
	 * the old one is the user's.
	 */
	static String changePassword(Map<String, String> p) throws Exception {
		Element user = SessionMethods.user(p.get("UserName"));
		if (user == null || !StubServer.text(user, "Password").equals(CryptingUtil.decrypt(p.get("OldPassword")))) {
			return "<data><error>Current Password: The password entered is incorrect.</error></data>";
		}
		StubServer.setText(user, "Password", CryptingUtil.decrypt(p.get("NewPassword")));
		return "<data><success>Your password has been changed.</success></data>";
	}

	/**
	 * The account's plan with its actual balance (the account's balance now) and the deferred
	 * balance (actual less the monthly amount, while enrolled).
	 */
	static String budgetBilling(String mbrsep) throws Exception {
		List<Element> found = StubServer.find("BudgetBilling", "MbrSep", mbrsep);
		if (found.isEmpty()) {
			return "<data><error>Budget billing is not available for this account.</error></data>";
		}
		Element plan = found.get(0);
		double actual = Double.parseDouble(StubServer.text(StubServer.account(mbrsep), "Balance"));
		double deferred = "Yes".equals(StubServer.text(plan, "Enrolled"))
				? actual - Double.parseDouble(StubServer.text(plan, "MonthlyAmount")) : 0;
		return "<data>" + StubServer.xml(plan) + String.format(Locale.US, "<ActualBalance>%.2f</ActualBalance><DeferredBalance>%.2f</DeferredBalance></data>", actual, deferred);
	}
}
