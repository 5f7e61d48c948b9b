/*
 * Static help screen that shows the help layout and closes when the back text view is tapped.
 */
package com.jalsavan.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsavan.petmaster.R;

public class UsingHelpActivity extends Activity {

	private TextView btn_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_using_help);
		initfindViewById();
		// Back only finishes the screen; no result is set.
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initfindViewById() {
		btn_back = (TextView) findViewById(R.id.btn_back);
	}

}
