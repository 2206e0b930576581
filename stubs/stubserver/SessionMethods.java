/*
 * Part of the server stand-in (see StubServer): the login.
 */
package stubserver;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import com.brivovik.smartapps.cryptingUtil.CryptingUtil;

class SessionMethods {

	/**
	 * Params UserName and Password (encrypted). Replies the settings, menus, the user's accounts
	 * and their payment arrangements, or an error when the user ID or password does not match.
	 */
	static String login(Map<String, String> p) throws Exception {
		Element user = user(p.get("UserName"));
		if (user == null || !StubServer.text(user, "Password").equals(CryptingUtil.decrypt(p.get("Password")))) {
			return "<data><error>Invalid User ID or Password.</error></data>";
		}
		StringBuilder reply = new StringBuilder("<data><UserName>" + StubServer.escape(p.get("UserName")) + "</UserName>");
		for (String tag : new String[] { "Settings", "Param498", "ThirdParam128", "Menus" }) {
			reply.append(StubServer.xml(StubServer.data.getElementsByTagName(tag).item(0)));
		}
		reply.append("<Accounts>");
		List<Element> accounts = StubServer.find("Account", null, null);
		for (Element account : accounts) {
			if (account.getParentNode() == user) {
				reply.append(StubServer.xml(account));
			}
		}
		reply.append("</Accounts><Arrangements>");
		for (Element arrangement : StubServer.find("Arrangement", null, null)) {
			if (StubServer.account(StubServer.text(arrangement, "MbrSep")).getParentNode() == user) {
				reply.append(StubServer.xml(arrangement));
			}
		}
		return reply.append("</Arrangements></data>").toString();
	}

	/** The user element of this user ID, or null. */
	static Element user(String userId) {
		List<Element> found = StubServer.find("User", "UserID", userId);
		return found.isEmpty() ? null : found.get(0);
	}
}
