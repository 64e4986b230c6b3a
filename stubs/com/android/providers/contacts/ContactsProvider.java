// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
// lacks; the start and the tests register it. It keeps the rows given to insert (display_name and
// data1, the number) and answers the app's two queries from them: the phone list
// (Phone.CONTENT_URI) and a lookup by number (PhoneLookup.CONTENT_FILTER_URI).
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactsProvider extends ContentProvider {

	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(final Uri uri, final ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put(BaseColumns._ID, rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public synchronized Cursor query(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		boolean lookup = "phone_lookup".equals(uri.getPathSegments().get(0));
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			// Selection, selectionArgs and sortOrder are ignored here, unlike the real provider,
			// which filters and sorts by them.
			if (lookup && !PhoneNumberUtils.compare(row.getAsString(Phone.NUMBER), uri.getLastPathSegment())) {
				continue;
			}
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(final Uri uri) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		// Nothing is removed or changed here, and no error is raised, unlike the real provider.
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
