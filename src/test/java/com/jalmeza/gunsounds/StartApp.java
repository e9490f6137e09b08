package com.jalmeza.gunsounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in Robolectric as Android does and writes its screen to
 * target/main-screen.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
