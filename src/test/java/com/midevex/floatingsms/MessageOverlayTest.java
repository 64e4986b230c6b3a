/*
 * Checks the overlay ShowActivity, which runs as a service and draws into a window. setUp stores a
 * photo for the sender, presets SharedState and lets 30 ms of main-looper time pass, so the
 * overlay's delayed work has run before any assertion. The tests press its buttons and count the
 * windows to see whether it removed itself. sendSms is called directly to check the toasts for the
 * sent and delivery reports.
 */
package com.midevex.floatingsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 to 13: the message overlay shows, replies, sends, closes and reports. */
@RunWith(RobolectricTestRunner.class)
public class MessageOverlayTest {

	private Application app;
	private ShowActivity overlay;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		new ContactDatabase(app).addContact(new ContactRecord("Anna", Phone.photo()));
		SharedState.phoneNumber = "+15551230001";
		SharedState.displayText = "See you at eight";
		SharedState.selectedName = "Anna";
		overlay = Robolectric.buildService(ShowActivity.class).create().get();
		// Runs every task posted up to 30 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
	}

	@Test
	public void showsMessageAndSendersPhoto() {
		assertEquals("See you at eight", overlay.messageView.getText().toString());
		assertEquals(View.VISIBLE, overlay.rootView.getVisibility());
		assertNotNull(((BitmapDrawable) overlay.photoView.getBackground()).getBitmap());
		// Exactly one window, the overlay.
		assertEquals(1, Phone.windows(app).size());
	}

	@Test
	public void replyThenSendTextsTheSenderAndCloses() {
		// The text field stays hidden until Reply is pressed.
		assertEquals(View.GONE, overlay.messageInput.getVisibility());
		overlay.replyButton.performClick();
		assertEquals(View.VISIBLE, overlay.messageInput.getVisibility());
		assertEquals(View.VISIBLE, overlay.sendButton.getVisibility());

		overlay.messageInput.setText("On my way");
		overlay.sendButton.performClick();
		// These are the last text SmsManager was asked to send.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15551230001", sms.getDestinationAddress());
		assertEquals("On my way", sms.getText());
		assertEquals("message send", ShadowToast.getTextOfLatestToast());
		// After sending, the window is gone and the service has stopped itself.
		assertEquals(0, Phone.windows(app).size());
		assertTrue(shadowOf(overlay).isStoppedBySelf());
	}

	@Test
	public void emptyTextFailsToSend() {
		overlay.replyButton.performClick();
		// Sending with an empty field gives the failure toast.
		overlay.sendButton.performClick();
		assertEquals("sending failed!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closeRemovesOverlay() {
		overlay.closeButton.performClick();
		assertEquals(0, Phone.windows(app).size());
	}

	@Test
	public void recreatedAfterProcessDeathShowsPlaceholder() {
		// A sticky service is recreated in a new process, where the shared values are null again.
		SharedState.phoneNumber = SharedState.displayText = SharedState.selectedName = null;
		Robolectric.buildService(ShowActivity.class).create();
		// With all shared values null, the overlay still adds its window, making two alongside the
		// one from setUp.
		assertEquals(2, Phone.windows(app).size());
	}

	private void report(final PendingIntent intent, final int code, final String toast) throws Exception {
		// send(code) delivers the PendingIntent with that result code, as the radio would report
		// it.
		intent.send(code);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sentAndDeliveryReportsShowToasts() throws Exception {
		ShowActivity.sendSms(overlay, "+15551230001", "Hi");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		report(sms.getSentIntent(), Activity.RESULT_OK, "SMS sent");
		// The same sent intent with an error code gives a different toast, so each code is mapped
		// on its own.
		report(sms.getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE, "Generic failure");
		report(sms.getDeliveryIntent(), Activity.RESULT_OK, "SMS delivered");
	}
}
