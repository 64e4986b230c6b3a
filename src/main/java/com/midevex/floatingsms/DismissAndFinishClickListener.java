/*
 * Exit dialog button that first dismisses the dialog and then finishes the main activity.
 */
package com.midevex.floatingsms;

import android.view.View;

final class DismissAndFinishClickListener implements View.OnClickListener {
	final MainActivity activity;

	DismissAndFinishClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		activity.exitDialog.dismiss();
		activity.finish();
	}
}
