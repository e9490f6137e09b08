/*
 * Shows one catalogue entry at a time: a JSON array built in onCreate is parsed into Guns objects,
 * the current entry's image asset is drawn, and its audio asset is loaded into a MediaPlayer. The
 * previous and next buttons move currentGunIndex, then redraw the picture with getDrawable and
 * reload the sound with PrepareMediaPlayer. The play button and the image both play that sound
 * through playBeep and, when flash use is enabled, start a thread over the shared StrobeRunner
 * instance. The gun player's completion listener and onDestroy set the runner's requestStop flag.
 * Banner and interstitial ads, a camera probe saved to shared preferences and a press-twice back
 * handler complete the screen.
 */
package com.jalmeza.gunsounds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalmeza.gunsounds.classess.Guns;
import com.jalmeza.gunsounds.dialogs.DialogInfo;
import com.jalmeza.gunsounds.flashlight.StrobeRunner;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private LinearLayout btn_Pre, btn_Next, btn_PlayPause, btn_Info;
	private ImageView img_Gun, btnSetting;
	/**
	 * Position in listGun of the entry on screen. The previous and next handlers keep it between 0
	 * and listGun.size() - 1, and the image, the sound and the info dialog all read the entry at
	 * this index.
	 */
	private int currentGunIndex = 0;
	private ArrayList<Guns> listGun;
	/**
	 * mediaPlayer holds the current gun's sound and is reloaded on every move; mediaPlayerNextPre
	 * holds the navigation click and is loaded once in onCreate. onDestroy releases both.
	 */
	private MediaPlayer mediaPlayer, mediaPlayerNextPre;
	public final Handler mHandler = new Handler();
	private Camera cam;

	private MyApplication globV;
	/**
	 * Read by onBackPressed: while it is true, the default back handling is skipped and the press
	 * counter alone decides when the activity finishes.
	 */
	private Boolean StopBackButtonClosing = true;
	private AdView adView;
	AdRequest adRequest;

	private StrobeRunner runner;
	private Thread strobeThread;
	/**
	 * Its parity tracks a pending exit: odd means one back press came within the last 3000 ms, so
	 * the next press finishes the activity.
	 */
	private int backButtonPressCounter = 0;
	SharedPreferences sharedpreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The cast only succeeds when the application object is a MyApplication; that object shows
		// the interstitials and answers UseFlash.
		globV = (MyApplication) getApplicationContext();
		globV.showInterstitial();

		// Find the adView.
		adView = findViewById(R.id.adView);

		// initially hide the AdView. only show on a successful load
		adView.setVisibility(View.GONE);

		// Load ads into Banner Ads.
		adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// display the AdView when loaded
				adView.setVisibility(View.VISIBLE);
			}
		});
		adView.loadAd(adRequest);

		btn_Pre = findViewById(R.id.btn_pre);
		btn_Info = findViewById(R.id.btn_info);

		btn_PlayPause = findViewById(R.id.btn_play);
		btn_Next = findViewById(R.id.btn_next);
		img_Gun = findViewById(R.id.img_gun);
		btnSetting = findViewById(R.id.btn_setting);
		// One scale animation is loaded here and started on whichever button view is tapped.
		final Animation animScale = AnimationUtils.loadAnimation(this,
				R.anim.anim_scale);

		// Load next and previous sound.
		try {
			if (mediaPlayerNextPre == null) {
				mediaPlayerNextPre = new MediaPlayer();
			}

			// Assets live inside the package file, so the sound is handed to the player as a
			// descriptor plus start offset and length rather than as a path.
			String strFileName = "next_prev.mp3";
			AssetFileDescriptor descriptor = getAssets().openFd(strFileName);
			mediaPlayerNextPre.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			// MediaPlayer lets the caller close the descriptor as soon as setDataSource returns.
			descriptor.close();
			// prepare() blocks until the player can start. Any exception in this block is
			// discarded and leaves the click sound unprepared.
			mediaPlayerNextPre.prepare();
		} catch (Exception ex) {
		}

		// Event for Info button
		btn_Info.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animScale);

				// Click handlers only run after onCreate returns, and by then listGun has been
				// filled further down, so this read finds the parsed list.
				DialogInfo info = new DialogInfo(MainActivity.this,
						listGun.get(currentGunIndex));
				info.show();
			}
		});

		// Event for previous button
		btn_Pre.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animScale);
				playButtonClick();
				// At index 0 only the toast appears; the click sound plays either way because
				// playButtonClick runs before this check.
				if (currentGunIndex > 0) {
					currentGunIndex--;
					img_Gun.setImageDrawable(getDrawable(listGun.get(
							currentGunIndex).getImage()));
					PrepareMediaPlayer();
				} else {
					Toast.makeText(MainActivity.this,
							"You are already on first Gun", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		// Event for Next button
		btn_Next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animScale);
				playButtonClick();
				// With n entries the last valid index is n - 1; at that index the index stays put
				// and the toast shows instead.
				if (currentGunIndex < listGun.size() - 1) {
					currentGunIndex++;
					img_Gun.setImageDrawable(getDrawable(listGun.get(
							currentGunIndex).getImage()));
					PrepareMediaPlayer();
				} else {
					Toast.makeText(MainActivity.this, "No more guns",
							Toast.LENGTH_LONG).show();
				}

				// Checked after the move and also when no move happened. Stepping from 4 to 5 or
				// from 9 to 10 shows an interstitial, and pressing next again while stuck on a
				// last index that is a multiple of 5 shows one again.
				if (currentGunIndex % 5 == 0) {
					globV.showInterstitial();
				}
			}
		});

		// Event for Play button
		btn_PlayPause.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animScale);
				// UseFlash is asked on each tap. Each enabled tap starts a fresh thread over the
				// same StrobeRunner, and the field keeps only the latest thread.
				if (MyApplication.UseFlash(MainActivity.this)) {
					// Start the strobe in parallel thread
					strobeThread = new Thread(runner);
					strobeThread.start();
				}

				playBeep();
			}
		});

		// Event for play on Image Click
		img_Gun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same behaviour as the play button, without the scale animation.
				if (MyApplication.UseFlash(MainActivity.this)) {
					// Start the strobe in parallel thread
					strobeThread = new Thread(runner);
					strobeThread.start();
				}

				playBeep();
			}
		});

		// Because UseFlash is read on every tap, whatever it reports after returning from settings
		// applies to the next tap without recreating this screen.
		btnSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this,
						ActivitySettings.class);
				startActivity(intent);
			}
		});

		mediaPlayer = new MediaPlayer();
		// When the gun sound plays to its end, the runner's requestStop flag is set, so a strobe
		// started with the sound is signalled as the sound ends.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				// runner is assigned near the end of onCreate, and completion can only follow a
				// tap that comes after onCreate returns, so the field is set by the time this
				// runs.
				runner.requestStop = true;
			}

		});

		// Filled before the first image and sound are loaded at the end of onCreate, which both
		// read index 0 of this list.
		listGun = new ArrayList<Guns>();
		// The catalogue as one JSON array literal. Each object gives a Name, a Type and the Image
		// and Audio asset file names; the other keys are optional, some hold JSON null, and the
		// rate-of-fire key appears under three spellings.
		String strJSON = "[{\"Name\": \"9MM Luger P-08\", \"Type\": \"Semi-Automatic Pistol\", \"Image\":\"9MM Luger P-08.png\", " +
				"\"Audio\":\"9MM Luger P-08.mp3\","
				+ "\"PlaceOfOrigin\":\"German Empire\""
				+ ",  \"Manufacturer\":null, \"Designer\":\"Georg J. Luger\","
				+ "\"Designed\":\"1898\",    "
				+ "\"Weight\":\"871 grams\",  "
				+ "\"Length\":\"222 mm\", "
				+ "\"Rate of Fire\":\"Semi-Automatic\", "
				+ "\"Muzzle Velocity\":\"350-400 m/s\", "
				+ "\"Effective Range\":\"50 m\"}," 
				+ "{"
				+ "   \"Name\":\"12 gauge SPAS-12 Shotgun\",  "
				+ "\"Type\":\"Combat Shotgun\",  "
				+ "\"Image\":\"12 gauge SPAS-12 Shotgun.png\",  "
				+ "\"Audio\":\"12 gauge SPAS-12 Shotgun.mp3\",  "
				+ "\"PlaceOfOrigin\":\"Italy\",  "
				+ " \"Manufacturer\":\"Franchi SPA\",  "
				+ "\"Designer\":null,  "
				+ "\"Designed\": \"1972\",   "
				+ "\"Weight\": \"4.4 kg\",   "
				+ "\"Length\": \"41 Inches\",   "
				+ "\"Rate of Fire\": \"Semi-Automatic, up to 4 rounds/sec\",  "
				+ "\"Effective Range\": \"Depend on ammunition used\"},"
				+ "{ \"Name\": \"44 Auto Mag pistol\",  "
				+ " \"Type\": \"Semi-Automatic Pistol\","
				+ " \"Image\":\"44 AutoMag Pistol.png\", "
				+ " \"Audio\":\"44 AutoMag Pistol.mp3\", "
				+ " \"PlaceOfOrigin\": \"USA\",   "
				+ " \"Manufacturer\":null, "
				+ " \"Designer\": \"Max Gera\","
				+ " \"Designed\": \"1969-1971\","
				+ " \"Weight\": \"1.6 kg\",   "
				+ " \"Length\": \"11.5 inches\","
				+ " \"Rate of Fire\": \"Semi-Automatic\"},"
				+ "{  " 
				+ " \"Name\": \"Ruger GP 100\", "
				+ " \"Type\": \"Revolver\",  "
				+ " \"Image\":\"Ruger GP 100.png\","
				+ " \"Audio\":\"Ruger GP 100.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\","
				+ "\"Manufacturer\": \"Sturm, Ruger & Co,\"  ,  "
				+ " \"Designer\":null,"
				+ " \"Designed\": \"1985\","
				+ " \"Weight\": \"1300 grams\","
				+ " \"Length\": \"8.5 inches\"," 
				+ "  \"Effective Range\": \"50-100 meters\"  }, "
				+ " {  "
				+ "  \"Name\": \"AK-47\",  "
				+ " \"Type\":\" Assault Rifle\","
				+ " \"Image\":\"AK-47.png\","
				+ " \"Audio\":\"AK-47.mp3\", "
				+ "  \"PlaceOfOrigin\": \"Soviet Union\","
				+ " \"Manufacturer\": null,"
				+ " \"Designer\": \"Mikhail Kalashnikov\", " 
				+ "  \"Designed\": \"1946\",  "
				+ " \"Weight\": \"3.4 kg\",   "
				+ " \"Length\": \"35 inches\", "
				+ " \"Rate of fire\": \"100 rds/min\",  "
				+ " \"Muzzle Velocity\": \"715 m/sec\",  " 
				+ "  \"Effective Range\": \"350 meters\"  }, "
				+ " {  "
				+ " \"Name\": \"Colt Revolver 22 Caliber\",  "
				+ " \"Type\": \"Revolver\",  "
				+ " \"Image\":\"Colt Revolver 22 Cal.png\","
				+ " \"Audio\":\"Colt Revolver 22 Cal.mp3\","
				+ "  \"PlaceOfOrigin\": \"USA\",  "
				+ " \"Manufacturer\": \"Colt\" , "
				+ "  \"Designer\":null,  " 
				+ " \"Designed\": \"1966\","
				+ "  \"Weight\": \"800 grams\","
				+ " \"Length\": \"1.5, 4, 6 Inches barrels\","
				+ " \"Effective Range\": \"100 meters\" " 
				+ " }, " 
				+ "{  " 
				+ "  \"Name\": \"FabArm XLR5\", "
				+ "  \"Type\": \"Semi-auto shotgun\","
				+ " \"Image\":\"Fabarm XLR5.png\","
				+ " \"Audio\":\"Fabarm XLR5.mp3\","
				+ "  \"PlaceOfOrigin\": \"USA\",  "
				+ " \"Manufacturer\": \"Fabarm USA\"," 
				+ "  \"Designer\":null , " 
				+ " \"Designed\": null, "
				+ " \"Weight\": \"2.9 kg\",   " 
				+ " \"Barrel Length\": \"60-76 cm\", "
				+ " \"Effective Range\": \"40 yards\" },"
				+ " {  "
				+ "   \"Name\": \"German MP40 SMG\","
				+ "  \"Type\": \"Sub Machine Gun\","
				+ "   \"Image\":\"German MP40 SMG.png\","
				+ " \"Audio\":\"German MP40 SMG.mp3\","
				+ "  \"PlaceOfOrigin\": \"Nazi Germany\", " 
				+ "   \"Manufacturer\": null,  " 
				+ "  \"Designer\": \"Heinrich Vollmer\","
				+ "   \"Designed\": \"1938\",  " 
				+ " \"Weight\": \"3.9 kg\",  " 
				+ " \"Length\": \"833 mm\",  "
				+ " \"Rate of fire\": \"500 rds/min\","
				+ "   \"Muzzle Velocity\": \"400 m/sec\", "
				+ "   \"Effective Range\": \"200 meters\"  }, " 
				+ " { " 
				+ "  \"Name\": \"Heckler & Koch MP5 SMG\","
				+ " \"Type\": \"Sub Machine Gun\",  "
				+ "  \"Image\":\"Heckler & Koch MP5 SMG.png\","
				+ "  \"Audio\":\"Heckler & Koch MP5 SMG.mp3\","
				+ " \"PlaceOfOrigin\": \"West Germany\","
				+ " \"Manufacturer\": null,   "
				+ " \"Designer\": \"Tilo Möller, Manfred Guhring, Georg Seidl, Helmut Baureuter\","
				+ " \"Designed\": \"1964\",   "
				+ " \"Weight\": \"2.5 kg\",   "
				+ " \"Length\": \"806 mm\",   "
				+ " \"Rate of fire\": \"800 rds/min\",   "
				+ " \"Muzzle Velocity\": \"400 m/sec\",   "
				+ " \"Effective Range\": \"200 meters\" "
				+ " }, " 
				+ "{  "
				+ " \"Name\": \"Hotchkiss M1922\",   "
				+ " \"Type\": \"Light Machine Gun\",  "
				+ "  \"Image\":\"Hotchkiss M1922.png\","
				+ " \"Audio\":\"Hotchkiss M1922.mp3\","
				+ " \"PlaceOfOrigin\": \"France\","
				+ " \"Manufacturer\": \"Hotchkiss\"," 
				+ "  \"Designer\": null, " 
				+ " \"Designed\": \"1922\", " 
				+ " \"Weight\": \"2.5 kg\", " 
				+ " \"Length\": \"1216 mm\"," 
				+ " \"Rate of fire\": \"450 rds/min\", " 
				+ " \"Muzzle Velocity\": \"400 m/sec\", " 
				+ " \"Effective Range\": \"200 meters\" },"
				+ " { " 
				+ " \"Name\": \"M1 Garand Rifle\", " 
				+ " \"Type\": \"Semi-automatic rifle\", "
				+ "  \"Image\":\"M1 Garand Rifle.png\","
				+ " \"Audio\":\"M1 Garand Rifle.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\",  " 
				+ " \"Manufacturer\": null,  "
				+ " \"Designer\": \"John C. Garand\",  "
				+ " \"Designed\": \"1928\", "
				+ "  \"Weight\": \"4.3 kg\",  "
				+ " \"Length\": \"43.5 inch\",  "
				+ " \"Rate of fire\": \"50 rds/min\", "
				+ " \"Muzzle Velocity\": \"853 m/sec\","
				+ " \"Effective Range\": \"500 yards\" },"
				+ " { " 
				+ " \"Name\": \"M4 Machine Gun\", " 
				+ " \"Type\": \"Assault Rifle\", "
				+ "  \"Image\":\"M4 Machine Gun.png\","
				+ " \"Audio\":\"M4 Machine Gun.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\", " 
				+ " \"Manufacturer\": null, "
				+ " \"Designer\": null, " 
				+ " \"Designed\": \"1994\", " 
				+ " \"Weight\": \"2.8 kg\",   " 
				+ " \"Length\": \"33 inch\",   " 
				+ " \"Rate of fire\": \"950 rds/min\", " 
				+ " \"Muzzle Velocity\": \"880 m/sec\",   " 
				+ " \"Effective Range\": \"500 m\" " 
				+ " }, " 
				+ " { " 
				+ " \"Name\": \"M4A2 Machine Gun\", " 
				+ " \"Type\": \"Assault Rifle\", "
				+ "  \"Image\":\"M4A2 Machine Gun.png\","
				+ " \"Audio\":\"M4A2 Machine Gun.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\", " 
				+ " \"Manufacturer\":null , " 
				+ " \"Designer\": null, "
				+ "  \"Designed\": \"2013\"," 
				+ " \"Weight\": \"2.5 kg\", "
				+ " \"Length\": \"37 inch\", "
				+ " \"Rate of fire\": \"950 rds/min\","
				+ " \"Muzzle Velocity\":\"880 m/sec\"," 
				+ " \"Effective Range\": \"600 m\" "
				+ " }, " 
				+ " { " 
				+ " \"Name\": \"M16 Machine Gun\",   "
				+ " \"Type\": \"Assault Rifle\","
				+ "   \"Image\":\"M16 Machine Gun.png\","
				+ " \"Audio\":\"M16 Machine Gun.mp3\","
				+ "  \"PlaceOfOrigin\": \"USA\",  " 
				+ " \"Manufacturer\": null,   "
				+ " \"Designer\": \"Eugene Stoner and L. James Sullivan\","
				+ " \"Designed\": \"1956\",   " 
				+ " \"Weight\": \"3.26 kg\",  "
				+ " \"Length\": \"40 inch\",   "
				+ " \"Rate of fire\": \"50-60 rds/min\",   "
				+ " \"Muzzle Velocity\": \"948 m/sec\",   "
				+ " \"Effective Range\": \"600 m\" " 
				+ " }, " 
				+ " { "
				+ "  \"Name\": \"M240B Machine Gun\",   " 
				+ " \"Type\": \"General purpose Machine Gun\",  "
				+ "  \"Image\":\"M240B Machine Gun.png\","
				+ " \"Audio\":\"M240B Machine Gun.mp3\","
				+ " \"PlaceOfOrigin\": \"Belgium & USA\",  "
				+ " \"Manufacturer\": null,   "
				+ " \"Designer\": \"Ernest Vervier\",  "
				+ " \"Designed\": \"1950\",   " 
				+ " \"Weight\": \"12.3 kg\",  "
				+ " \"Length\": \"49.7 inch\",   "
				+ " \"Rate of fire\": \"950 rds/min\",   "
				+ " \"Muzzle Velocity\": \"853 m/sec\",   "
				+ " \"Effective Range\": \"4000 m\" " 
				+ " }, "
				+ " { "
				+ "  \"Name\": \"M249 Machine Gun\",   " 
				+ " \"Type\": \"Light Machine Gun\",  "
				+ "  \"Image\":\"M249 Machine Gun.png\","
				+ " \"Audio\":\"M249 Machine Gun.mp3\","
				+ " \"PlaceOfOrigin\": \"Belgium & USA\",  "
				+ " \"Manufacturer\": \"Fabrique Nationale de Herstal\",   "
				+ " \"Designer\": null,  " 
				+ " \"Designed\": \"1976\",   "
				+ " \"Weight\": \"7.5 kg\",  "
				+ " \"Length\": \"40.75 inch\", "
				+ "  \"Rate of fire\": \"800 rds/min\", "
				+ "  \"Muzzle Velocity\": \"915 m/sec\", "
				+ "  \"Effective Range\": \"3940 m\" "
				+ " }, " 
				+ "{ "
				+ " \"Name\": \"Remington 700 Rifle\", " 
				+ " \"Type\": \"Rifle\",   "
				+ " \"Image\":\"Remington 700 Rifle.png\","
				+ " \"Audio\":\"Remington 700 Rifle.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\",  " 
				+ " \"Manufacturer\": \"Remington Arms\", "
				+ " \"Designer\": null, " 
				+ " \"Designed\": \"1962\", " 
				+ " \"Weight\": \"4.08 kg\", "
				+ " \"Length\": \"41.5 inch\",   " 
				+ " \"Muzzle Velocity\": \"Depend On caliber\","
				+ " \"Effective Range\": \"Varies\" " 
				+ " }, "
				+ " { "
				+ "  \"Name\": \"Ruger .44 Magnum\",  " 
				+ " \"Type\": \"Revolver\",   "
				+ " \"Image\":\"Ruger-44 Magnum.png\","
				+ " \"Audio\":\"Ruger-44 Magnum.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\",  " 
				+ " \"Manufacturer\": \"Sturm, Ruger & Co,\" ," 
				+ "  \"Designer\":null, "
				+ " \"Designed\": \"1979\", "
				+ " \"Weight\": \"1.3 kg\", " 
				+ " \"Length\": \"9.5 inch\" ,  "
				+ " \"Effective Range\": \"100 m\" " 
				+ " }, "
				+ " { "
				+ " \"Name\": \"Sten 9MM SMG\",   " 
				+ " \"Type\": \"Sub Machine Gun\",  "
				+ " \"Image\":\"Sten 9MM SMG.png\","
				+ " \"Audio\":\"Sten 9MM SMG.mp3\","
				+ " \"PlaceOfOrigin\": \"UK\",   "
				+ " \"Manufacturer\":null, " 
				+ " \"Designer\": \"Major Reginald V. Shepherd Harold J. Turpin\","
				+ "  \"Designed\": \"1940\",   "
				+ " \"Weight\": \"3.2 kg\",   " 
				+ " \"Length\": \"760 mm\",   " 
				+ " \"Rate Of fire\": \"500 Rds/min\","
				+ "   \"Muzzle Velocity\": \"365 m/s\"," 
				+ " \"Effective Range\": \"100 m\" " 
				+ " }, "
				+ "  { "
				+ " \"Name\": \"Steyr-Aug Machine Gun\","
				+ " \"Type\": \"Light Machine Gun\",  "
				+ " \"Image\":\"Steyr-Aug Machine Gun.png\","
				+ " \"Audio\":\"Steyr-Aug Machine Gun.mp3\","
				+ " \"PlaceOfOrigin\":" 
				+ " \"Austria\","
				+ " \"Manufacturer\":null ," 
				+ " \"Designer\": \"Horst Wesp, Karl Wagner, Karl Möser\","
				+ " \"Designed\": \"1970\", " 
				+ " \"Weight\": \"3.6 kg\", "
				+ " \"Length\": \"31.1 inch\", " 
				+ " \"Rate Of fire\": \"750 Rds/min\","
				+ " \"Muzzle Velocity\": \"970 m/s\","
				+ " \"Effective Range\": \"2700 m\" " 
				+ " }, " 
				+ " { "
				+ " \"Name\": \"Thompson SMG 366\",  " 
				+ " \"Type\": \"Sub Machine Gun\", "  
				+ " \"Image\":\"Thompson SMG 366.png\","
				+ " \"Audio\":\"Thompson SMG 366.mp3\","
				+ " \"PlaceOfOrigin\": \"USA\",  " 
				+ " \"Manufacturer\":null , "  
				+ " \"Designer\": \"John T. Thompson\", "
				+ " \"Designed\": \"1921\", " 
				+ " \"Weight\": \"4.9 kg\", "
				+ " \"Length\": \"33.51 inch\",  " 
				+ " \"Rate Of fire\": \"725 Rds/min\","
				+ " \"Muzzle Velocity\": \"935 m/s\","
				+ " \"Effective Range\": \"50 m\" " 
				+ " }, " 
				+ " { "
				+ " \"Name\": \"Uzi 9MM SMG\", " 
				+ " \"Type\": \"Sub Machine Gun\","
				+ " \"Image\":\"Uzi 9MM SMG.png\","
				+ " \"Audio\":\"Uzi 9MM SMG.mp3\","
				+ "  \"PlaceOfOrigin\": \"Israel\", " 
				+ " \"Manufacturer\":null, " 
				+ " \"Designer\": \"Uziel Gal\",   "
				+ "\"Designed\": \"1948\",   " 
				+ " \"Weight\": \"3.5 kg\",  "
				+ " \"Length\": \"445 mm\",   " 
				+ " \"Rate Of fire\": \"600 Rds/min\", "
				+ " \"Muzzle Velocity\": \"400 m/s\","
				+ " \"Effective Range\": \"200 m\" " 
				+ " }, " 
				+ " { " 
				+ " \"Name\": \"Vickers Machine Gun WW-I\","  
				+ " \"Type\": \"Medium Machine Gun\", "  
				+ " \"Image\":\"Vickers Machine Gun WW-I.png\","
				+ " \"Audio\":\"Vickers Machine Gun WW-I.mp3\","
				+ " \"PlaceOfOrigin\": \"UK\", "
				+ " \"Manufacturer\": \"Vickers\" , " 
				+ " \"Designer\":\" \","
				+ "  \"Designed\": \"1912\",  "
				+ " \"Weight\": \"15-23 kg\", " 
				+ " \"Length\": \"3 foot 8 inch\", " 
				+ " \"Rate Of fire\": \"500 Rds/min\","
				+ " \"Muzzle Velocity\": \"744 m/s\"," 
				+ " \"Effective Range\": \"4100 m\" " 
				+ " }, " 
				+ " { " 
				+ " \"Name\": \"Walther Flare Gun\", " 
				+ " \"Type\": \"flare Gun\",   "
				+ " \"Image\":\"Walther Flare Gun.png\","
				+ " \"Audio\":\"Walther Flare Gun.mp3\","
				+ " \"PlaceOfOrigin\": \"Germany\", " 
				+ " \"Manufacturer\": \"Walther Arms\" , " 
				+ " \"Designer\":\" \",   "
				+ " \"Designed\": \"1937\", " 
				+ " \"Weight\": \"600 grams\",  "
				+ " \"Length\": \"8 inch\",  " 
				+ " \"Muzzle Velocity\": \"300 m/s\"," 
				+ " \"Effective Range\": \"30 m\" " +
				" }, " + 
			    " { " + 
				" \"Name\": \"Walther P99\", " + 
				" \"Type\": \"Semi-automatic pistol\", " 
				+ " \"Image\":\"Walther P99.png\"," 
				+ " \"Audio\":\"Walther P99.mp3\"," 
				+ " \"PlaceOfOrigin\": \"Germany\", "  
				+ " \"Manufacturer\": null, "     
				+ " \"Designer\": \"Horst Wesp\" ,"  
				+ " \"Designed\": \"1996\", " 
				+ " \"Weight\": \"630 grams\","  
				+ " \"Length\": \"180 mm\", " 
				+ " \"Muzzle Velocity\": \"408 m/s\"," + 
				 " \"Effective Range\": \"60 m\" " +
				 "} " +
				 "]";
		// A syntax error thrown by the JSONArray constructor leaves listGun empty. An error while
		// reading one object ends the loop with only the earlier entries added.
		try {
			JSONArray jarray = new JSONArray(strJSON);
			for (int i = 0; i < jarray.length(); i++) {
				// Each field below is copied only when its key is present and not JSON null, so a
				// missing or null value leaves the Guns default untouched.
				Guns gun = new Guns();

				JSONObject jobj = jarray.getJSONObject(i);
				// "Barrel Length" is a key separate from "Length", and an entry may carry either
				// one.
				if (jobj.has("Barrel Length") && !jobj.isNull("Barrel Length")) {
					gun.setBarrelLength(jobj.getString("Barrel Length"));
				}

				if (jobj.has("Designed") && !jobj.isNull("Designed")) {
					gun.setDesigned(jobj.getString("Designed"));
				}

				if (jobj.has("Designer") && !jobj.isNull("Designer")) {
					gun.setDesigner(jobj.getString("Designer"));
				}

				if (jobj.has("Effective Range")
						&& !jobj.isNull("Effective Range")) {
					gun.setEffectiveRange(jobj.getString("Effective Range"));
				}

				if (jobj.has("Image")
						&& !jobj.isNull("Image")) {
					gun.setImage(jobj.getString("Image"));
				}
				if (jobj.has("Audio")
						&& !jobj.isNull("Audio")) {
					gun.setAudio(jobj.getString("Audio"));
				}
				if (jobj.has("Length") && !jobj.isNull("Length")) {
					gun.setLength(jobj.getString("Length"));
				}

				if (jobj.has("Manufacturer") && !jobj.isNull("Manufacturer")) {
					gun.setManufacturer(jobj.getString("Manufacturer"));
				}

				if (jobj.has("Muzzle Velocity")
						&& !jobj.isNull("Muzzle Velocity")) {
					gun.setMuzzleVelocity(jobj.getString("Muzzle Velocity"));
				}

				if (jobj.has("Name") && !jobj.isNull("Name")) {
					gun.setName(jobj.getString("Name"));
				}

				if (jobj.has("PlaceOfOrigin")
						&& !jobj.isNull("PlaceOfOrigin")) {
					gun.setPlaceOfOrigin(jobj.getString("PlaceOfOrigin"));
				}

				// The catalogue spells this key "Rate of Fire", "Rate of fire" or "Rate Of fire".
				for (String rateKey : new String[] { "Rate of Fire", "Rate of fire", "Rate Of fire" }) {
					// All three spellings are tried in order, so if one object held more than one
					// of them, the last one found would win.
					if (jobj.has(rateKey) && !jobj.isNull(rateKey)) {
						gun.setRateOfFire(jobj.getString(rateKey));
					}
				}

				if (jobj.has("Type") && !jobj.isNull("Type")) {
					gun.setType(jobj.getString("Type"));
				}

				if (jobj.has("Weight") && !jobj.isNull("Weight")) {
					gun.setWeight(jobj.getString("Weight"));
				}
				// Added even when optional keys are absent, so each list index matches the
				// object's position in the array.
				listGun.add(gun);
			}
		} catch (Exception ex) {
		}

		// Shows the entry at index 0. This needs at least one entry to have parsed, since get(0)
		// on an empty list throws IndexOutOfBoundsException.
		img_Gun.setImageDrawable(getDrawable(listGun.get(currentGunIndex)
				.getImage()));

		PrepareMediaPlayer();
		// Opened before the camera probe below, which writes haveFlash into it.
		sharedpreferences = getSharedPreferences("GunShotsPreferences",
				Context.MODE_PRIVATE);

		// The runner comes from getInstance and is shared, so its controller is repointed to this
		// activity each time onCreate runs.
		runner = StrobeRunner.getInstance();
		runner.controller = this;

		// The probe runs only while the runner does not report isRunning; otherwise the haveFlash
		// value stored earlier is kept.
		if (!runner.isRunning) {
			// Record whether the camera (and so its flash) can be opened
			try {
				// Camera.open() returns null when the device has no back-facing camera and throws
				// RuntimeException when it cannot connect to the camera, for instance while
				// another holder has it. That exception skips both writes, so haveFlash keeps
				// whatever value was stored before, if any.
				cam = Camera.open();
				if (cam == null) {
					Editor editor = sharedpreferences.edit();
					editor.putBoolean("haveFlash", false);
					editor.commit();
				} else {
					// Released at once: the probe only needs to know that the camera can be
					// opened, and an open camera stays locked for other users until it is
					// released.
					cam.release();

					Editor editor = sharedpreferences.edit();
					editor.putBoolean("haveFlash", true);
					editor.commit();
				}
			} catch (RuntimeException exception) {
			}
		}

	}

	/**
	 * Loads an image from the assets folder by file name and returns null when the asset cannot be
	 * opened; setImageDrawable(null) then clears the picture. Unlike Activity.getDrawable(int),
	 * this overload takes an asset path, not a resource id.
	 */
	private Drawable getDrawable(String strName) {
		InputStream ims = null;
		Drawable d = null;
		try {
			ims = getAssets().open(strName);
			d = Drawable.createFromStream(ims, null);
			ims.close();
		} catch (IOException ex) {
		}
		return d;
	}

	/**
	 * Reloads mediaPlayer with the current entry's Audio asset, using the same descriptor steps as
	 * the click sound in onCreate.
	 */
	private void PrepareMediaPlayer() {
		try {
			// setDataSource is only accepted in the idle state, and after an earlier load the
			// player is prepared or further along, so reset comes first.
			mediaPlayer.reset();

			String strFileName = listGun.get(currentGunIndex).getAudio();
			AssetFileDescriptor descriptor = getAssets().openFd(strFileName);
			mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			// Synchronous prepare, so the next playBeep can start at once. A missing asset or bad
			// file skips this call, and the player stays unprepared until the next move reloads
			// it.
			mediaPlayer.prepare();
		} catch (Exception ex) {
		}
	}

	/**
	 * Plays the current gun sound from the beginning on every tap. A tap during playback seeks
	 * back to 0; otherwise start() begins playback, and after a completed play it starts from the
	 * beginning again.
	 */
	public void playBeep() {
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.seekTo(0);
			} else {
				mediaPlayer.start();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Same restart-or-start logic as playBeep, for the navigation click. Both channels are set to
	 * full volume, 1f on the 0 to 1 scale.
	 */
	public void playButtonClick() {
		try {
			if (mediaPlayerNextPre.isPlaying()) {
				mediaPlayerNextPre.seekTo(0);
			} else {
				mediaPlayerNextPre.setVolume(1f, 1f);
				mediaPlayerNextPre.start();
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Two presses within 3000 ms exit. Trace: the counter starts at 0, which is even, so the first
	 * press sets it to 1 and shows the toast, and the delayed runnable brings it back to 0 after 3
	 * seconds. A second press before then finds 1, which is odd, and calls finish(). A press after
	 * the reset starts the sequence again.
	 */
	@Override
	public void onBackPressed() {
		if (!StopBackButtonClosing) {
			super.onBackPressed();
		}
		if (backButtonPressCounter % 2 == 0) {
			backButtonPressCounter++;
			Toast.makeText(this, "Press again to exit",
					Toast.LENGTH_LONG).show();

			// A Handler created here is bound to the main thread's looper, so the decrement runs
			// on the same thread as the presses and the counter is only touched from that one
			// thread.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					backButtonPressCounter--;
				}
			}, 3000);

		} else {
			finish();
		}
	}

	/**
	 * The banner is paused before the activity pauses and resumed only after the activity has
	 * resumed, matching the lifecycle order.
	 */
	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onDestroy() {
		// Releases the banner and both players before the activity is torn down. A released gun
		// sound never completes, so the strobe it drives is stopped here as well.
		adView.destroy();
		runner.requestStop = true;
		mediaPlayer.release();
		mediaPlayerNextPre.release();
		super.onDestroy();
	}
}
