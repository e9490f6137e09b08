/*
 * Builds a title-less info card for one Guns object, showing its name as the title and one
 * labelled row for each non-null detail among eleven getters. The constructor does all the work:
 * it sets up the window, binds the views, wires the close button to dismiss, then appends rows
 * built by getView.
 */
package com.jalmeza.gunsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmeza.gunsounds.R;
import com.jalmeza.gunsounds.classess.Guns;

public class DialogInfo extends Dialog
{
	private TextView txt_Title;
	private RelativeLayout btn_Close;
	private LinearLayout layoutInfoContainer;
	
	
	public DialogInfo(Activity context, Guns gun)
	{
		super(context);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fully transparent, so only the layout's own background is drawn.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// If the layout lacks txt_title, btn_close or layout_info_container, findViewById returns
		// null and the later calls throw.
		setContentView(R.layout.dialog_info);
		txt_Title = findViewById(R.id.txt_title);
		btn_Close = findViewById(R.id.btn_close);
		layoutInfoContainer = findViewById(R.id.layout_info_container);
		
		btn_Close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				DialogInfo.this.dismiss();
			}
		});
		
		txt_Title.setText(gun.getName());
		// Null fields get no row, but an empty string still gets one. Rows follow the order of
		// these checks, so a gun with only type and weight shows Type above Weight.
		if(gun.getType() != null)
		{
			layoutInfoContainer.addView(getView("Type", gun.getType()));
		}
		if(gun.getPlaceOfOrigin() != null)
		{
			layoutInfoContainer.addView(getView("Place Of Origin", gun.getPlaceOfOrigin()));
		}
		if(gun.getManufacturer() != null)
		{
			layoutInfoContainer.addView(getView("Manufacturer", gun.getManufacturer()));
		}
		if(gun.getDesigner() != null)
		{
			layoutInfoContainer.addView(getView("Designer", gun.getDesigner()));
		}
		if(gun.getDesigned() != null)
		{
			layoutInfoContainer.addView(getView("Designed", gun.getDesigned()));
		}
		if(gun.getBarrelLength() != null)
		{
			layoutInfoContainer.addView(getView("Barrel Length", gun.getBarrelLength()));
		}
		if(gun.getWeight() != null)
		{
			layoutInfoContainer.addView(getView("Weight", gun.getWeight()));
		}
		if(gun.getLength() != null)
		{
			layoutInfoContainer.addView(getView("Length", gun.getLength()));
		}
		if(gun.getRateOfFire() != null)
		{
			layoutInfoContainer.addView(getView("Rate Of Fire", gun.getRateOfFire()));
		}
		if(gun.getEffectiveRange() != null)
		{
			layoutInfoContainer.addView(getView("Effective Range", gun.getEffectiveRange()));
		}
		if(gun.getMuzzleVelocity() != null)
		{
			layoutInfoContainer.addView(getView("Muzzle Velocity", gun.getMuzzleVelocity()));
		}
	}
	
	/**
	 * Inflates a new row with no parent, so it stays detached until the caller adds it.
	 */
	private View getView(String title, String text)
	{
		View view = View.inflate(getContext(), R.layout.listitem_info, null);
		
		TextView txt_Title = view.findViewById(R.id.txt_txt);
		TextView txt_Value = view.findViewById(R.id.txt_Value);
		
		txt_Title.setText(title);
		txt_Value.setText(text);
		
		return view;
	}
}
