// Stand-in for the ad service's request (com.google.android.gms.ads): it carries nothing, as no ad
// is fetched.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			// The Builder here has no setters, unlike the real AdRequest.Builder.
			return new AdRequest();
		}
	}
}
