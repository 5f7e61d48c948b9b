/*
 * Checks the reset-password flow started from the login screen. A wrong code leaves the stored
 * password untouched and keeps the screen open. The code sent to the phone resets the password,
 * and logging in with the new one then succeeds.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordActivityTest extends ClinicTestSupport {

	@Test
	public void resetsThePasswordAfterAWrongCodeAndLogsInWithTheNewOne() {
		visitBooking();
		String phone = newPhone();
		addUser(phone, "secret1");
		// The stored password value is kept so the failed attempt can be shown to have changed
		// nothing.
		String oldPassword = Store.find(server.getStore().users, "userName", phone).getString("userPassword");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginactivity_txtview_forgetpassword).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
		((EditText) forget.findViewById(R.id.forgetactivity_edittxt_account)).setText(phone);
		((EditText) forget.findViewById(R.id.forgetactivity_edittxt_password)).setText("secret2");
		forget.findViewById(R.id.catch_verification_code).performClick();
		// The code is sent asynchronously, and RegisterActivityTest.codeFor reads the one issued
		// for this phone.
		waitFor(() -> RegisterActivityTest.codeFor(phone) != null);
		EditText code = (EditText) forget.findViewById(R.id.forgettactivity_edittxt_verification_code);

		// A wrong code, which the server answers with 验证码错误.
		code.setText("0000");
		forget.findViewById(R.id.forgetactivity_btn_login).performClick();
		waitFor(() -> ShadowToast.showedToast("验证码错误"));
		assertFalse(forget.isFinishing());
		assertEquals(oldPassword, Store.find(server.getStore().users, "userName", phone).getString("userPassword"));

		code.setText(RegisterActivityTest.codeFor(phone));
		forget.findViewById(R.id.forgetactivity_btn_login).performClick();
		waitFor(forget::isFinishing);
		assertTrue(ShadowToast.showedToast("密码重置成功"));
		// Logging in with the new password and seeing the user name proves the reset reached the
		// server.
		logIn(phone, "secret2");
		assertEquals(phone, AppContext.getInstance().getUserInfo().getUserName());
	}
}
