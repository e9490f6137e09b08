/*
 * Shows a settings dialog whose single checkbox sets the useFlash flag in the private
 * GunShotsPreferences store, saving it on every change. The stored haveFlash flag decides whether
 * the checkbox is offered or replaced by a notice.
 */
package com.jalmeza.gunsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeza.gunsounds.R;

public class DialogSettings extends Dialog
{
	private CheckBox checkBox;
	private TextView txtNoFlash;
	private RelativeLayout btn_Close;
	
	public DialogSettings(Activity context)
	{
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		setContentView(R.layout.activity_settings);
		
		btn_Close = findViewById(R.id.btn_close);
		checkBox = findViewById(R.id.checkBox1);
		txtNoFlash = findViewById(R.id.txt_noflash);
		
		SharedPreferences preferences = getContext().getSharedPreferences("GunShotsPreferences", Context.MODE_PRIVATE);
		// A missing haveFlash key reads as false, so on a fresh store the checkbox is hidden and
		// txt_noflash is shown instead.
		boolean flash = preferences.getBoolean("haveFlash", false);
		if(flash == false)
		{
			txtNoFlash.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
		}
		// The saved value is restored before the listener is attached, so loading it does not
		// trigger a write.
		checkBox.setChecked(preferences.getBoolean("useFlash", false));
		
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				SharedPreferences.Editor editor = preferences.edit();
				if(isChecked)
				{
					editor.putBoolean("useFlash", true);
				}
				else
				{
					editor.putBoolean("useFlash", false);
				}
				// commit writes synchronously, so the value is stored before the callback returns.
				editor.commit();
			}
		});
		
		btn_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				DialogSettings.this.dismiss();
			}
		});
	}
}
