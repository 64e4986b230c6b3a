/*
 * Does nothing unless the "check" preference set by the main screen's switch is true. A long
 * message can arrive in several parts, so the bodies are joined in order and the sender is taken
 * from the first part. The results go into SharedState's static fields, which MyService reads, so
 * they are set before startService.
 */
package com.midevex.floatingsms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Takes each incoming SMS while the switch is on: keeps the sender, the text and the sender's
 * contact name ("" for a stranger) in SharedState and floats the bubble.
 */
public final class SmsReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (!context.getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE).getBoolean("check", false)) {
			return;
		}
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : messages) {
			text.append(message.getMessageBody());
		}
		SharedState.phoneNumber = messages[0].getOriginatingAddress();
		SharedState.displayText = text.toString();
		// Resetting before the lookup means a stranger gets "" rather than the previous sender's
		// name.
		SharedState.selectedName = "";
		// PhoneLookup matches a number to a contact, and encoding keeps characters such as '+'
		// intact in the Uri path.
		Cursor cursor = context.getContentResolver().query(
				Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(SharedState.phoneNumber)),
				new String[] { PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			// Only the first matching contact's name is used.
			if (cursor.moveToFirst()) {
				SharedState.selectedName = cursor.getString(0);
			}
			cursor.close();
		}
		context.startService(new Intent(context, MyService.class));
	}
}
