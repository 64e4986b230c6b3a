/*
 * Exit dialog button that only dismisses the dialog, leaving the main activity running.
 */
package com.midevex.floatingsms;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	
	final MainActivity activity;

	DismissClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		activity.exitDialog.dismiss();
	}
}
