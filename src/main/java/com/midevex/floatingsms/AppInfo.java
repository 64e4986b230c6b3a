/*
 * Plain holder for one advertised app: its display name, link and icon bitmap, each set separately
 * while the app list feed is parsed.
 */
package com.midevex.floatingsms;

import android.graphics.Bitmap;

public final class AppInfo {
	
	private String appName;
	private String appUrl;
	/**
	 * Null when the icon could not be downloaded or decoded.
	 */
	private Bitmap image;


	public AppInfo() {
		super();
	}
// ------------------------------------------ Getters & Setters ------------------------------------------

    public final String getAppName() {
		return appName;
	}
    
	public final String getAppUrl() {
		return appUrl;
	}
	
	public final Bitmap getImage() {
		return image;
	}
	
	public final void setAppName(String appName) {
		this.appName = appName;
	}
	
	public final void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	
	public final void setImage(Bitmap image) {
		this.image = image;
	}
}
