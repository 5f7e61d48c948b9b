/*
 * Puts two pets of a new user in the store and opens the pets screen. It checks each pet's page in
 * the ViewPager, then follows the second page's HTML button to PetHtmlActivity and its web page.
 * addPet and page are also used by MedicalHistoryActivityTest and RecreatedScreensTest.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.HttpUrls;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.PetFragmentAdapter;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PetsActivityTest extends ClinicTestSupport {

	@Test
	public void pagesThroughMyPetsAndOpensAPetsPage() {
		String userId = newUserLoggedIn();
		addPet(userId, "旺财", "1", "12", "2019-03-01", 0, 8);
		String petId = addPet(userId, "咪咪", "2", "22", "2021-07-15", 1, 4);
		// The species texts checked below are names, not the codes stored (1/12, 2/22), so the
		// test first waits until AppContext holds genus names.
		waitFor(() -> AppContext.getInstance().getGenusNameArray().length > 0);

		PetsActivity pets = Robolectric.buildActivity(PetsActivity.class).setup().get();
		ViewPager pager = (ViewPager) pets.findViewById(R.id.viewpager);
		waitFor(() -> pager.getAdapter().getCount() == 2);
		// Genus 1 with species 12 shows as 狗 泰迪, gender 0 as 公, and weight 8 as "8".
		assertPage(page(pager, 0), "旺财", "狗 泰迪", "2019-03-01", "公", "8");
		pager.setCurrentItem(1);
		// Runs the queued main-looper work so the pager finishes moving to page 1 before its view
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		View second = page(pager, 1);
		assertPage(second, "咪咪", "猫 布偶猫", "2021-07-15", "母", "4");

		second.findViewById(R.id.btn_html).performClick();
		Intent intent = shadowOf(pets).getNextStartedActivity();
		// Checks that the button targets PetHtmlActivity before that activity is built from the
		// intent.
		assertEquals(PetHtmlActivity.class.getName(), intent.getComponent().getClassName());
		PetHtmlActivity html = Robolectric.buildActivity(PetHtmlActivity.class, intent).setup().get();
		assertEquals("咪咪", ((TextView) html.findViewById(R.id.view_title)).getText().toString());
		WebView webView = (WebView) html.findViewById(R.id.webview);
		// The page URL is HttpUrls.URL_HOSPITAL plus the pet's id.
		assertEquals(HttpUrls.URL_HOSPITAL + "pet/PetDetail.jsp?petId=" + petId, shadowOf(webView).getLastLoadedUrl());
	}

	/** A pet of the user in the stand-in's store; answers its id. */
	static String addPet(String userId, String name, String genus, String species, String birthday, int gender, int weight) {
		JSONObject pet = new JSONObject();
		pet.put("petId", server.getStore().nextId());
		pet.put("userId", userId);
		pet.put("name", name);
		pet.put("avatarUrl", "");
		pet.put("genus", genus);
		pet.put("species", species);
		pet.put("birthday", birthday);
		pet.put("gender", gender);
		pet.put("weight", weight);
		server.getStore().pets.add(pet);
		return pet.getString("petId");
	}

	static View page(ViewPager pager, int index) {
		// Goes through the adapter's fragment for the index, not the pager's children, whose order
		// need not follow the page index.
		return ((PetFragmentAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private static void assertPage(View page, String name, String species, String birthday, String gender, String weight) {
		// ids and texts are paired by index, so both arrays must keep the same order.
		int[] ids = {R.id.txt_name, R.id.txt_species, R.id.txt_birthday, R.id.txt_gender, R.id.txt_weight};
		String[] texts = {name, species, birthday, gender, weight};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], ((TextView) page.findViewById(ids[i])).getText().toString());
		}
	}
}
