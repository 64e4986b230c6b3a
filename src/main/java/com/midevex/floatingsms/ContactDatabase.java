/*
 * SQLite store of contact photos in one contacts table with an auto-assigned id, a name and an
 * image blob. Each method opens the database, does a single insert, delete or query, and closes it
 * again, so no connection is held between calls.
 */
package com.midevex.floatingsms;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class ContactDatabase extends SQLiteOpenHelper {

	public ContactDatabase(final Context context) {
		super(context, "imagedb", null, 1);
	}

	public final void addContact(final ContactRecord person) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("name", person.name);
		values.put("image", person.image);
		// id is left out, so SQLite assigns the next rowid to the INTEGER PRIMARY KEY column.
		db.insert("contacts", null, values);
		db.close();
	}

	public final void deleteContact(final ContactRecord person) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Matches on id only, so the record needs the id that was stored for it, as getAllContacts
		// supplies; name and image are not compared.
		db.delete("contacts", "id = ?", new String[] { String.valueOf(person.getID()) });
		db.close();
	}

	/**
	 * Returns the stored ContactRecords sorted by name, or an empty list when the table has no rows.
	 */
	public final List<ContactRecord> getAllContacts() {
		List<ContactRecord> contacts = new ArrayList<ContactRecord>();
		String selectQuery = "SELECT * FROM contacts ORDER BY name";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {

			do {
				ContactRecord contact = new ContactRecord();
				// Columns are read by position, 0 id, 1 name, 2 image, matching the column order
				// in onCreate; the id comes back as text and is parsed to int.
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				contact.setImage(cursor.getBlob(2));
				contacts.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return contacts;
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		String CREATE_CONTACTS_TABLE = "CREATE TABLE contacts(" + "id INTEGER PRIMARY KEY," + "name TEXT,"
				+ "image BLOB)";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		String DROP_TABLE = "DROP TABLE IF EXISTS contacts";
		// Any version change drops the table and every stored photo before recreating it empty.
		db.execSQL(DROP_TABLE);
		onCreate(db);
	}
}
