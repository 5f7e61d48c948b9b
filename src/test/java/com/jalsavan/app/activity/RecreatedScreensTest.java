/*
 * Every screen is built, recreated as a configuration change would, and then checked to still load
 * its data and close by its back button or back key. Test data come from the other tests' helpers:
 * addPet, addRecord and addReservation. Child screens are built from the intent the recreated
 * parent tried to start.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.HttpUrls;
import com.jalsavan.base.ActivityList;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Each screen, recreated as a rotation or a restored process does, still loads and answers its buttons. */
public class RecreatedScreensTest extends ClinicTestSupport {

	private static <T extends Activity> T rotated(Class<T> screen, Intent intent) {
		// setup() runs create, start and resume. recreate() destroys and rebuilds the activity,
		// and get() returns the new instance, so checks reach the rebuilt views.
		return Robolectric.buildActivity(screen, intent).setup().recreate().get();
	}

	private static void closesByItsBackButton(Activity screen) {
		screen.findViewById(R.id.btn_back).performClick();
		// The class name is the assertion message, so a failure in the loops shows which screen it
		// was.
		assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
	}

	@Test
	public void accountAndSettingsScreens() {
		String userId = newUserLoggedIn();
		for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, RegisterActivity.class,
				ForgetPasswordActivity.class, ConfigActivity.class, AboutActivity.class, ExceptionsActivity.class,
				UsingHelpActivity.class, MeActivity.class, ConsultantActivity.class)) {
			// These screens start with no intent extras.
			closesByItsBackButton(rotated(screen, null));
		}
		HomeActivity home = rotated(HomeActivity.class, null);
		ViewPager banner = (ViewPager) home.findViewById(R.id.banner);
		// The adapter is checked for null before its count, since the banner pager may not have
		// one yet.
		waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
		BannerActivity page = rotated(BannerActivity.class,
				new Intent().putExtra(BannerActivity.BUNDLE_KEY, "/activity/checkup.jsp"));
		// The banner page URL is the server root, then "PetHospital", then the path from the
		// extra, then the current userId.
		assertEquals(server.root() + "PetHospital/activity/checkup.jsp?userId=" + userId,
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The back key, not a button, closes the banner page.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void petScreens() {
		String userId = newUserLoggedIn();
		String petId = PetsActivityTest.addPet(userId, "旺财", "1", "12", "2019-03-01", 0, 8);
		String medicalId = MedicalHistoryActivityTest.addRecord(petId, "皮肤病", "2024-03-02 10:00");

		ActivityController<PetsActivity> pets = Robolectric.buildActivity(PetsActivity.class).setup();
		// Waits for the one pet's page before recreating, then waits again on the new pager,
		// because the rebuilt screen fills its pages anew.
		waitFor(() -> ((ViewPager) pets.get().findViewById(R.id.viewpager)).getChildCount() == 1);
		ViewPager pager = (ViewPager) pets.recreate().get().findViewById(R.id.viewpager);
		waitFor(() -> pager.getChildCount() == 1);
		assertEquals("旺财", ((TextView) pager.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
		// pets.get() now returns the recreated instance, so finishAll must reach the rebuilt
		// activity for this check to pass.
		ActivityList.getInstance().finishAll();
		assertTrue(pets.get().isFinishing());

		MedicalHistoryActivity history = rotated(MedicalHistoryActivity.class,
				new Intent().putExtra(MedicalHistoryActivity.BUNDLE_KEY, petId));
		ListView list = (ListView) history.findViewById(R.id.medical_history_list);
		//下拉头、一条病历、上拉尾
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Position 1 is the only record, between the header and the footer.
		list.performItemClick(null, 1, 1);
		MedicalDetailActivity detail = rotated(MedicalDetailActivity.class, shadowOf(history).getNextStartedActivity());
		assertEquals(HttpUrls.URL_HOSPITAL + "pet/HistoryDetail.jsp?medicalId=" + medicalId,
				shadowOf((WebView) detail.findViewById(R.id.medical_webview)).getLastLoadedUrl());
		closesByItsBackButton(detail);
		closesByItsBackButton(history);
		closesByItsBackButton(rotated(AddPetActivity.class, null));

		Intent htmlPage = new Intent().putExtra(PetHtmlActivity.URL, HttpUrls.URL_HOSPITAL + "pet/PetDetail.jsp")
				.putExtra(PetHtmlActivity.VIEWNAME, "旺财").putExtra(PetHtmlActivity.PETID, petId);
		PetHtmlActivity html = rotated(PetHtmlActivity.class, htmlPage);
		// A key other than back is not handled and leaves the screen open.
		assertFalse(html.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(html.isFinishing());
		html.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(html.isFinishing());
	}

	@Test
	public void bookingScreens() {
		String userId = newUserLoggedIn();
		String reservationId = AppointManagerActivityTest.addReservation(userId, "1", "体检", "食欲不好");

		AppointManagerActivity manager = rotated(AppointManagerActivity.class, null);
		ListView list = (ListView) manager.findViewById(R.id.appoint_manager_list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		ReservationlistActivity detail = rotated(ReservationlistActivity.class, new Intent()
				.putExtra("reservationId", reservationId).putExtra("reservationState", "1"));
		TextView address = (TextView) detail.findViewById(R.id.reservation_address);
		// The address text is not there right after setup, so the test waits for it.
		waitFor(() -> "幸福路1号".equals(address.getText().toString()));
		closesByItsBackButton(detail);
		closesByItsBackButton(manager);
		for (Class<? extends Activity> screen : Arrays.asList(AppointmentActivity.class, AppointmentAddressActivity.class,
				AppointmentSelectDateActivity.class, AppointmentSelectServiceActivity.class)) {
			closesByItsBackButton(rotated(screen, null));
		}
	}
}
