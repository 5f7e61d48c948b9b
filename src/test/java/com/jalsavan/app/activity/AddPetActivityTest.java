/*
 * Runs the add-pet flow end to end against the ClinicServer, for a user who already has two pets.
 * It first submits an empty form and expects one toast listing every missing field. It then
 * uploads an avatar that fails when the crop writes nothing and succeeds when it does. After the
 * other fields are filled, a weight of 31 is refused, and the next commit stores the pet. Handing
 * the add screen's result back to the pets screen adds a third page, whose medical-history button
 * uses the new petId.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

public class AddPetActivityTest extends ClinicTestSupport {

	@Test
	public void addsAThirdPetAfterTheValidityMessages() throws IOException {
		String userId = newUserLoggedIn();
		PetsActivityTest.addPet(userId, "旺财", "1", "12", "2019-03-01", 0, 8);
		PetsActivityTest.addPet(userId, "咪咪", "2", "22", "2021-07-15", 1, 4);
		// Waits for the genus names to load before any screen reads them.
		waitFor(() -> AppContext.getInstance().getGenusNameArray().length > 0);
		// Makes the screens see external storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PetsActivity pets = Robolectric.buildActivity(PetsActivity.class).setup().get();
		ViewPager pager = (ViewPager) pets.findViewById(R.id.viewpager);
		// Both existing pets must be loaded before the add starts.
		waitFor(() -> pager.getAdapter().getCount() == 2);

		pets.findViewById(R.id.btn_add).performClick();
		// The add screen is started for a result; this same intent is answered at the end.
		Intent addIntent = shadowOf(pets).getNextStartedActivityForResult().intent;
		AddPetActivity add = Robolectric.buildActivity(AddPetActivity.class, addIntent).setup().get();
		//什么都没填
		add.findViewById(R.id.btn_commit).performClick();
		assertEquals("输入有误请选择头像\n请输入名字\n请选择属类\n请选择品种\n请选择生日\n请选择性别\n请输入体重\n",
				ShadowToast.getTextOfLatestToast());

		//头像：裁剪没写出文件时上传失败，再来一次成功
		File picture = new File(add.getFilesDir(), "dog.png");
		writePicture(picture);
		// The same source picture is used both times; only whether the crop output exists differs.
		pickAndCrop(add, picture, false);
		waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
		pickAndCrop(add, picture, true);
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		add.findViewById(R.id.edit_genus).performClick();
		// The second item in each list; the stored record below expects genus 2 and species 22.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.edit_species).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		add.findViewById(R.id.edit_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are 0-based here, so 2022, 0, 5 is stored as 2022-01-05.
		date.updateDate(2022, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drains the main looper so that anything the OK click posted has run.
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.edit_gender).performClick();
		// Female is stored as gender 1.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_female).performClick();
		((EditText) add.findViewById(R.id.edit_name)).setText("豆豆");
		((EditText) add.findViewById(R.id.edit_weight)).setText("31");
		add.findViewById(R.id.btn_commit).performClick();
		// Only the weight is wrong now, so the toast lists just that.
		assertEquals("输入有误体重超出范围\n", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.edit_weight)).setText("5");
		add.findViewById(R.id.btn_commit).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Index 2 is the third pet stored for this user, after the two added above.
		JSONObject stored = Store.all(server.getStore().pets, "userId", userId).getJSONObject(2);
		assertEquals("豆豆 2 22 2022-01-05 1 5", stored.getString("name") + " " + stored.get("genus") + " "
				+ stored.get("species") + " " + stored.get("birthday") + " " + stored.get("gender") + " " + stored.get("weight"));
		// avatarUrl is a URI whose path names a file that exists on disk.
		assertTrue(new File(Uri.parse(stored.getString("avatarUrl")).getPath()).isFile());

		//新宠物成为第三页
		shadowOf(pets).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
		// Checked straight after delivery, so the new pet must be added without any wait.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// The page view exists only once the pager has created it.
		waitFor(() -> PetsActivityTest.page(pager, 2) != null);
		TextView species = (TextView) PetsActivityTest.page(pager, 2).findViewById(R.id.txt_species);
		assertEquals("猫 布偶猫", species.getText().toString());
		//它的病历按新宠物的编号查
		PetsActivityTest.page(pager, 2).findViewById(R.id.btn_medical_history).performClick();
		// The medical-history intent carries the stored petId under BUNDLE_KEY.
		assertEquals(stored.getString("petId"), shadowOf(pets).getNextStartedActivity().getStringExtra(MedicalHistoryActivity.BUNDLE_KEY));
	}
}
