/*
 * Checks login. A correct password stores the user together with the VoIP account and password
 * from the server record. A wrong password or an empty account keeps the user logged out and shows
 * a toast.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.bean.User;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ClinicTestSupport {

	@Test
	public void logsInAndSavesTheVoipAccount() {
		String phone = newPhone();
		String userId = addUser(phone, "secret1");
		logIn(phone, "secret1");

		User user = AppContext.getConfig().getUserInfo();
		JSONObject record = Store.find(server.getStore().users, "userName", phone);
		assertEquals(userId, user.getUserId());
		assertEquals(phone, user.getUserName());
		// The VoIP fields come from the user's store record, so after login they must match it
		// exactly.
		assertEquals(record.getString("voipAccount"), user.getVoipAccount());
		assertEquals(record.getString("voipPwd"), user.getVoipPwd());
		assertTrue(ShadowToast.showedToast("获取个人信息成功"));
	}

	@Test
	public void refusesAWrongPasswordAndAnEmptyAccount() {
		String phone = newPhone();
		addUser(phone, "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginactivity_edittxt_account)).setText(phone);
		((EditText) login.findViewById(R.id.loginactivity_edittxt_password)).setText("secret2");
		login.findViewById(R.id.loginactivity_btn_login).performClick();
		// The wrong-password toast only shows after the server answers, so it is polled.
		waitFor(() -> ShadowToast.showedToast("登录失败\n密码错误"));
		assertFalse(login.isFinishing());
		assertFalse(AppContext.getInstance().isLogin());

		// Clears the account field. The empty check runs before any request, so its toast is read
		// at once without waiting.
		login.findViewById(R.id.login_delete_phone).performClick();
		login.findViewById(R.id.loginactivity_btn_login).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
	}
}
