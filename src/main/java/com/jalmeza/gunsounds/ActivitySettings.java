/*
 * Hosts DialogSettings as its own activity: onCreate shows the dialog, and the activity lives only
 * as long as the dialog does.
 */
package com.jalmeza.gunsounds;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.jalmeza.gunsounds.dialogs.DialogSettings;

/**
 * Shows the settings dialog and finishes when it is dismissed.
 */
public class ActivitySettings extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogSettings settings = new DialogSettings(this);
		// Without this listener the activity would stay open after the dialog closes.
		settings.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		settings.show();
	}
}
