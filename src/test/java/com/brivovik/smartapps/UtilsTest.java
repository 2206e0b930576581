/*
 * Checks Utils and Validate against the data they read: alert item flags, usage alert thresholds,
 * stored preferences, the current account and the user ID and name rules. Both depend on the
 * singletons AppSettingsPOJO and AccountDtls, so each test sets the values it relies on before
 * calling them. One test logs in through TestSupport to fill in the session's accounts.
 */
package com.brivovik.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivovik.smartapps.pojo.AccountDtls;
import com.brivovik.smartapps.pojo.AlertDtls;
import com.brivovik.smartapps.pojo.AlertItem;
import com.brivovik.smartapps.pojo.AppSettingsPOJO;
import com.brivovik.smartapps.util.Utils;
import com.brivovik.smartapps.util.Validate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Utils and Validate, through the parts they read. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class UtilsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void channelFlagsRoundTrip() {
		AlertItem item = new AlertItem();
		// Each row turns on one channel, and the last row turns on all four.
		boolean[][] choices = { { true, false, false, false }, { false, true, false, false },
				{ false, false, true, false }, { false, false, false, true }, { true, true, true, true } };
		// Channel n, counted from zero, is read back at bit value 2^n, so the row {false, true,
		// false, false} reads true at 2 only.
		int[] bits = { 1, 2, 4, 8 };
		for (boolean[] c : choices) {
			Utils.setCheckTypeEnable(item, c[0], c[1], c[2], c[3]);
			for (int b = 0; b < bits.length; b++) {
				assertEquals(c[b], Utils.getCheckTypeEnable(item.getAlertType(), bits[b]));
			}
		}
	}

	@Test
	public void usageAlertThresholds() {
		// Voice alone counts as a channel while these two settings hold.
		AppSettingsPOJO.getAppSetings().setParam498(1);
		AppSettingsPOJO.getAppSetings().setThirdParam_128(0);
		// Both items pass: one is SMS with $150, the other voice only with 20 kWh.
		assertNull(Utils.validateUsgAlertList(ctx, alerts(alert("12", true, false, "150", "$"), alert("39", false, true, "20", "kWh"))));
		assertEquals("Energy Usage Alert: Select atleast one alert.",
				Utils.validateUsgAlertList(ctx, alerts(alert("12", false, false, "150", "$"))));
		// A checked alert with no unit is refused, naming the alert by its ID's label.
		assertEquals("High Usage Alert (Hour) Unit: The required field is empty.",
				Utils.validateUsgAlertList(ctx, alerts(alert("39", true, false, "20", ""))));
		// For a $ unit, 1000 is above the 999.99 cap.
		assertEquals("Low Usage Alert (Day) Threshold: Value must be less than 999.99.",
				Utils.validateUsgAlertList(ctx, alerts(alert("32", true, false, "1000", "$"))));
		// For a kWh unit, 0 is below the range of 1 through 99999.
		assertEquals("High Energy Usage Alert Threshold: Must be 1 through 99999",
				Utils.validateUsgAlertList(ctx, alerts(alert("14", true, false, "0", "kWh"))));
		// a $ threshold or alert id that is not a number is an error, not a pass
		assertEquals("Usage Alerts: Invalid value entered.", Utils.validateUsgAlertList(ctx, alerts(alert("12", true, false, "ten", "$"))));
		// An alert ID that is not a number is refused the same way as a bad threshold.
		assertEquals("Usage Alerts: Invalid value entered.", Utils.validateUsgAlertList(ctx, alerts(alert("x", true, false, "5", "kWh"))));
		// voice alone counts as a channel only with param498 1 and thirdParam_128 0
		AlertDtls voiceOnly = alerts(alert("40", false, true, "5", "kWh"));
		assertNull(Utils.validateUsgAlertList(ctx, voiceOnly));
		AppSettingsPOJO.getAppSetings().setThirdParam_128(1);
		// With thirdParam_128 set to 1, the same voice-only item has no channel.
		assertEquals("Low Usage Alert (Month): Select atleast one alert.", Utils.validateUsgAlertList(ctx, voiceOnly));
	}

	@Test
	public void backgroundPreferenceAndAppName() {
		// Before anything is stored, the small login background is returned.
		assertEquals("@drawable/bg_login_1_small", Utils.getInstance().getPrefBackground(ctx));
		Utils.getInstance().setPrefBackground(ctx, "@drawable/chosen");
		// A stored value read back through a new instance shows it is not held by the singleton
		// object alone.
		assertEquals("@drawable/chosen", new Utils().getPrefBackgroundLogin9(ctx));
		assertEquals("SmartApps", Utils.getApplicationName(ctx));
	}

	@Test
	public void currentMemberAfterLogin() throws Exception {
		TestSupport.login("jsmith", "Spring2026");
		// The first account is current right after login, as MainActivity.pos starts at it.
		assertEquals("100234001", Utils.getInstance().getCurrentMbrSep());
		MainActivity.pos = 2;
		assertEquals("100234003", Utils.getInstance().getCurrentMbrSep());
		MainActivity.pos = 5;
		// Position 5 is past the three accounts, so an empty string is returned rather than an
		// exception.
		assertEquals("", Utils.getInstance().getCurrentMbrSep());
	}

	@Test
	public void userIdAndNameChecks() {
		Validate validate = new Validate();
		// A blank is treated as empty; an all-digit ID is refused; letters with a digit pass.
		assertEquals("User ID: The required field is empty.", validate.validateUserID(" "));
		assertTrue(validate.validateUserID("12345").startsWith("User ID: Cannot contain all numeric"));
		assertNull(validate.validateUserID("jsmith2"));
		// The names are required only while AccountDtls has no user name.
		AccountDtls.getAccountDtls().setUserName(null);
		assertEquals("First Name:  The required field is empty.", validate.validateFirstName(""));
		assertEquals("Last Name:  The required field is empty.", validate.validateLastName(null));
		AccountDtls.getAccountDtls().setUserName("jsmith");
		assertNull(validate.validateFirstName(""));
		assertNull(validate.validateLastName(""));
	}

	private static AlertItem alert(String id, boolean sms, boolean voice, String threshold, String unit) {
		AlertItem item = new AlertItem();
		item.setAlertId(id);
		item.setSmsChecked(sms);
		item.setVoiceChecked(voice);
		// Both criteria are shown, so the threshold and unit are part of each check.
		item.setShowTwoCriteria(true);
		item.setCriteriathresh(threshold);
		item.setCriteriaunit(unit);
		return item;
	}

	private static AlertDtls alerts(AlertItem... items) {
		AlertDtls dtls = new AlertDtls();
		// The items are added to the list the getter returns, in the order given.
		dtls.getAlertList().addAll(java.util.Arrays.asList(items));
		return dtls;
	}
}
