/*
 * Starts a new LoadContactsTask on each click, since an AsyncTask instance can run only once;
 * exceptions thrown while starting it are logged.
 */
package com.midevex.floatingsms;

import android.util.Log;
import android.view.View;

final class LoadContactsListener implements View.OnClickListener {
    final MainActivity activity;

    LoadContactsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            new LoadContactsTask(activity).execute("");
        }
        catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }
}
