/*
 * Base for the app's activities. On create it drops the title bar, locks the screen to portrait
 * and registers the activity in ActivityList, and on destroy it removes the activity again. The
 * back key finishes the activity directly.
 */
package com.jalsavan.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//竖屏锁定
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Pairs with the removal in onDestroy, so ActivityList holds only activities that have not
		// been destroyed.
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
				finish();
				break;
			default:
				break;
		}
		return false;
	}

}
