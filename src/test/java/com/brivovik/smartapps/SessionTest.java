/*
 * Tests the session from the launcher to the timeout on a tablet screen: the launcher opening
 * login, accepted and refused logins, the field checks, inactivity and rotation. Time is moved
 * forward with the main looper's fake clock, so no test sleeps for real minutes. After each action
 * the tests read the app's static Data.Account fields to see what the screens recorded.
 */
package com.brivovik.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;

import com.brivovik.smartapps.xlarge.AccountInfo_xlarge;
import com.brivovik.smartapps.xlarge.InactiveUser_xlarge;
import com.brivovik.smartapps.xlarge.Login_xlarge;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start, the login, the tablet frame and the inactivity timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SessionTest {

	@Test
	public void launcherOpensLogin() throws Exception {
		Login_xlarge login = TestSupport.openLogin();
		assertTrue(TestSupport.text(login.getWindow().getDecorView()).contains("User ID\nPassword\nLogin"));
		// The launcher records the tablet layout, since the runner uses the xlarge-land qualifier.
		assertTrue(Data.Account.xlargeScreen);
	}

	@Test
	public void acceptedLoginShowsFirstAccount() throws Exception {
		Activity screen = TestSupport.login("jsmith", "Spring2026");
		assertTrue(screen instanceof AccountInfo_xlarge);
		String text = TestSupport.text(screen.getWindow().getDecorView());
		// The first of the user's three accounts is shown, with the user's ID last.
		assertTrue(text, text.contains("Account Number: 100234001\nAccount Type: Residential\nDue Date: 01/05/2027\nBalance: $245.67\nUser: jsmith"));
		assertEquals("Account Info", screen.getTitle().toString());
		// Login loads every account of the user, not only the one shown.
		assertEquals(3, Data.Account.accountname.length);
	}

	@Test
	public void refusedLoginShowsServerMessage() throws Exception {
		TestSupport.submitLogin(TestSupport.openLogin(), "jsmith", "wrong");
		assertTrue(TestSupport.waitForAlert().contains("Invalid User ID or Password."));
	}

	@Test
	public void loginChecksFieldsFirst() throws Exception {
		Login_xlarge login = TestSupport.openLogin();
		// With both fields empty only the User ID is reported; once it is filled, the Password
		// check is reached.
		login.findViewById(R.id.login).performClick();
		assertTrue(TestSupport.waitForAlert().contains("User ID: The required field is empty."));
		TestSupport.shownDialog().dismiss();
		((EditText) login.findViewById(R.id.userid)).setText("jsmith");
		login.findViewById(R.id.login).performClick();
		assertTrue(TestSupport.waitForAlert().contains("Password: The required field is empty."));
	}

	@Test
	public void inactivityEndsSessionAndReturnsToLogin() throws Exception {
		Login_xlarge login = TestSupport.openLogin();
		TestSupport.submitLogin(login, "jsmith", "Spring2026");
		// The screen the login starts is opened by hand, and the login screen has finished itself.
		Activity screen = TestSupport.open(TestSupport.waitForStarted());
		assertTrue(login.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		screen.onUserInteraction();
		// Nine minutes, then a touch, then nine more: 18 minutes since login but only 9 since the
		// touch, so no timeout is started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
		assertEquals(null, TestSupport.nextStarted());
		// Two more minutes makes 11 since the touch, which is past the limit, so the timeout
		// screen is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		Intent timeout = TestSupport.nextStarted();
		// A new task in place of the session's: every screen of the ended session is closed.
		int clearsSession = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masking keeps the check true whatever other flags the intent also carries.
		assertEquals(clearsSession, timeout.getFlags() & clearsSession);
		Activity inactive = TestSupport.open(timeout);
		assertTrue(inactive instanceof InactiveUser_xlarge);
		assertTrue(screen.isFinishing());
		// Its button starts the login screen again.
		inactive.findViewById(R.id.retunLogin).performClick();
		assertTrue(TestSupport.open(TestSupport.nextStarted()) instanceof Login_xlarge);
	}

	@Test
	public void rotationRelaysTabletHost() throws Exception {
		Activity screen = TestSupport.login("jsmith", "Spring2026");
		// The content view's left padding differs between orientations, so it shows which layout
		// the tablet frame applied.
		int landscape = screen.findViewById(android.R.id.content).getPaddingLeft();
		assertFalse(Data.Account.potrait);
		Configuration portrait = new Configuration(screen.getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// The change is handed straight to the activity, as Android does for a screen that handles
		// its own rotation, and the portrait flag is recorded.
		screen.onConfigurationChanged(portrait);
		assertNotEquals(landscape, screen.findViewById(android.R.id.content).getPaddingLeft());
		assertTrue(Data.Account.potrait);
		Configuration back = new Configuration(portrait);
		back.orientation = Configuration.ORIENTATION_LANDSCAPE;
		screen.onConfigurationChanged(back);
		// Turning back restores the landscape padding exactly.
		assertEquals(landscape, screen.findViewById(android.R.id.content).getPaddingLeft());
	}
}
