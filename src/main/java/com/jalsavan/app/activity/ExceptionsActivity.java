/*
 * Shows the exceptions page with a back button that closes it, and extends the plain Activity
 * rather than BaseActivity.
 */
package com.jalsavan.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalsavan.petmaster.R;

public class ExceptionsActivity extends Activity {

	private TextView  btn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exceptions);
		initfindViewById();
		// initfindViewById must run first, or btn_back would still be null here.
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExceptionsActivity.this.finish();
			}
		});
	}
	// 初始化view
	private void initfindViewById(){
		btn_back = (TextView) this.findViewById(R.id.btn_back);
	}
	
}
