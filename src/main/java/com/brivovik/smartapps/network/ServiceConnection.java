/*
 * Wraps the parameters collected by AddParam in a SOAP 1.1 envelope, posts it to host with the
 * quoted SOAPAction header, and parses the reply. An HTTP status of 400 or more, or any
 * faultstring element, sets errorStatus and throws with the fault text or the status. An
 * IOException while connecting, writing or reading sets networkStatus and is rethrown. On success,
 * getResponse gives the text of the first <method>Result element, or "" if there is none. Nothing
 * clears params, so a second Execute sends the earlier parameters again.
 */
package com.brivovik.smartapps.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import android.text.TextUtils;

/**
 * One SOAP 1.1 call: AddParam the method's parameters, Execute, then read getResponse.
 */
public class ServiceConnection {
	private final String host;
	private final String method;
	private final String soapAction;
	/**
	 * Parameter elements in the order they were added; Execute places them inside the method
	 * element.
	 */
	private final StringBuilder params = new StringBuilder();
	private String response;
	private boolean errorStatus = false;
	private boolean networkStatus = false;

	public ServiceConnection(String host, String method, String soapAction) {
		this.host = host;
		this.method = method;
		this.soapAction = soapAction;
	}

	public void AddParam(String name, String value) {
		// Values are escaped with htmlEncode, so "a<b&c" is sent as "a&lt;b&amp;c", and null
		// becomes an empty element. The name is written unescaped.
		params.append("<").append(name).append(">").append(value == null ? "" : TextUtils.htmlEncode(value))
				.append("</").append(name).append(">");
	}

	/**
	 * Posts the call. Throws when the host can't be reached (getNetworkStatus) or the server
	 * answers with a fault (getErrorStatus).
	 */
	public void Execute() throws Exception {
		String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + method
				+ " xmlns=\"http://tempuri.org/\">" + params + "</" + method + "></soap:Body></soap:Envelope>";
		HttpURLConnection connection;
		byte[] reply;
		int code;
		try {
			connection = (HttpURLConnection) new URL(host).openConnection();
			// 15 s to connect and 30 s to read. A timeout is an IOException, so it counts as a
			// network failure.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			OutputStream out = connection.getOutputStream();
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
			out.close();
			code = connection.getResponseCode();
			// Error replies are read from the error stream so that a fault body sent with a 500
			// status can still be parsed for its faultstring.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			reply = readAll(in);
		} catch (IOException e) {
			networkStatus = true;
			throw e;
		}
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness lets getElementsByTagNameNS with "*" match soap-prefixed and
		// default-namespace elements alike.
		dbf.setNamespaceAware(true);
		// A reply that is not XML throws here as a parse error and sets neither status flag.
		Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(new String(reply, StandardCharsets.UTF_8))));
		NodeList fault = doc.getElementsByTagNameNS("*", "faultstring");
		if (code >= 400 || fault.getLength() > 0) {
			errorStatus = true;
			throw new Exception(fault.getLength() > 0 ? fault.item(0).getTextContent() : "HTTP " + code);
		}
		NodeList result = doc.getElementsByTagNameNS("*", method + "Result");
		// For method "GetBudgetBilling" this reads GetBudgetBillingResult. getTextContent returns
		// its text unescaped, and callers parse it again as XML.
		response = result.getLength() > 0 ? result.item(0).getTextContent() : "";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// getErrorStream can return null; in that case the reply is empty and the parse fails.
		if (in != null) {
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) > 0;) {
				buffer.write(chunk, 0, n);
			}
			in.close();
		}
		return buffer.toByteArray();
	}

	public String getResponse() {
		return response;
	}

	public boolean getErrorStatus() {
		return errorStatus;
	}

	public boolean getNetworkStatus() {
		return networkStatus;
	}
}
