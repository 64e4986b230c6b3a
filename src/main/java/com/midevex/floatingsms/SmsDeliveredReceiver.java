/*
 * Reports delivery of a sent text with a toast: RESULT_OK means delivered, RESULT_CANCELED means
 * not delivered, and any other result code shows nothing. Toasts use the service's base context,
 * not the context passed with the broadcast.
 */
package com.midevex.floatingsms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class SmsDeliveredReceiver extends BroadcastReceiver {

	final ShowActivity activity;

	SmsDeliveredReceiver(final ShowActivity parent) {
		activity = parent;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(activity.getBaseContext(), "SMS delivered", Toast.LENGTH_SHORT).show();
				break;
			case Activity.RESULT_CANCELED:
				Toast.makeText(activity.getBaseContext(), "SMS not delivered", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
