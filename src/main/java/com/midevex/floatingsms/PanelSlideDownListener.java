/*
 * On click, plays the down_in_down animation on the profile view and sets it invisible, then plays
 * up_in_down on the contact list and makes it visible.
 */
package com.midevex.floatingsms;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PanelSlideDownListener implements View.OnClickListener {
    final MainActivity activity;

    PanelSlideDownListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.down_in_down);
        activity.profileLayout.startAnimation(slideDown);
        activity.profileLayout.setVisibility(View.INVISIBLE);
        Animation panelUp = AnimationUtils.loadAnimation(activity, R.anim.up_in_down);
        activity.contactListView.startAnimation(panelUp);
        activity.contactListView.setVisibility(View.VISIBLE);
    }
}
