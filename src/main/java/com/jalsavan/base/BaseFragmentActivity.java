/*
 * Base activity for the app's screens: each one is locked to portrait without a title bar and is
 * registered in ActivityList for its lifetime, so ActivityList.finishAll or finishOther can close
 * it.
 */
package com.jalsavan.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before any content is set.
		//竖屏锁定
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityList.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在ActivityList移除该activity
		ActivityList.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back finishes the activity directly, other keys fall to the default branch, and
				// every key returns false.
				finish();
				break;
			default:
				break;
		}
		return false;
	}

}
