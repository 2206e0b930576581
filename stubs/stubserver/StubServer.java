/*
 * Stand-in for the utility's SOAP web service, which can't be had here: a small SOAP 1.1 over
 * HTTP service on this machine. It listens at the address the app's service_host string gives,
 * loads stubs/server-data.xml into memory and answers each method the app calls from that data,
 * changing it as payments, passwords and arrangements come in.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	static final String DATA_FILE = "stubs/server-data.xml";
	static final String SETTING_FILE = "src/main/res/values/strings.xml";
	private static HttpServer server;
	/** The data file's root element, changed in memory by the methods. */
	static Element data;

	/** Starts listening when not yet listening, and (re)loads the data file either way. */
	public static synchronized void start() throws Exception {
		data = parse(new String(java.nio.file.Files.readAllBytes(new File(DATA_FILE).toPath()),
				StandardCharsets.UTF_8)).getDocumentElement();
		if (server == null) {
			URL host = new URL(hostSetting());
			server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
			server.createContext(host.getPath(), StubServer::handle);
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Server stand-in listening at " + hostSetting());
	}

	/** The app's setting for the service address: the service_host string resource. */
	static String hostSetting() throws Exception {
		Document strings = parse(new String(java.nio.file.Files.readAllBytes(new File(SETTING_FILE).toPath()),
				StandardCharsets.UTF_8));
		NodeList list = strings.getElementsByTagName("string");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			if (e.getAttribute("name").equals("service_host")) {
				return e.getTextContent().trim();
			}
		}
		throw new IllegalStateException("no service_host string in " + SETTING_FILE);
	}

	private static void handle(HttpExchange exchange) throws java.io.IOException {
		String method = "";
		String body;
		int code = 200;
		try {
			Document request = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			Element call = firstElement(request.getElementsByTagNameNS("*", "Body").item(0));
			method = call.getLocalName();
			Map<String, String> params = new HashMap<String, String>();
			for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					params.put(n.getLocalName(), n.getTextContent());
				}
			}
			String result;
			synchronized (StubServer.class) {
				result = answer(method, params);
			}
			body = "<soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>"
					+ escape(result) + "</" + method + "Result></" + method + "Response></soap:Body>";
		} catch (Exception e) {
			code = 500;
			body = "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring></soap:Fault></soap:Body>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ body + "</soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(code, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The result text of one call; an exception becomes a SOAP fault. */
	static String answer(String method, Map<String, String> p) throws Exception {
		switch (method) {
		case "Login":
			return SessionMethods.login(p);
		case "GetECheckProfile":
		case "GetConvFee":
		case "MakeECPayment":
		case "SendStacktrace":
			return PaymentMethods.answer(method, p);
		case "GetAccountLedger":
		case "GetCSCases":
		case "ChangePassword":
		case "GetBudgetBilling":
			return ScreenMethods.answer(method, p);
		case "CreateArrangement":
		case "GetArrangementDetails":
			return ArrangementMethods.answer(method, p);
		default:
			throw new IllegalArgumentException("Unknown method " + method);
		}
	}

	// Helpers the methods share.

	/** The data's elements with this tag whose child childTag has this text (all when childTag is null). */
	static List<Element> find(String tag, String childTag, String value) {
		List<Element> found = new ArrayList<Element>();
		NodeList list = data.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			if (childTag == null || value != null && value.equals(text(e, childTag))) {
				found.add(e);
			}
		}
		return found;
	}

	/** The text of the first child element named tag, or null when there is none. */
	static String text(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : list.item(0).getTextContent();
	}

	static void setText(Element parent, String tag, String value) {
		NodeList list = parent.getElementsByTagName(tag);
		Element e;
		if (list.getLength() == 0) {
			e = parent.getOwnerDocument().createElement(tag);
			parent.appendChild(e);
		} else {
			e = (Element) list.item(0);
		}
		e.setTextContent(value);
	}

	/** Adds a child element with the given tag and child texts (tag, text pairs). */
	static Element add(Element parent, String tag, String... childTexts) {
		Element e = parent.getOwnerDocument().createElement(tag);
		for (int i = 0; i + 1 < childTexts.length; i += 2) {
			setText(e, childTexts[i], childTexts[i + 1]);
		}
		parent.appendChild(e);
		return e;
	}

	/** The account element of this account number, or null. */
	static Element account(String mbrsep) {
		List<Element> found = find("Account", "MbrSep", mbrsep);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Serializes an element, without the XML declaration. */
	static String xml(Node node) throws Exception {
		javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		t.transform(new DOMSource(node), new StreamResult(out));
		return out.toString().replaceAll(">\\s+<", "><");
	}

	static Document parse(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("empty SOAP body");
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}
}
