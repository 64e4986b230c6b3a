/*
 * Opens the second parsed app's link, index 1, through an ACTION_VIEW intent; requiring at least
 * two entries keeps get(1) from throwing on a shorter list.
 */
package com.midevex.floatingsms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SecondAppClickListener implements View.OnClickListener {
	final MainActivity activity;

	SecondAppClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (MainActivity.appList != null && MainActivity.appList.size() >= 2) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.appList.get(1).getAppUrl())));
		}
	}
}
