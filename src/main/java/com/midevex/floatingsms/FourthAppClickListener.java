/*
 * Opens the fourth parsed app's link, index 3, through an ACTION_VIEW intent; requiring at least
 * four entries keeps get(3) from throwing on a shorter list.
 */
package com.midevex.floatingsms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FourthAppClickListener implements View.OnClickListener {
	final MainActivity activity;

	FourthAppClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (MainActivity.appList != null && MainActivity.appList.size() >= 4) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.appList.get(3).getAppUrl())));
		}
	}
}
