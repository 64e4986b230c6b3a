package com.midevex.floatingsms;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.Telephony;
import android.view.View;
import android.view.WindowManager;

import com.android.providers.contacts.ContactsProvider;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The phone's part for the tests and the start: contacts in the provider stand-in, and incoming SMS
 * broadcasts built from real GSM PDUs.
 */
final class Phone {

	/** Registers the contacts stand-in holding the given name, number pairs. */
	static void contacts(final Context context, final String... namesAndNumbers) {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException at i
		// + 1.
		for (int i = 0; i < namesAndNumbers.length; i += 2) {
			ContentValues row = new ContentValues();
			row.put(CommonDataKinds.Phone.DISPLAY_NAME, namesAndNumbers[i]);
			row.put(CommonDataKinds.Phone.NUMBER, namesAndNumbers[i + 1]);
			context.getContentResolver().insert(CommonDataKinds.Phone.CONTENT_URI, row);
		}
	}

	/** The views shown over other apps, in the order they were added. */
	static List<View> windows(final Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The cast is needed because shadowOf gives the general shadow type, and only the Impl
		// shadow lists the added views.
		return ((ShadowWindowManagerImpl) Shadows.shadowOf(windowManager)).getViews();
	}

	/** A small photo as PNG bytes, as the app stores it. */
	static byte[] photo() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG ignores the quality argument, so the bytes depend only on the 4×4 transparent
		// bitmap.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** An SMS_RECEIVED broadcast with one SMS-DELIVER PDU from an international number, 7-bit text. */
	static Intent smsReceived(final String from, final String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		String digits = from.replace("+", "");
		pdu.write(0); // no service centre
		pdu.write(4); // SMS-DELIVER
		// The address length counts digits, not bytes, so the "+" is stripped first.
		pdu.write(digits.length());
		pdu.write(0x91);
		// Each byte holds two digits, low nibble first, and an odd count pads with F: "12345"
		// gives 0x21, 0x43, 0xF5.
		String padded = digits.length() % 2 == 0 ? digits : digits + "F";
		for (int i = 0; i < padded.length(); i += 2) {
			pdu.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
		}
		pdu.write(0); // protocol
		pdu.write(0); // 7-bit default alphabet
		// The fixed timestamp field makes every built message carry the same time.
		pdu.write(new byte[] { 0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00 }, 0, 7);
		// The user data length counts characters (septets), not packed bytes.
		pdu.write(text.length());
		int bits = 0;
		int buffer = 0;
		for (char c : text.toCharArray()) {
			// Characters are masked to seven bits and packed low bits first: "hi" gives 0x68, then
			// 0x69 << 7, so 0x34E8, which writes 0xE8 and leaves 0x34 in the buffer.
			buffer |= (c & 0x7F) << bits;
			for (bits += 7; bits >= 8; bits -= 8) {
				pdu.write(buffer & 0xFF);
				buffer >>= 8;
			}
		}
		// Leftover bits under a full byte are flushed, so "hi" ends with 0x34.
		if (bits > 0) {
			pdu.write(buffer);
		}
		// The "format" extra marks the PDUs as GSM, which SmsMessage.createFromPdu needs to parse
		// them.
		return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { pdu.toByteArray() }).putExtra("format", "3gpp");
	}
}
