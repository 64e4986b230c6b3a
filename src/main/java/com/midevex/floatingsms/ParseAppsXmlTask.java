/*
 * Parses app list XML from a fixed address off the UI thread, then calls the activity's showApps.
 * doInBackground returns false on any exception, but onPostExecute ignores the result, so showApps
 * runs either way.
 */
package com.midevex.floatingsms;

import android.os.AsyncTask;

final class ParseAppsXmlTask extends AsyncTask<String, Void, Boolean> {

    final MainActivity activity;

    ParseAppsXmlTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        try {
            AppListParser parser = new AppListParser();
            String xmlUrl = "http://catalog.example/apps.xml";
            parser.parseXmlData(xmlUrl);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        activity.showApps();
    }
}
