/*
 * Holds one phone contact as shown in the contact list: name, number, an id kept as a string, and
 * a photo bitmap. The search filter copies these fields one by one into new items for its filtered
 * list.
 */
package com.midevex.floatingsms;

import android.graphics.Bitmap;

public final class ContactItem {
	
	private String contactName;
	private String phoneNumber;
	private String id;
	Bitmap image;

	public ContactItem() {
		super();
	}
// ------------------------------------------ Getters & Setters ------------------------------------------

    public final String getContact_name() {
		return contactName;
	}
    
	public final String getId() {
		return id;
	}
	
	public final Bitmap getImage() {
		return image;
	}
	
	public final String getPhonenumber() {
		return phoneNumber;
	}
	
	public final void setContact_name(String contactName) {
		this.contactName = contactName;
	}
	
	public final void setId(String id) {
		this.id = id;
	}
	
	public final void setImage(Bitmap image) {
		this.image = image;
	}
	
	public final void setPhonenumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
