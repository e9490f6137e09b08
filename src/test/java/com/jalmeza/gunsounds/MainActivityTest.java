/*
 * Robolectric tests of MainActivity's main screen: moving through the gun catalogue, playing a
 * gun's sound, the info dialog and the double-press exit. startApp gives every sound a length of
 * 1000 ms and names each asset data source by its offset. assertGunShown uses those names to tell
 * which mp3 is loaded, and compares the shown bitmap pixel by pixel with the gun's png.
 */
package com.jalmeza.gunsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void startApp() {
		// Each asset lies at its own offset in the resource package, so the offset names the sound.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ShadowMediaPlayer player(String field) {
		// Reads the private MediaPlayer field by name, so renaming mediaPlayer or
		// mediaPlayerNextPre in MainActivity breaks these tests.
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, field));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void assertGunShown(String gun) throws Exception {
		ImageView image = activity.findViewById(R.id.img_gun);
		// sameAs compares pixels, so the drawable must match the decoded png in size and content.
		assertTrue(gun, ((BitmapDrawable) image.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeStream(activity.getAssets().open(gun + ".png"))));
		ShadowMediaPlayer sound = player("mediaPlayer");
		AssetFileDescriptor asset = activity.getAssets().openFd(gun + ".mp3");
		assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(),
				asset.getLength()), sound.getDataSource());
		// PREPARED, not STARTED: showing a gun loads its sound without playing it.
		assertEquals(ShadowMediaPlayer.State.PREPARED, sound.getState());
	}

	@Test
	public void startShowsTheFirstGunWithItsSoundPrepared() throws Exception {
		assertGunShown("9MM Luger P-08");
	}

	@Test
	public void nextAndPreviousMoveOneGunWithinTheCatalogue() throws Exception {
		click(R.id.btn_pre);
		assertEquals("You are already on first Gun", ShadowToast.getTextOfLatestToast());
		assertGunShown("9MM Luger P-08");
		// The navigation sound plays even when the move is refused.
		assertEquals(ShadowMediaPlayer.State.STARTED, player("mediaPlayerNextPre").getState());

		click(R.id.btn_next);
		assertGunShown("12 gauge SPAS-12 Shotgun");
		click(R.id.btn_pre);
		assertGunShown("9MM Luger P-08");

		// From the first gun, 24 moves reach index 24, the last; the refused 25th move shows the
		// catalogue holds 25 guns.
		for (int i = 0; i < 24; i++) {
			click(R.id.btn_next);
		}
		assertGunShown("Walther P99");
		click(R.id.btn_next);
		assertEquals("No more guns", ShadowToast.getTextOfLatestToast());
		assertGunShown("Walther P99");
	}

	@Test
	public void playStartsTheGunSoundAndRestartsItWhilePlaying() {
		click(R.id.btn_play);
		MediaPlayer sound = ReflectionHelpers.getField(activity, "mediaPlayer");
		assertTrue(sound.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// The shadow player advances with the looper clock, so 400 ms of idling gives position
		// 400.
		assertEquals(400, sound.getCurrentPosition());

		// Tapping the picture while the sound plays restarts it from 0 rather than stopping it.
		click(R.id.img_gun);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sound.isPlaying());
		assertEquals(0, sound.getCurrentPosition());
	}

	@Test
	public void infoListsTheCurrentGunsDetailsAndCloses() {
		// Four moves from the first gun reach the fifth, AK-47.
		for (int i = 0; i < 4; i++) {
			click(R.id.btn_next);
		}
		click(R.id.btn_info);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("AK-47", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());

		ViewGroup rows = dialog.findViewById(R.id.layout_info_container);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each row pairs a label with its value, joined as label=value so the rows can be
			// compared in order.
			shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_txt)).getText() + "="
					+ ((TextView) rows.getChildAt(i).findViewById(R.id.txt_Value)).getText());
		}
		// Manufacturer is null for AK-47, so it has no row.
		assertEquals(Arrays.asList("Type= Assault Rifle", "Place Of Origin=Soviet Union",
				"Designer=Mikhail Kalashnikov", "Designed=1946", "Weight=3.4 kg", "Length=35 inches",
				"Rate Of Fire=100 rds/min", "Effective Range=350 meters", "Muzzle Velocity=715 m/sec"),
				shown);

		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backClosesOnlyOnASecondPressWithinThreeSeconds() {
		activity.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Waiting the full 3000 ms lets the first press expire, so the next press counts as a new
		// first press and only shows the toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		activity.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());

		// This press comes within the window of the previous one, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
