// Stand-in for the Google Mobile Ads service, which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

/**
 * Receives the events of an ad; the app overrides the ones it needs.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
