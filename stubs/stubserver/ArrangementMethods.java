/*
 * Part of the server stand-in (see StubServer): payment arrangements, numbered from
 * NextArrangeNbr and kept as <Arrangement> elements in the data.
 */
package stubserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

class ArrangementMethods {
	static String answer(String method, Map<String, String> p) throws Exception {
		return method.equals("CreateArrangement") ? create(p) : details(p);
	}

	/**
	 * Params mbrsep, amount, payByDate (MM/dd/yyyy). Refuses an amount above the account's
	 * balance or a date before today; else numbers and stores the arrangement and replies it.
	 */
	static String create(Map<String, String> p) throws Exception {
		String balance = StubServer.text(StubServer.account(p.get("mbrsep")), "Balance");
		BigDecimal amount = new BigDecimal(p.get("amount")).setScale(2);
		if (amount.compareTo(new BigDecimal(balance)) > 0) {
			return "<data><error>The arrangement amount cannot be more than the account balance of $" + balance + ".</error></data>";
		}
		if (LocalDate.parse(p.get("payByDate"), DateTimeFormatter.ofPattern("MM/dd/yyyy")).isBefore(LocalDate.now())) {
			return "<data><error>The pay by date cannot be in the past.</error></data>";
		}
		Element next = (Element) StubServer.data.getElementsByTagName("NextArrangeNbr").item(0);
		String nbr = next.getTextContent();
		next.setTextContent(String.valueOf(Integer.parseInt(nbr) + 1));
		return StubServer.xml(StubServer.add(StubServer.data, "Arrangement", "MbrSep", p.get("mbrsep"), "ArrangeNbr", nbr,
				"Amount", amount.toPlainString(), "PayByDate", p.get("payByDate"), "Status", "Pending"));
	}

	/** Params mbrsep, arrangeNbr: the account's arrangement of that number, or an error. */
	static String details(Map<String, String> p) throws Exception {
		List<Element> found = StubServer.find("Arrangement", "ArrangeNbr", p.get("arrangeNbr"));
		for (Element arrangement : found) {
			if (p.get("mbrsep").equals(StubServer.text(arrangement, "MbrSep"))) {
				return StubServer.xml(arrangement);
			}
		}
		return "<data><error>Arrangement " + StubServer.escape(p.get("arrangeNbr")) + " was not found for account "
				+ StubServer.escape(p.get("mbrsep")) + ".</error></data>";
	}
}
