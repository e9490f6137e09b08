/*
 * Robolectric tests for the flash feature: the startup camera probe that decides what settings
 * show, storing the useFlash choice, and the strobe that runs while a gun sound plays. TestCamera
 * replaces Android's Camera, so a test can make the camera missing and read, in order, each flash
 * mode set and each release. Tests that strobe poll with waitFor, because StrobeRunner works off
 * the main thread.
 */
package com.jalmeza.gunsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.jalmeza.gunsounds.flashlight.StrobeRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FlashTest.TestCamera.class)
public class FlashTest {
	/** Robolectric's camera, which can be made missing and which records what the flash does. */
	@Implements(Camera.class)
	public static class TestCamera extends ShadowCamera {
		/**
		 * It is static because open is static; setUp resets it before each test.
		 */
		static volatile boolean missing;
		/**
		 * Written by the strobe thread and read by the test thread, hence the thread-safe list;
		 * startMain clears it.
		 */
		static final List<String> events = new CopyOnWriteArrayList<>();

		@Implementation
		protected static Camera open() {
			// Returning null acts as an unavailable camera, which StrobeRunner answers with a
			// toast.
			return missing ? null : ShadowCamera.open();
		}

		@Implementation
		@Override
		protected void setParameters(Camera.Parameters parameters) {
			// Records the mode of each call, such as "torch" then "off" for each strobe cycle.
			events.add(parameters.getFlashMode());
			super.setParameters(parameters);
		}

		@Implementation
		@Override
		protected void release() {
			events.add("release");
			super.release();
		}
	}

	private SharedPreferences preferences;
	private ActivitySettings settingsActivity;

	@Before
	public void setUp() {
		TestCamera.missing = false;
		// Every data source reports a length of 500 ms, so a played sound completes once the main
		// looper advances 500 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("GunShotsPreferences", Context.MODE_PRIVATE);
	}

	private MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Drops events recorded during launch, so tests see only what follows it.
		TestCamera.events.clear();
		return activity;
	}

	private android.app.Dialog openSettings(MainActivity activity) {
		activity.findViewById(R.id.btn_setting).performClick();
		// The settings click only records an intent; the test takes that intent and builds
		// ActivitySettings from it.
		settingsActivity = Robolectric.buildActivity(ActivitySettings.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		return ShadowDialog.getLatestDialog();
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		// Polls up to 200 times, 10 ms apart (about two seconds), running due main-looper tasks
		// each round so posted toasts and completion callbacks happen; the assert fails if time
		// runs out.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private void assertProbeDecidesTheSettings(boolean flash) {
		android.app.Dialog settings = openSettings(startMain());
		// The default is the opposite of the expected value, so a missing key fails the check.
		assertEquals(flash, preferences.getBoolean("haveFlash", !flash));
		assertEquals(flash ? View.VISIBLE : View.GONE, settings.findViewById(R.id.checkBox1).getVisibility());
		assertEquals(flash ? View.GONE : View.VISIBLE, settings.findViewById(R.id.txt_noflash).getVisibility());
	}

	@Test
	public void probeWithFlashShowsTheFlashSwitch() {
		assertProbeDecidesTheSettings(true);
	}

	@Test
	public void probeWithoutCameraShowsTheNoFlashNotice() {
		TestCamera.missing = true;
		assertProbeDecidesTheSettings(false);
	}

	@Test
	public void settingsStoreTheFlashChoiceAndShowItWhenReopened() {
		MainActivity main = startMain();
		android.app.Dialog settings = openSettings(main);
		settings.findViewById(R.id.checkBox1).performClick();
		// The click alone stores the choice; UseFlash sees it before the dialog closes.
		assertTrue(MyApplication.UseFlash(main));

		settings.findViewById(R.id.btn_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(settingsActivity.isFinishing());

		CheckBox reopened = openSettings(main).findViewById(R.id.checkBox1);
		assertTrue(reopened.isChecked());
		reopened.performClick();
		assertFalse(MyApplication.UseFlash(main));
	}

	@Test
	public void playStrobesTheFlashUntilTheGunSoundCompletes() throws Exception {
		preferences.edit().putBoolean("useFlash", true).commit();
		MainActivity activity = startMain();
		activity.findViewById(R.id.btn_play).performClick();
		// Four events cover two full torch/off cycles.
		waitFor(() -> TestCamera.events.size() >= 4);
		assertEquals(Arrays.asList("torch", "off", "torch", "off"), TestCamera.events.subList(0, 4));
		assertTrue(StrobeRunner.getInstance().isRunning);

		// Advancing 500 ms ends the 500 ms sound, whose completion stops the strobe.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor(() -> !StrobeRunner.getInstance().isRunning);
		List<String> events = TestCamera.events;
		assertEquals(Arrays.asList("off", "release"), events.subList(events.size() - 2, events.size()));
	}

	@Test
	public void exitWhileStrobingReleasesBothPlayersAndStopsTheStrobe() throws Exception {
		preferences.edit().putBoolean("useFlash", true).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.findViewById(R.id.btn_play).performClick();
		waitFor(() -> StrobeRunner.getInstance().isRunning);

		// Destroying the activity mid-strobe must end the strobe and move both players to END.
		controller.pause().stop().destroy();
		waitFor(() -> !StrobeRunner.getInstance().isRunning);
		for (String player : new String[] { "mediaPlayer", "mediaPlayerNextPre" }) {
			assertEquals(ShadowMediaPlayer.State.END,
					shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, player)).getState());
		}
	}

	@Test
	public void playWithTheFlashOffOnlyPlaysTheSound() throws Exception {
		MainActivity activity = startMain();
		activity.findViewById(R.id.btn_play).performClick();
		// Waits in real time, long enough for a strobe thread to record events if one had started.
		Thread.sleep(200);
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(activity, "mediaPlayer")).isPlaying());
		assertFalse(StrobeRunner.getInstance().isRunning);
		assertTrue(TestCamera.events.isEmpty());
	}

	@Test
	public void strobeWithoutCameraTellsTheUser() throws Exception {
		preferences.edit().putBoolean("useFlash", true).commit();
		MainActivity activity = startMain();
		// Set after startup, so the probe found a flash and only the strobe's own open fails.
		TestCamera.missing = true;
		activity.findViewById(R.id.btn_play).performClick();
		waitFor(() -> "The camera flash is not available".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(StrobeRunner.getInstance().isRunning);
	}
}
