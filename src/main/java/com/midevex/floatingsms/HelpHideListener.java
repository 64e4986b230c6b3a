/*
 * On click, closes the list panel: hides the profile view, shows the contact list, slides the
 * panel up out of view, and makes the toggle and load buttons clickable again after
 * LoadContactsTask disabled them when it opened the panel.
 */
package com.midevex.floatingsms;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class HelpHideListener implements View.OnClickListener {
    final MainActivity activity;

    HelpHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.profileLayout.setVisibility(View.GONE);
        activity.contactListView.setVisibility(View.VISIBLE);
        Animation panelUp = AnimationUtils.loadAnimation(activity, R.anim.helpslide_out_up);
        activity.listViewLayout.startAnimation(panelUp);
        activity.listViewLayout.setVisibility(View.INVISIBLE);
        activity.toggleButton.setClickable(true);
        activity.loadContactsButton.setClickable(true);
    }
}
