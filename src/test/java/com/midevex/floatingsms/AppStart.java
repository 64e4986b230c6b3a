/*
 * Runs the whole path from launch to bubble in one Robolectric test and leaves two PNG images to
 * look at; it asserts nothing. The main looper is idled after each step because broadcast delivery
 * and posted work wait on it. MyService is then built by hand from the intent the receiver asked
 * for, because Robolectric only records a started service and does not create it.
 */
package com.midevex.floatingsms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the phone's part under Robolectric. The contacts stand-in gets a few contacts,
 * MainActivity is launched as the launcher does, its user turns the switch on, one SMS_RECEIVED
 * broadcast arrives (sender and text from -Dsms.from and -Dsms.text), the system starts the bubble
 * the receiver asked for, and the main screen and the bubble are saved as target/*.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The arguments come in name, number pairs.
		Phone.contacts(app, "Anna Berg", "+15551230001", "John Miller", "+15551230002", "Maria Lopez", "+15551230003");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// The click stores "check" as true, so the receiver acts on the broadcast below.
		activity.toggleButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		save(activity.getWindow().getDecorView(), "main-screen.png");

		// Without the system properties, the default sender is one of the numbers added above, so
		// the bubble shows a known contact.
		app.sendBroadcast(Phone.smsReceived(System.getProperty("sms.from", "+15551230002"),
				System.getProperty("sms.text", "Running late, see you at eight")));
		shadowOf(Looper.getMainLooper()).idle();
		Intent bubble = shadowOf(app).getNextStartedService();
		// startCommand passes no flags and start id 1.
		Robolectric.buildService(MyService.class, bubble).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		List<View> windows = Phone.windows(app);
		// The bubble is the most recently added window, so the last one is taken.
		save(windows.get(windows.size() - 1), "bubble.png");
	}

	private static void save(final View view, final String name) throws Exception {
		// A view that was never laid out has width 0. Measuring with UNSPECIFIED lets it take its
		// natural size before drawing.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The relative path puts the file under target/ in the working directory, which must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/" + name);
	}
}
