/*
 * Opens the third parsed app's link, index 2, through an ACTION_VIEW intent; requiring at least
 * three entries keeps get(2) from throwing on a shorter list.
 */
package com.midevex.floatingsms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ThirdAppClickListener implements View.OnClickListener {
	final MainActivity activity;

	ThirdAppClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (MainActivity.appList != null && MainActivity.appList.size() >= 3) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.appList.get(2).getAppUrl())));
		}
	}
}
