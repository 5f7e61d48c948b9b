// Stand-in for the speedtong (Cloopen) VoIP SDK (com.speedtong.voip.ui): video call screen built in code,
// showing the caller (the VoIP account of the client user set before SDKCoreHelper.init), the callee
// (extra "VoIPInput") and a hang-up button.
package com.speedtong.voip.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.speedtong.voip.ui.manager.CCPAppManager;

public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView caller = new TextView(this);
		caller.setText("本机 " + CCPAppManager.getClientUser().getUserId());
		layout.addView(caller);
		TextView callee = new TextView(this);
		callee.setText("正在呼叫 " + getIntent().getStringExtra("VoIPInput"));
		layout.addView(callee);
		Button hangUp = new Button(this);
		hangUp.setText("挂断");
		hangUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(hangUp);
		setContentView(layout);
	}
}
