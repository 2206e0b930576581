/*
 * Part of the server stand-in (see StubServer).
 */
package stubserver;

import java.util.Map;

class ScreenMethods {
	static String answer(String method, Map<String, String> p) throws Exception {
		throw new UnsupportedOperationException(method);
	}
}
