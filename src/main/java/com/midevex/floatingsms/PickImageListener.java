/*
 * Calls the activity's hideCamera, then opens the picker over external image storage; the chosen
 * image returns to onActivityResult under MainActivity.galleryRequestCode, not the camera path's
 * 1888.
 */
package com.midevex.floatingsms;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

final class PickImageListener implements View.OnClickListener {
    final MainActivity activity;

    PickImageListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideCamera();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, MainActivity.galleryRequestCode);
    }
}
