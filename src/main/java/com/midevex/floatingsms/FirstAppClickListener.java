/*
 * Opens the link of the first parsed app through an ACTION_VIEW intent; nothing happens while the
 * list is still null or empty, such as before the feed has been parsed.
 */
package com.midevex.floatingsms;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FirstAppClickListener implements View.OnClickListener {
	final MainActivity activity;

	FirstAppClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		if (MainActivity.appList != null && MainActivity.appList.size() > 0) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.appList.get(0).getAppUrl())));
		}
	}
}
