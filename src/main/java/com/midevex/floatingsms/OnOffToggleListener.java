/*
 * Flips the boolean stored under "check" in the app's private preferences and shows the on or off
 * button image to match. A missing key counts as off, so the first click stores true.
 */
package com.midevex.floatingsms;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class OnOffToggleListener implements View.OnClickListener {
    final MainActivity activity;

    OnOffToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.prefs = activity.getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE);
        if (activity.prefs.getBoolean("check", false)) {
            activity.prefs= activity.getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("check", false);
            // commit writes synchronously, so the new value is stored before the button image
            // changes.
            editor.commit();
            activity.toggleButton.setImageResource(R.drawable.offbutton);
        } else {
            activity.prefs = activity.getSharedPreferences("com.midevex.floatingsms", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("check", true);
            editor.commit();
            activity.toggleButton.setImageResource(R.drawable.onbutton);
        }
    }
}
