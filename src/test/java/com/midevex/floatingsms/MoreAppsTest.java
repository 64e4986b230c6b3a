/*
 * Checks the more-apps feed, its buttons and the ad under Robolectric. The parser test serves a
 * small XML feed and an icon from a local HTTP server on a free port, then reads
 * MainActivity.appList because the parser stores its result there. The button test fills appList
 * itself, then runs the activity's queued task and idles the looper. After that, it checks what
 * the buttons show and which link each one opens.
 */
package com.midevex.floatingsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 7 and 8: the more-apps feed with its four buttons, and the interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	private static void serve(final HttpServer server, final String path, final byte[] body) {
		server.createContext(path, exchange -> {
			// The body length is known up front, so it is sent as a fixed Content-Length.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	@Test
	public void parserReadsEveryEntryInOrderFromTheFeed() throws Exception {
		// Port 0 lets the system pick a free port, which the base address then reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		serve(server, "/icon.png", Phone.photo());
		// The second entry uses capitalised tags and an icon path that is not served, so it checks
		// that tag case is ignored and that a failed image still keeps the entry.
		serve(server, "/apps.xml", ("<apps><app><name>One</name><url>" + base + "/one</url><image>" + base
				+ "/icon.png</image></app><App><Name>Two</Name><url>" + base + "/two</url><image>" + base
				+ "/missing.png</image></App></apps>").getBytes("UTF-8"));
		server.start();
		try {
			new AppListParser().parseXmlData(base + "/apps.xml");
		} finally {
			// stop(0) shuts down without delay and runs even when parsing throws.
			server.stop(0);
		}
		assertEquals(2, MainActivity.appList.size());
		assertEquals("One", MainActivity.appList.get(0).getAppName());
		assertEquals(base + "/one", MainActivity.appList.get(0).getAppUrl());
		assertNotNull(MainActivity.appList.get(0).getImage());
		assertEquals("Two", MainActivity.appList.get(1).getAppName());
		// The unserved icon leaves the image null.
		assertNull(MainActivity.appList.get(1).getImage());
	}

	private static AppInfo app(final String name, final String url) {
		AppInfo app = new AppInfo();
		app.setAppName(name);
		app.setAppUrl(url);
		app.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		return app;
	}

	@Test
	public void buttonsShowEntriesAndOpenTheirLinks() {
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// appList is set after the activity starts, while its feed task still waits in the paused
		// executor.
		MainActivity.appList = new ArrayList<AppInfo>();
		MainActivity.appList.add(app("One", "http://apps.example/one"));
		MainActivity.appList.add(app("Two", "http://apps.example/two"));
		tasks.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		Button second = activity.findViewById(R.id.app2);
		assertEquals("Two", second.getText().toString());
		// Index 1 of the compound drawables is the top one, where showApps puts the image.
		assertNotNull(second.getCompoundDrawables()[1]);
		second.performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://apps.example/two", opened.getDataString());

		activity.findViewById(R.id.app3).performClick();
		// Button 3 has no entry, so clicking it starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void interstitialIsShownOnceLoaded() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Building the activity is enough: loading the ad in onCreate leads to a show request.
		assertTrue(activity.interstitialAd.wasShowRequested());
	}
}
