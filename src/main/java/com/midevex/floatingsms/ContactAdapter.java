/*
 * Fills each list_row view with a contact's name, number and picture. For a contact whose item has
 * an image, the picture is looked up by exact name in the activity's savedContacts list, which
 * LoadContactsTask refills from the database before it builds this adapter; a contact without one
 * gets a fixed unknown icon.
 */
package com.midevex.floatingsms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.List;

public final class ContactAdapter extends ArrayAdapter<ContactItem> {
    /**
     * These hold the views of the row bound most recently; each getView call reassigns them, so
     * they do not belong to any one row.
     */
    TextView nameView;
    TextView numberView;
    ImageView imageView;
    final MainActivity activity;

    public ContactAdapter(MainActivity mainActivity, Context context, int item_resource, List<ContactItem> objects) {
        super(context, item_resource, objects);
        activity = mainActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContactItem item = getItem(position);
        // A recycled row passed in by the list is reused, so inflation happens only when no old
        // row is available.
        if(view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.list_row, null);
        }
        nameView = (TextView) view.findViewById(R.id.name);
        nameView.setText(item.getContact_name());

        numberView = (TextView) view.findViewById(R.id.number);
        numberView.setText(item.getPhonenumber());
        if(item.getImage() != null) {
            imageView = (ImageView) view.findViewById(R.id.list_image);
            // Each entry before the first name match sets defaultPhoto, and the match replaces it
            // with the decoded stored bytes and stops the loop; with no match the default stays.
            // Example: entries [Ann, Bob] for Bob give the default, then Bob's photo.
            if(activity.savedContacts.size() != 0) {
                for (int i = 0; i < activity.savedContacts.size(); i++) {
                    String contactName = item.getContact_name();
                    String savedName = activity.savedContacts.get(i).name;
                    if(contactName.equals(savedName)) {
                        byte[] imageBytes = activity.savedContacts.get(i).image;
                        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));
                        imageView.setImageBitmap(bitmap);
                        break;
                    } else {
                        imageView.setImageBitmap(activity.defaultPhoto);
                    }
                }
            } else {
                imageView.setImageBitmap(activity.defaultPhoto);    //add default image
            }
        } else {
            imageView = (ImageView) view.findViewById(R.id.list_image);
            imageView.setImageResource(R.drawable.unknownblue);
        }
        return view;
    }
}
