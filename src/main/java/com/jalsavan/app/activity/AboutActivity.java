/*
 * Shows the about screen. The back control closes the activity, and tapping the phone text opens a
 * dialog with two buttons: the call button hands a fixed number to the system dialer, and the
 * cancel button only dismisses the dialog.
 */
package com.jalsavan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsavan.petmaster.R;

public class AboutActivity extends Activity{
	private TextView backButton;//返回按钮
	private TextView about_phone; //电话
	/**
	 * Replaced by a new dialog on every tap of the phone text; the button listeners read this
	 * field, so they act on the latest dialog.
	 */
	AlertDialog myDialog;    //弹出框
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initfindViewById();
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				AboutActivity.this.finish();
			}
		});
			
		about_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
					
				myDialog = new AlertDialog.Builder(AboutActivity.this).create();
				myDialog.show();
				// The custom layout is set on the window after show(), because the dialog's window
				// content is installed when it is shown; the buttons are then looked up inside
				// that layout.
				myDialog.getWindow().setContentView(R.layout.about_call_selector);
				//拨打电话
				myDialog.getWindow().findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View arg0) {
						// ACTION_DIAL only opens the dialer with the number filled in, and the
						// user still places the call.
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						AboutActivity.this.startActivity(intent);
						myDialog.cancel();
					}
				});
				//取消
				myDialog.getWindow().findViewById(R.id.btn_canncel).setOnClickListener(new View.OnClickListener() {
						
					@Override
					public void onClick(View arg0) {
						myDialog.cancel();
					}
				});
			}
		});
		
	}
	//绑定控件
	private void initfindViewById() {
		// Both ids must refer to TextViews in activity_about, or these casts fail.
		backButton=(TextView)findViewById(R.id.btn_back);
		about_phone = (TextView)findViewById(R.id.about_phone);
	}
}
