/*
 * Refreshes the floating display once per second as a Runnable that reposts itself through the
 * service's handler. With a non-empty selected name in SharedState, it shows that name, reloads
 * every contact from the database and shows the matching stored photo; otherwise it shows UNKNOWN
 * above the phone number with the default icon.
 */
package com.midevex.floatingsms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.util.List;

final class ContactDisplayUpdater implements Runnable {
    final MyService service;

    ContactDisplayUpdater(MyService myService) {
        service = myService;
    }

    @Override
    public final void run() {
        if(SharedState.selectedName != null && !SharedState.selectedName.equals("")) {
            service.showTextSecond.setText("");
            service.showText.setText(SharedState.selectedName);
            // The list is rebuilt from the database on each tick, so contacts saved since the last
            // run show up within a second.
            service.savedContacts.clear();
            List<ContactRecord> contactList = new ContactDatabase(service.getBaseContext()).getAllContacts();
            for(ContactRecord contactRecord : contactList) {
                service.savedContacts.add(contactRecord);
            }

            if(service.savedContacts.size() != 0) {
                int i = 0;
                // Walks the list like a bounded for loop: each non-matching entry sets the unknown
                // icon, and the first name match replaces it with the decoded photo and ends the
                // search.
                do {
                    if(i >= service.savedContacts.size())
                        break;
                    if(SharedState.selectedName.equals(service.savedContacts.get(i).name)) {
                        byte[] imageBytes = service.savedContacts.get(i).image;
                        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));
                        service.backgroundImage.setImageBitmap(bitmap);
                        break;
                    }
                    service.backgroundImage.setImageResource(R.drawable.unknownblue);
                    i++;
                } while(true);
            } else {
                service.backgroundImage.setImageResource(R.drawable.unknownblue); //add default blue unknown icon
            }
        } else {
            service.showTextSecond.setText("UNKNOWN");
            service.showText.setText(SharedState.phoneNumber);
            service.backgroundImage.setImageResource(R.drawable.unknownblue);
        }
        // Posting again at the end schedules the next refresh one second later, on both branches.
        service.handler.postDelayed(this, 1000L);
    }
}
