// Stand-in for the Google Mobile Ads service, which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad. loadAd loads one at once; show logs that it was shown and uses it up.
 */
public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i(TAG, "Interstitial ad shown");
	}
}
