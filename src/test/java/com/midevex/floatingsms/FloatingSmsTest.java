/*
 * Checks the SMS receiver and the bubble service under Robolectric. Each test starts with
 * SharedState.selectedName cleared and a two-contact address book, because SharedState is static
 * and would otherwise carry an earlier test's value. The receiver tests set the switch, send one
 * broadcast and idle the main looper before reading what was recorded. The bubble tests build
 * MyService with SharedState preset and then inspect its views and window, or feed it touch
 * events.
 */
package com.midevex.floatingsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Jobs 9 and 10: an incoming SMS fills SharedState and floats the bubble. */
@RunWith(RobolectricTestRunner.class)
public class FloatingSmsTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SharedState.selectedName = null;
		Phone.contacts(app, "Anna", "+15551230001", "Jonas", "+15551230002");
	}

	private void switchOn(final boolean on) {
		// commit writes synchronously, so the value is stored before the broadcast is sent.
		app.getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE).edit().putBoolean("check", on).commit();
	}

	@Test
	public void smsFromContactStartsBubbleWhileSwitchIsOn() {
		switchOn(true);
		app.sendBroadcast(Phone.smsReceived("+15551230002", "Hello there"));
		shadowOf(Looper.getMainLooper()).idle();

		// Robolectric records the start instead of creating the service, so only the intent is
		// checked.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
		assertEquals("+15551230002", SharedState.phoneNumber);
		assertEquals("Hello there", SharedState.displayText);
		assertEquals("Jonas", SharedState.selectedName);
	}

	@Test
	public void smsWhileSwitchIsOffFloatsNothing() {
		switchOn(false);
		app.sendBroadcast(Phone.smsReceived("+15551230002", "Hello"));
		shadowOf(Looper.getMainLooper()).idle();
		// A null result means no service start was requested.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void smsFromStrangerLeavesNameEmpty() {
		switchOn(true);
		// This number belongs to no contact, so the lookup finds nothing.
		app.sendBroadcast(Phone.smsReceived("+15559990000", "Who am I"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SharedState.selectedName);
	}

	@Test
	public void bubbleShowsContactNameAndSavedPhoto() {
		// The photo is saved under the same name that SharedState gives, so the bubble finds it.
		new ContactDatabase(app).addContact(new ContactRecord("Anna", Phone.photo()));
		SharedState.selectedName = "Anna";
		MyService service = Robolectric.buildService(MyService.class).create().get();
		// Idling runs the work posted in onCreate, which fills the views.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Anna", service.showText.getText().toString());
		assertEquals("", service.showTextSecond.getText().toString());
		assertTrue(Phone.windows(app).get(0).isAttachedToWindow());
		assertNotNull(((BitmapDrawable) service.backgroundImage.getDrawable()).getBitmap());
	}

	@Test
	public void bubbleShowsNumberAndUnknownForStranger() {
		SharedState.selectedName = "";
		SharedState.phoneNumber = "+15559990000";
		MyService service = Robolectric.buildService(MyService.class).create().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("+15559990000", service.showText.getText().toString());
		// For a stranger, the number goes on the first line, "UNKNOWN" on the second, and the
		// default picture is shown.
		assertEquals("UNKNOWN", service.showTextSecond.getText().toString());
		assertEquals(R.drawable.unknownblue, shadowOf(service.backgroundImage.getDrawable()).getCreatedFromResId());
	}

	private static void touch(final View view, final int action, final int x, final int y) {
		long now = SystemClock.uptimeMillis();
		// Only coordinates and action vary; meta state is 0 and down and event times are equal.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void dragMovesBubbleAndTapOpensOverlay() {
		SharedState.selectedName = "";
		ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
		// The bubble is the only window added so far.
		View bubble = Phone.windows(app).get(0);
		touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
		// The move travels 100 and 50 px from the down point, past the 10 px threshold, so it
		// counts as a drag.
		touch(bubble, MotionEvent.ACTION_MOVE, 110, 60);
		touch(bubble, MotionEvent.ACTION_UP, 110, 60);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
		// The start position (0,0) plus the travel (100,50).
		assertEquals(100, params.x);
		assertEquals(50, params.y);
		// An up after a drag starts nothing.
		assertNull(shadowOf(app).getNextStartedService());

		touch(bubble, MotionEvent.ACTION_DOWN, 110, 60);
		// No move event comes between down and up, so dragged stays false and the small offset on
		// up is never checked.
		touch(bubble, MotionEvent.ACTION_UP, 112, 61);
		assertEquals(ShowActivity.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
	}
}
