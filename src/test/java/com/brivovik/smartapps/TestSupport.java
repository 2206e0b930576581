package com.brivovik.smartapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brivovik.smartapps.xlarge.Login_xlarge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the host's part (start the server stand-in, open the launcher and each
 * activity it starts), waiting for the app's AsyncTasks, and reading what a screen or alert shows.
 */
public class TestSupport {

	/** Starts the server stand-in with fresh data, opens the launcher, and returns the login screen it opens. */
	public static Login_xlarge openLogin() throws Exception {
		StubServer.start();
		Robolectric.buildActivity(Splash.class).setup();
		return (Login_xlarge) open(nextStarted());
	}

	/** Logs in through the login screen and returns the screen the login opens. */
	public static Activity login(String user, String password) throws Exception {
		submitLogin(openLogin(), user, password);
		return open(waitForStarted());
	}

	/** Types the user ID and password into a login screen and presses Login; the stand-in's data stays as it is. */
	public static void submitLogin(Login_xlarge login, String user, String password) {
		((EditText) login.findViewById(R.id.userid)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
	}

	/** Logs in through a new login screen without reloading the stand-in's data, so the session holds what it keeps. */
	public static void relogin(String user, String password) {
		submitLogin(Robolectric.setupActivity(Login_xlarge.class), user, password);
		waitForStarted();
	}

	/** Opens the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static Intent waitForStarted() {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		return started[0];
	}

	/** Runs the main looper until the condition holds (the app's AsyncTasks run on real threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The newest dialog on screen that is not a progress dialog, or null. */
	public static Dialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && !(dialogs.get(i) instanceof ProgressDialog)) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Waits for a dialog that is not a progress dialog and returns the text it shows. */
	public static String waitForAlert() {
		waitFor(() -> shownDialog() != null && noProgress());
		return text(shownDialog().getWindow().getDecorView());
	}

	private static boolean noProgress() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/** All text a view tree shows (texts, and hints of empty fields), a line each. */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			if (t.length() == 0 && ((TextView) view).getHint() != null) {
				t = ((TextView) view).getHint();
			}
			if (t.length() > 0) {
				out.append(t).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
