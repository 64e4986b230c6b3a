/*
 * One row of the contacts photo table: id, name and image bytes. The two-argument constructor
 * leaves id at 0 for records about to be inserted, where the database assigns the real id.
 */
package com.midevex.floatingsms;

public final class ContactRecord {

	int id;
	String name;
	byte[] image;

	public ContactRecord() {
	}

	public ContactRecord(final int id, final String name, final byte[] image) {
		this.id = id;
		this.name = name;
		this.image = image;
	}

	public ContactRecord(final String name, final byte[] image) {
		this.name = name;
		this.image = image;
	}

	public final int getID() {
		return id;
	}

	public final byte[] getImage() {
		return image;
	}

	public final String getName() {
		return name;
	}

	public final void setID(final int id) {
		this.id = id;
	}

	public final void setImage(final byte[] image) {
		this.image = image;
	}

	public final void setName(final String name) {
		this.name = name;
	}
}
