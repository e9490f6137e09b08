/*
 * Checks interstitial pacing in MainActivity: one interstitial at startup, then one more only on
 * the fifth next-click. Shows are counted through the log lines that InterstitialAd writes.
 */
package com.jalmeza.gunsounds;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static int interstitialsShown() {
		// Each show logs one line under this tag, so the line count equals ads shown.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void interstitialAtStartAndOnEveryFifthGun() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, interstitialsShown());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

		for (int i = 1; i <= 4; i++) {
			activity.findViewById(R.id.btn_next).performClick();
		}
		assertEquals(1, interstitialsShown());
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(2, interstitialsShown());
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(2, interstitialsShown());
	}
}
