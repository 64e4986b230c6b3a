/*
 * Clears the search box and the filtered list, then shows the full contact list again through a
 * new adapter. An empty filteredContacts also makes row taps index contactList again.
 */
package com.midevex.floatingsms;

import android.view.View;

final class ResetSearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	ResetSearchClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onClick(final View v) {
		activity.searchEditText.setText("");//reset search string
		activity.filteredContacts.clear();//reset list
		ContactAdapter adapter = new ContactAdapter(activity, activity, R.layout.list_row, activity.contactList);
		activity.contactListView.setAdapter(adapter);
	}
}
