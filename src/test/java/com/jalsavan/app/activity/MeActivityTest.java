/*
 * Checks the profile screen. The logged-in user's name, address and phone are shown, each button
 * starts its screen, and a new avatar is uploaded from a picked picture. pickAndCrop drives
 * picking and cropping; when its flag is false no cropped file exists, and the upload must fail
 * without changing the avatar.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class MeActivityTest extends ClinicTestSupport {

	@Test
	public void showsMyDetailsAndItsButtonsStartTheirScreens() {
		String phone = newPhone();
		addUser(phone, "secret1");
		// The address is put on the store record before logIn, so the screen shows it from the
		// logged-in user's data.
		Store.find(server.getStore().users, "userName", phone).put("address", "北京市海淀区1号");
		logIn(phone, "secret1");

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_me).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		MeActivity me = Robolectric.buildActivity(MeActivity.class, intent).setup().get();
		String name = AppContext.getInstance().getUserInfo().getName();
		assertEquals(name, ((TextView) me.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("北京市海淀区1号", ((TextView) me.findViewById(R.id.txt_address)).getText().toString());
		assertEquals(phone, ((TextView) me.findViewById(R.id.txt_mobile)).getText().toString());

		// buttons and screens are parallel arrays, and both edit buttons open MyModifiActivity.
		int[] buttons = {R.id.btn_pets, R.id.btn_payment, R.id.btn_appoint_manager, R.id.btn_edit, R.id.btn_edit2};
		Class<?>[] screens = {PetsActivity.class, PaymentActivity.class, AppointManagerActivity.class,
				MyModifiActivity.class, MyModifiActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			me.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
		me.findViewById(R.id.btn_back).performClick();
		assertTrue(me.isFinishing());
	}

	@Test
	public void changesTheAvatarFromAPictureAndRefusesAMissingCrop() throws IOException {
		String userId = newUserLoggedIn();
		// External storage is marked as mounted before the screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		File picture = new File(me.getFilesDir(), "cat.png");
		writePicture(picture);

		//裁剪没有写出文件：上传失败
		pickAndCrop(me, picture, false);
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failed upload leaves the avatar URL empty.
		assertEquals("", AppContext.getConfig().getUserInfo().getAvatarUrl());

		File cropped = pickAndCrop(me, picture, true);
		waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
		String avatarUrl = AppContext.getConfig().getUserInfo().getAvatarUrl();
		// On success the URL points at a file in the files directory's bmob-store folder, named
		// after the cropped file, and that file exists.
		assertTrue(avatarUrl.startsWith("file://" + new File(me.getFilesDir(), "bmob-store")));
		assertTrue(avatarUrl.endsWith(cropped.getName()));
		assertTrue(new File(Uri.parse(avatarUrl).getPath()).isFile());
		// The server record holds the same URL as the local user info.
		assertEquals(avatarUrl, Store.find(server.getStore().users, "userId", userId).getString("avatarUrl"));
	}
}
