/*
 * Calls the activity's hideCamera, then launches the system image-capture activity; its result
 * returns to the activity's onActivityResult under request code 1888.
 */
package com.midevex.floatingsms;

import android.content.Intent;
import android.view.View;

final class CaptureImageListener implements View.OnClickListener {
    final MainActivity activity;

    CaptureImageListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideCamera();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        activity.startActivityForResult(intent, 1888);
    }
}
