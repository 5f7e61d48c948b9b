/*
 * Covers two cases. A new phone registers through LoginActivity's register link and the SMS code,
 * and a phone already in the store is refused. The code never appears in the UI: SMSSDK writes it
 * to the log under the tag "SMSSDK", and codeFor reads it back through Robolectric's ShadowLog.
 * fillAndGetCode must run before codeFor can find anything.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends ClinicTestSupport {

	@Test
	public void registersWithTheCodeFromTheLogAfterVisitingBooking() {
		visitBooking();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginactivity_txtview_register).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		String phone = newPhone();
		fillAndGetCode(register, phone);
		type(register, R.id.registactivity_edittxt_invitation, "friend-42");
		// The invitation code typed here must end up as the new user's "ref" in the store.
		type(register, R.id.registactivity_edittxt_verication, codeFor(phone));
		register.findViewById(R.id.registeractivity_btn_login).performClick();
		// The screen only finishes once registration succeeds.
		waitFor(register::isFinishing);

		JSONObject user = Store.find(server.getStore().users, "userName", phone);
		assertEquals("friend-42", user.getString("ref"));
		// Registration also logs the new user in.
		assertEquals(user.getString("userId"), AppContext.getInstance().getCurrentUserId());
		assertTrue(ShadowToast.showedToast("注册成功"));
	}

	@Test
	public void refusesAPhoneAlreadyRegistered() {
		String phone = newPhone();
		addUser(phone, "secret1");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fillAndGetCode(register, phone);
		type(register, R.id.registactivity_edittxt_verication, codeFor(phone));
		register.findViewById(R.id.registeractivity_btn_login).performClick();
		// The refusal toast puts the reason on a second line, and the screen stays open.
		waitFor(() -> ShadowToast.showedToast("注册失败\n该手机号已注册"));
		assertFalse(register.isFinishing());
		// No second user was stored for the phone.
		assertEquals(1, Store.all(server.getStore().users, "userName", phone).size());
	}

	private static void fillAndGetCode(Activity register, String phone) {
		type(register, R.id.registactivity_edittxt_account, phone);
		type(register, R.id.registactivity_edittxt_password, "secret1");
		register.findViewById(R.id.catch_register_verification_code).performClick();
		// Waiting for the logged code proves the code request went through before the code is
		// typed.
		waitFor(() -> codeFor(phone) != null);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The code the SMS stand-in "sent" to phone, as the user reads it. */
	static String codeFor(String phone) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.startsWith("code for " + phone + ": ")) {
				// Log messages read "code for <phone>: <code>", so the text after the last space
				// is the code.
				return item.msg.substring(item.msg.lastIndexOf(' ') + 1);
			}
		}
		// Stays null until a code is logged for the phone, which is what fillAndGetCode waits on.
		return null;
	}
}
