/*
 * Walks the booking screen end to end, then checks that a pet page survives recreation. Each
 * picker screen is reached through open, which keeps its intent in the shared started field.
 * giveBack returns the picker's result against that same intent, so each open must be followed by
 * its own giveBack before the next open. cardShowing and tap drive the calendar widget by touch
 * position.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalsavan.ClinicTestSupport;
import com.jalsavan.app.adapter.CalendarViewAdapter;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.Store;
import com.jalsavan.widget.CalendarCard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

public class AppointmentActivityTest extends ClinicTestSupport {
	/**
	 * The last intent taken by open. giveBack passes it as the request for the result it hands
	 * back.
	 */
	private Intent started;

	@Test
	public void booksAVaccineOnAnOfferedSlotWithANewAddressAndTheSmsCode() {
		String userId = newUserLoggedIn();
		JSONObject pet = new JSONObject();
		pet.put("petId", server.getStore().nextId());
		pet.put("userId", userId);
		pet.put("name", "旺财");
		pet.put("genus", "1");
		server.getStore().pets.add(pet);
		AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
		// Waiting for the pet pager to show gives the screen's async load time to finish before
		// the first tap.
		waitFor(() -> booking.findViewById(R.id.viewpager).getVisibility() == View.VISIBLE);

		// 服务：从疫苗列表里选一种
		booking.findViewById(R.id.appoint_service_layout).performClick();
		AppointmentSelectServiceActivity service = open(booking, AppointmentSelectServiceActivity.class);
		ListView vaccines = (ListView) service.findViewById(R.id.appoint_vaccinelist);
		waitFor(() -> vaccines.getAdapter() != null);
		service.findViewById(R.id.appoint_vaccine).performClick();
		// Picks list position 1; the assertions after the submit pin which vaccine and price that
		// row stands for.
		shadowOf(vaccines).performItemClick(1);
		service.findViewById(R.id.appoint_select_service_submit).performClick();
		giveBack(booking, service);
		assertEquals("犬八联疫苗", text(booking, R.id.appoint_service_text));
		assertEquals("￥120", text(booking, R.id.price));

		// 时间：日历上第一个有时段的日子，它的第一个时段
		JSONObject offered = server.getStore().dates.get(0);
		JSONObject slot = offered.getJSONArray("timeslotlist").getJSONObject(0);
		int remaining = slot.getIntValue("remaining");
		booking.findViewById(R.id.appoint_time_layout).performClick();
		AppointmentSelectDateActivity date = open(booking, AppointmentSelectDateActivity.class);
		ListView slots = (ListView) date.findViewById(R.id.time_list);
		LocalDate day = LocalDate.parse(offered.getString("date"));
		CalendarCard card = cardShowing(date, day);
		// the dates arrive after the screen opens: tap the day until its slots show
		waitFor(() -> {
			tap(card, day);
			return slots.getCount() == 3;
		});
		shadowOf(slots).performItemClick(0);
		date.findViewById(R.id.appoint_select_date_submit).performClick();
		giveBack(booking, date);
		// The screen shows the slot as "09:00 ~ 10:00", while the stored reservation checked at
		// the end uses "09:00-10:00".
		assertEquals(offered.getString("date") + " 09:00 ~ 10:00", text(booking, R.id.appoint_time_text));

		// 没有地址时提交：提示并且什么都不发
		((EditText) booking.findViewById(R.id.appoint_code)).setText("1234");
		booking.findViewById(R.id.appoint_submit_btn).performClick();
		// Idling the main looper is enough here, since the address check fails before any request
		// is made.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请选择地址!", ShadowToast.getTextOfLatestToast());

		// 地址：新增一个
		booking.findViewById(R.id.appoint_address_layout).performClick();
		AddAddressActivity address = open(booking, AddAddressActivity.class);
		((EditText) address.findViewById(R.id.add_name)).setText("张三");
		((EditText) address.findViewById(R.id.add_phone)).setText("13900001111");
		((EditText) address.findViewById(R.id.add_adress)).setText("幸福路1号");
		address.findViewById(R.id.addaddressactivity_btn_save).performClick();
		waitFor(address::isFinishing);
		giveBack(booking, address);
		assertEquals("幸福路1号", text(booking, R.id.appoint_address_text));

		// 验证码：从短信（日志）里读出来再提交
		String phone = text(booking, R.id.appoint_tel);
		booking.findViewById(R.id.appoint_getcode_text).performClick();
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		// The code is taken from the newest SMSSDK log line by stripping its "code for <phone>: "
		// prefix, so phone must be the number shown on screen.
		String code = sms.get(sms.size() - 1).msg.replace("code for " + phone + ": ", "");
		((EditText) booking.findViewById(R.id.appoint_code)).setText(code);
		// 时段刚被约满：预约失败，告诉用户
		slot.put("remaining", "0");
		// With the slot's remaining count set to zero, the server refuses the booking. The count
		// is restored afterwards and must drop by exactly one on the successful retry.
		booking.findViewById(R.id.appoint_submit_btn).performClick();
		waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, booking.findViewById(R.id.appoint_success_layout).getVisibility());
		slot.put("remaining", String.valueOf(remaining));
		booking.findViewById(R.id.appoint_submit_btn).performClick();
		waitFor(() -> booking.findViewById(R.id.appoint_success_layout).getVisibility() == View.VISIBLE);

		// Store.all filters reservations by userId, so a size of one means the refused attempt
		// left no record.
		JSONArray mine = Store.all(server.getStore().reservations, "userId", userId);
		assertEquals(1, mine.size());
		assertEquals("犬八联疫苗", mine.getJSONObject(0).getString("reservationServiceName"));
		assertEquals("幸福路1号", mine.getJSONObject(0).getString("address"));
		assertEquals(offered.getString("date") + " 09:00-10:00", mine.getJSONObject(0).getString("orderSpecificTime"));
		// remaining was put back as a string, but fastjson's getIntValue still reads it as a
		// number.
		assertEquals(remaining - 1, slot.getIntValue("remaining"));
	}

	@Test
	public void showsThePetAfterARotationAndATapOnItsPictureOpensAddPet() {
		String userId = newUserLoggedIn();
		PetsActivityTest.addPet(userId, "旺财", "1", "12", "2019-03-01", 0, 8);
		ActivityController<AppointmentActivity> controller = Robolectric.buildActivity(AppointmentActivity.class).setup();
		// One child page means the pet loaded before recreate, so the second wait checks the
		// recreated activity shows it again.
		waitFor(() -> ((ViewPager) controller.get().findViewById(R.id.viewpager)).getChildCount() == 1);
		AppointmentActivity booking = controller.recreate().get();
		ViewPager pager = (ViewPager) booking.findViewById(R.id.viewpager);
		waitFor(() -> pager.getChildCount() == 1);
		assertEquals("旺财", ((TextView) pager.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

		pager.getChildAt(0).findViewById(R.id.img_avatar).performClick();
		assertEquals(AddPetActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
	}

	private <T extends Activity> T open(Activity from, Class<T> screen) {
		started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private void giveBack(Activity to, Activity from) {
		assertTrue(from.isFinishing());
		// Requires the picker to have finished first, then replays its result code and intent to
		// the booking screen as if returning from it.
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The calendar card showing day's month, swiping once to the next month if needed. */
	@SuppressWarnings("unchecked")
	private static CalendarCard cardShowing(Activity screen, LocalDate day) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_calendar);
		if (!YearMonth.from(day).equals(YearMonth.now())) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
		// Idling lets the pager create the card for the new page before the adapter's cards are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		CalendarCard[] cards = ((CalendarViewAdapter<CalendarCard>) pager.getAdapter()).getAllItems();
		// The adapter keeps a fixed array of cards that are reused across pages, so the page index
		// is reduced modulo its length. With three cards, page 7 would map to card 1.
		return cards[pager.getCurrentItem() % cards.length];
	}

	/** Taps day's cell on the card (7 columns from Sunday, 6 rows). */
	private static void tap(CalendarCard card, LocalDate day) {
		// DayOfWeek runs from Monday 1 to Sunday 7, so % 7 puts Sunday in column 0. For a month
		// starting on a Wednesday (3), day 10 is cell 3 + 9 = 12, which is row 1, column 5.
		int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
		// Aims at the centre of the cell. For cell 12 that is x = 5.5/7 of the width and y = 1.5/6
		// of the height.
		float x = (cell % 7 + 0.5f) * card.getWidth() / 7, y = (cell / 7 + 0.5f) * card.getHeight() / 6;
		// A down and then an up at the same point, with no move between them, simulates the tap.
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}
}
