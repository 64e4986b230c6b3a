/*
 * Close button for the floating message window: removes the overlay, stops the service and nulls
 * rootView so onDestroy does not remove the view a second time.
 */
package com.midevex.floatingsms;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ShowActivity activity;

	CloseClickListener(final ShowActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		activity.windowManager.removeView(activity.rootView);
		activity.stopSelf();
		activity.rootView = null;
	}
}
