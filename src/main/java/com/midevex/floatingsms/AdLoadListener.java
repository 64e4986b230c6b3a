/*
 * Shows the main activity's interstitial ad as soon as it finishes loading; load failures do
 * nothing.
 */
package com.midevex.floatingsms;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener {

	final MainActivity activity;

	AdLoadListener(final MainActivity parent) {
		activity = parent;
	}

	@Override
	public final void onAdFailedToLoad(final int errorCode) {

	}

	@Override
	public final void onAdLoaded() {
		// isLoaded keeps show from being called on an ad that is missing or not ready.
		if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		}
	}
}
