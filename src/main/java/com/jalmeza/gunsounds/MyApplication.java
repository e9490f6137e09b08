package com.jalmeza.gunsounds;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's Application: keeps one interstitial ad loaded and reads the flash setting.
 */
public class MyApplication extends Application {
	private InterstitialAd interstitial;

	@Override
	public void onCreate() {
		super.onCreate();
		interstitial = new InterstitialAd(this);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the interstitial when one is loaded, then loads the next one.
	 */
	public void showInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * The "useFlash" value that DialogSettings stores; false until it is set.
	 */
	public static boolean UseFlash(Context context) {
		return context.getSharedPreferences("GunShotsPreferences",
				Context.MODE_PRIVATE).getBoolean("useFlash", false);
	}
}
