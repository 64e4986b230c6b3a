/*
 * Turns the result code of the sent broadcast into a short toast: success, or one of four
 * SmsManager errors for a generic failure, no service, a null PDU or the radio being off. Any
 * other code shows no toast. The outcome comes from getResultCode, which the system sets when it
 * fires the sent PendingIntent, not from the intent's extras.
 */
package com.midevex.floatingsms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

final class SmsSentReceiver extends BroadcastReceiver {

	final ShowActivity activity;

	SmsSentReceiver(final ShowActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(activity.getBaseContext(), "SMS sent", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				Toast.makeText(activity.getBaseContext(), "Generic failure", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_NO_SERVICE:
				Toast.makeText(activity.getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_NULL_PDU:
				Toast.makeText(activity.getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
				break;
			case SmsManager.RESULT_ERROR_RADIO_OFF:
				Toast.makeText(activity.getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
