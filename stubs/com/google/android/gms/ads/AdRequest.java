// Stand-in for the Google Mobile Ads service, which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

/**
 * A request for an ad; it carries nothing.
 */
public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
