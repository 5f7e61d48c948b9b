/*
 * Checks the medical-history flow from the pets screen. Records for two pets go straight into the
 * server's store. The pets screen then opens the history of the pet on page 0, and the list must
 * show only that pet's two records. Tapping one of them opens the detail screen, which must load
 * that record's page. addRecord is also used by RecreatedScreensTest.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.HttpUrls;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;
import com.jalsavan.widget.PullListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MedicalHistoryActivityTest extends ClinicTestSupport {

	@Test
	public void listsAPetsRecordsAndOpensOne() {
		String userId = newUserLoggedIn();
		String petId = PetsActivityTest.addPet(userId, "旺财", "1", "12", "2019-03-01", 0, 8);
		addRecord(petId, "皮肤病", "2024-03-02 10:00");
		String medicalId = addRecord(petId, "肠胃炎", "2024-05-20 15:30");
		// This record belongs to a second pet, so it must not appear in the first pet's list; the
		// count of 4 below leaves room for only two records.
		addRecord(PetsActivityTest.addPet(userId, "咪咪", "2", "22", "2021-07-15", 1, 4), "感冒", "2024-06-01 09:00");

		PetsActivity pets = Robolectric.buildActivity(PetsActivity.class).setup().get();
		ViewPager pager = (ViewPager) pets.findViewById(R.id.viewpager);
		// Waits until the pager holds both pets before reading page 0.
		waitFor(() -> pager.getAdapter().getCount() == 2);
		PetsActivityTest.page(pager, 0).findViewById(R.id.btn_medical_history).performClick();
		// Robolectric only records the intent the click tried to start, so the test builds the
		// history screen from that intent itself.
		Intent intent = shadowOf(pets).getNextStartedActivity();
		MedicalHistoryActivity history = Robolectric.buildActivity(MedicalHistoryActivity.class, intent).setup().get();
		PullListView list = (PullListView) history.findViewById(R.id.medical_history_list);
		ListAdapter adapter = list.getAdapter();
		//列表有下拉头和上拉尾两行
		waitFor(() -> adapter.getCount() == 4);
		// Position 0 is the pull-down header, so position 2 is the second record; it must be 肠胃炎,
		// the one added second and with the later time.
		View row = adapter.getView(2, null, list);
		assertEquals("病历号： " + medicalId, ((TextView) row.findViewById(R.id.txt_pet_name)).getText().toString());
		assertEquals("肠胃炎", ((TextView) row.findViewById(R.id.txt_pet_illness)).getText().toString());
		assertEquals("2024-05-20 15:30", ((TextView) row.findViewById(R.id.txt_pet_time)).getText().toString());

		list.performItemClick(row, 2, adapter.getItemId(2));
		intent = shadowOf(history).getNextStartedActivity();
		MedicalDetailActivity detail = Robolectric.buildActivity(MedicalDetailActivity.class, intent).setup().get();
		WebView webView = (WebView) detail.findViewById(R.id.medical_webview);
		// The detail page URL is HttpUrls.URL_HOSPITAL plus the record's medicalId as a query
		// parameter.
		assertEquals(HttpUrls.URL_HOSPITAL + "pet/HistoryDetail.jsp?medicalId=" + medicalId,
				shadowOf(webView).getLastLoadedUrl());
	}

	/** A record the clinic wrote for the pet; answers its id. */
	static String addRecord(String petId, String illness, String time) {
		JSONObject record = new JSONObject();
		// The id comes from the store's nextId and is read back as a String, the same text the
		// list shows after "病历号： ".
		record.put("medicalId", server.getStore().nextId());
		record.put("petId", petId);
		record.put("illness", illness);
		record.put("creationTime", time);
		server.getStore().records.add(record);
		return record.getString("medicalId");
	}
}
