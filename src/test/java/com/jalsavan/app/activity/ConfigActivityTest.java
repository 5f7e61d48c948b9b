/*
 * Covers the settings screen. The login button's label follows the login state, and the share
 * entry builds a chooser around a send intent. The about, help and exceptions pages each open from
 * their buttons and close with their back button. The local open helper clicks a settings button,
 * checks which screen its intent targets and builds that screen from the same intent.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ConfigActivityTest extends ClinicTestSupport {

	@Test
	public void loginButtonLogsInAndOut() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_config).performClick();
		// Built from the intent the home screen started, so the settings screen is entered the way
		// the app enters it.
		ActivityController<ConfigActivity> controller =
				Robolectric.buildActivity(ConfigActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ConfigActivity config = controller.get();
		Button login = (Button) config.findViewById(R.id.configactivity_btn_login);
		assertEquals("登录", login.getText().toString());
		login.performClick();
		// When logged out, the button starts the login screen instead of changing any state.
		assertEquals(LoginActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());

		String phone = newPhone();
		addUser(phone, "secret1");
		logIn(phone, "secret1");
		// A pause and resume come before the label is read, so the screen picks up the login done
		// outside it.
		controller.pause().resume();
		assertEquals("注销", login.getText().toString());
		login.performClick();
		assertFalse(AppContext.getInstance().isLogin());
		assertEquals("登录", login.getText().toString());
		// Logging out acts in place, and no screen is started, unlike the logged-out tap above.
		assertNull(shadowOf(config).getNextStartedActivity());
	}

	@Test
	public void shareAboutHelpAndExceptions() {
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		config.findViewById(R.id.btn_report).performClick();
		Intent chooser = shadowOf(config).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://dwz.cn/QsfNc"));

		//关于：呼叫拨打客服电话，取消关闭对话框
		AboutActivity about = open(config, R.id.btn_about, AboutActivity.class);
		about.findViewById(R.id.about_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The call button dials the service number and dismisses the dialog. The cancel path below
		// dismisses it without starting anything.
		dialog.findViewById(R.id.btn_call).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		assertFalse(dialog.isShowing());
		about.findViewById(R.id.about_phone).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.btn_canncel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(about).getNextStartedActivity());
		about.findViewById(R.id.btn_back).performClick();
		assertTrue(about.isFinishing());

		// Both pages are opened first, and then each is closed by its own back button.
		for (Activity page : new Activity[] {open(config, R.id.btn_usinghelp, UsingHelpActivity.class),
				open(config, R.id.btn_exceptions, ExceptionsActivity.class)}) {
			page.findViewById(R.id.btn_back).performClick();
			assertTrue(page.isFinishing());
		}
	}

	//点击设置页的一项，打开它启动的页面
	private static <T extends Activity> T open(ConfigActivity config, int button, Class<T> screen) {
		config.findViewById(button).performClick();
		Intent intent = shadowOf(config).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
