/*
 * Loads contacts in the background behind a modal progress dialog, then shows them. onPreExecute
 * opens the dialog on the UI thread, doInBackground runs the activity's exec away from it, and
 * onPostExecute refreshes savedContacts from the database, closes the dialog, binds the contact
 * list to a ContactAdapter and slides the list panel in.
 */
package com.midevex.floatingsms;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

final class LoadContactsTask extends AsyncTask<String, Void, Object> {
    final MainActivity activity;

    LoadContactsTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected final Object doInBackground(String... params) {
        Log.i("MyApp", "Background thread starting");
        try {
            // A failure inside exec is only logged; the task still reaches onPostExecute and shows
            // whatever the activity holds.
            activity.exec();
        } catch (Exception e) {
            Log.d("exec", "seeeee");
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            // savedContacts is filled before the adapter is set, because ContactAdapter reads it
            // to find each row's photo.
            activity.savedContacts.clear();
            List<ContactRecord> contactList = new ContactDatabase(activity).getAllContacts();
            for (ContactRecord savedContact : contactList) {
                String log = "ID:" + savedContact.getID() + " Name: " + savedContact.getName() + " ,Image: " + savedContact.getImage();
                Log.e("Result: ", log);
                activity.savedContacts.add(savedContact);
            }
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                // Cleared so that the null check above skips dismissing on a later run that finds
                // no open dialog.
                activity.progressDialog = null;
            }
            try {
                ContactAdapter adapter = new ContactAdapter(activity, activity, R.layout.list_row, activity.contactList);
                activity.contactListView.setAdapter(adapter);
            } catch (Exception e) {
            }
            Animation panelAnim = AnimationUtils.loadAnimation(activity, R.anim.helpslide_in_up);
            activity.listViewLayout.startAnimation(panelAnim);
            activity.listViewLayout.setVisibility(View.VISIBLE);
            activity.backButton.setAnimation(activity.pulseAnimation);
            // Both buttons stay unclickable while the panel is open; HelpHideListener makes them
            // clickable again when it hides the panel.
            activity.toggleButton.setClickable(false);
            activity.loadContactsButton.setClickable(false);
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle("Loading contacts....");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
