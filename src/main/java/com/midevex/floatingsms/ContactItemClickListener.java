/*
 * When a contact row is tapped, records the chosen name and number on the main activity, saves the
 * name to private preferences, fills the profile view, then animates the list out and the profile
 * panel in while the back button pulses.
 */
package com.midevex.floatingsms;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

final class ContactItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MainActivity activity;

	ContactItemClickListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		// check which list to take data from
		if (activity.filteredContacts.size() == 0) {
			activity.selectName = activity.contactList.get(pos).getContact_name();
			activity.selectNumber = activity.contactList.get(pos).getPhonenumber();
		} else {
			activity.selectName = activity.filteredContacts.get(pos).getContact_name();
			activity.selectNumber = activity.filteredContacts.get(pos).getPhonenumber();
		}

		activity.prefs = activity.getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE);
		SharedPreferences.Editor write = activity.prefs.edit();
		write.putString("selectname", activity.selectName);
		// commit writes synchronously, so the saved name is in place before showProfile runs.
		write.commit();
		activity.showProfile();
		Animation listOut = AnimationUtils.loadAnimation(activity, R.anim.up_in_up);

		activity.contactListView.startAnimation(listOut);
		activity.contactListView.setVisibility(View.INVISIBLE);
		Animation profileIn = AnimationUtils.loadAnimation(activity, R.anim.down_in_up);
		activity.profileLayout.startAnimation(profileIn);
		activity.profileLayout.setVisibility(View.VISIBLE);
		activity.profileBackButton.startAnimation(activity.pulseAnimation);
	}
}
