package com.brivovik.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app by hand, not a test (surefire's patterns skip it): mvn -q test -Dtest=Launch.
 * Does the host's part: starts the server stand-in, opens the launcher on a tablet screen and each
 * activity it starts, then prints the last screen's text and writes it to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		StubServer.start();
		Activity screen = TestSupport.open(new Intent(Intent.ACTION_MAIN).setClassName(
				"com.brivovik.smartapps", "com.brivovik.smartapps.Splash"));
		for (Intent next; (next = TestSupport.nextStarted()) != null;) {
			screen = TestSupport.open(next);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen " + screen.getClass().getSimpleName() + ":\n" + TestSupport.text(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
