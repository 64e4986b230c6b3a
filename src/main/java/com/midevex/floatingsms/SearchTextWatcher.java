/*
 * Live contact search: each edit to the search box rebuilds filteredContacts from contactList and
 * installs a new adapter over whichever list should show.
 */
package com.midevex.floatingsms;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	
	final MainActivity activity;

	SearchTextWatcher(final MainActivity parent) {
		activity = parent;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// reset list
		activity.filteredContacts.clear();
		String name;
		ContactAdapter adapter;

		// search on changed text
		if (s.length() != 0) {
			String search = s.toString();
			// Keeps contacts whose name starts with the typed text, ignoring case; typing "jo"
			// keeps "John" and "JOANNA" but not "Bjorn". Matches are copied into new items rather
			// than shared with contactList.
			for (int i = 0; i < activity.contactList.size(); i++) {
				name = activity.contactList.get(i).getContact_name();
				if (name.toLowerCase().startsWith(search.toLowerCase())) {
					ContactItem temp = new ContactItem();

					temp.setContact_name(name);
					temp.setPhonenumber(activity.contactList.get(i).getPhonenumber());
					temp.setImage(activity.contactList.get(i).getImage());
					temp.setId(activity.contactList.get(i).getId());

					activity.filteredContacts.add(temp);
				}
			}
			adapter = new ContactAdapter(activity, activity, R.layout.list_row, activity.filteredContacts);
			activity.contactListView.setAdapter(adapter);
		} else {
			adapter = new ContactAdapter(activity, activity, R.layout.list_row, activity.contactList);
			activity.contactListView.setAdapter(adapter);
		}
	}
}
