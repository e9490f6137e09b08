// Stand-in for the Google Mobile Ads service, which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner: a plain view that the layout inflates and styles. loadAd reports a loaded ad at once.
 */
public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
