/*
 * Drives the reservation list screen and its details screen under Robolectric, with reservations
 * seeded straight into the server's store. The test builds the list and waits for its rows, then
 * uses open to follow the started-for-result intent into the details screen. After a cancel there,
 * the details screen's result is handed back to the list by hand, and the list must fetch again
 * for the row's state to change.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AppointManagerActivityTest extends ClinicTestSupport {

	/** A booked reservation of the user in the stand-in's store; answers its id. */
	static String addReservation(String userId, String typeId, String service, String symptom) {
		// Puts the record straight into the store's reservations, so the list finds it on its next
		// fetch. State "1" is the value the test below sees shown as 已预约.
		JSONObject r = new JSONObject();
		r.put("reservationId", server.getStore().nextId());
		r.put("userId", userId);
		r.put("typeId", typeId);
		r.put("reservationState", "1");
		r.put("reservationServiceName", service);
		r.put("orderTime", "2030-05-01");
		r.put("orderSpecificTime", "2030-05-01 09:00-10:00");
		r.put("symptom", symptom);
		r.put("address", "幸福路1号");
		r.put("phone", "13900000000");
		server.getStore().reservations.add(r);
		return r.getString("reservationId");
	}

	/** The text of a row's view (list position, header counted). */
	private static String rowText(ListView list, int position, int id) {
		// Asks the adapter for a fresh view instead of reading laid-out children, so position 0 is
		// the header.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/** Taps the row and opens the details screen it asks for. */
	private static ReservationlistActivity open(AppointManagerActivity manager, ListView list, int position) {
		list.performItemClick(null, position, position);
		// Reads the for-result queue because the list starts the details screen for a result. The
		// same intent then builds that screen.
		ShadowActivity.IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
		assertEquals(ReservationlistActivity.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ReservationlistActivity.class, started.intent).setup().get();
	}

	@Test
	public void listsOpensAndCancelsAReservation() {
		String userId = newUserLoggedIn();
		addReservation(userId, "1", "狂犬疫苗", "打疫苗");
		addReservation(userId, "2", "体检", "食欲不好");
		AppointManagerActivity manager = Robolectric.buildActivity(AppointManagerActivity.class).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.appoint_manager_list);
		// header + two rows + footer
		waitFor(() -> list.getAdapter().getCount() == 4);
		// Position 2 is the second seeded reservation, so rows keep the store's order after the
		// header.
		assertEquals("体检", rowText(list, 2, R.id.appoint_list_name));
		assertEquals("已预约", rowText(list, 2, R.id.appoint_list_state));

		ReservationlistActivity detail = open(manager, list, 2);
		TextView symptom = (TextView) detail.findViewById(R.id.reservation_symptom);
		waitFor(() -> "食欲不好".equals(symptom.getText().toString()));
		assertEquals("2030-05-01 09:00-10:00", ((TextView) detail.findViewById(R.id.reservation_orderSpecificTime)).getText().toString());
		Button cancel = (Button) detail.findViewById(R.id.btn_cancel);
		assertTrue(cancel.isEnabled());
		cancel.performClick();
		waitFor(detail::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		// Back on the list, which is fetched again and shows the cancelled one.
		shadowOf(manager).receiveResult(new Intent(manager, ReservationlistActivity.class), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
		// The details screen's own result code and intent were delivered as on a return, and the
		// list's new fetch shows up in row 2.
		waitFor(() -> "已取消".equals(rowText(list, 2, R.id.appoint_list_state)));
		assertEquals("已预约", rowText(list, 1, R.id.appoint_list_state));

		// A cancelled one can't be cancelled again.
		Button again = (Button) open(manager, list, 2).findViewById(R.id.btn_cancel);
		assertFalse(again.isEnabled());
		assertEquals("已取消", again.getText().toString());
	}
}
