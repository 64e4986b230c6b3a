/*
 * Sends the typed reply to SharedState.phoneNumber, then closes the floating window and stops the
 * service, nulling rootView so onDestroy skips the removal.
 */
package com.midevex.floatingsms;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	final ShowActivity activity;

	SendClickListener(final ShowActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		ShowActivity.sendSms(activity, SharedState.phoneNumber, activity.messageInput.getText().toString());
		activity.windowManager.removeView(activity.rootView);
		activity.stopSelf();
		activity.rootView = null;
	}
}
