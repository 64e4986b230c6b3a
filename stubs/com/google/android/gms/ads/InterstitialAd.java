// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads): loading reports
// "loaded" to the listener at once, with no network; show() only records that it was asked.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;
	private boolean loaded;
	private boolean showRequested;

	public InterstitialAd(final Context context) {
	}

	public void setAdListener(final AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(final AdRequest request) {
		// No ad unit ID is needed before loading here, whereas the real InterstitialAd throws if
		// none was set.
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		showRequested = true;
	}

	/** Whether show() was called: what the app asked of the ad service. */
	public boolean wasShowRequested() {
		return showRequested;
	}
}
