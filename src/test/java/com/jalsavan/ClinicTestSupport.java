/*
 * Base for Robolectric tests that run the real app against a ClinicServer. startServer starts it
 * once per test class, and it is shared through the static server field. Replies come back through
 * the main looper, so every helper that waits uses waitFor, which idles that looper between short
 * sleeps. The helpers build on each other: newUserLoggedIn takes a fresh number from newPhone,
 * registers it with addUser, then signs in with logIn. pickAndCrop uses writePicture to create the
 * crop output.
 */
package com.jalsavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.RegisterBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.RegisterParam;
import com.jalsavan.app.activity.AppointmentActivity;
import com.jalsavan.app.activity.HomeActivity;
import com.jalsavan.app.activity.LoginActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.server.ClinicServer;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Starts the clinic stand-in before the app loads, and drives the app's screens against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ClinicTestSupport {
	protected static ClinicServer server;
	/**
	 * Shared by every test in the JVM: the first number handed out is 13910000001, then
	 * 13910000002, and so on.
	 */
	private static final AtomicInteger phones = new AtomicInteger(10000000);

	/** Robolectric runs this before it creates the app, whose HttpUrls then read the stand-in's address. */
	@BeforeClass
	public static void startServer() throws IOException {
		server = ClinicServer.start();
	}

	/** Robolectric doesn't destroy a finished test's screens: their SMS handlers would hear later tests' codes. */
	@After
	public void forgetSmsHandlers() {
		SMSSDK.unregisterAllEventHandler();
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	protected static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Runs the tasks posted to the main looper so that callbacks queued there can fire;
			// the sleep gives background work time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** A phone number no earlier test has used. */
	protected static String newPhone() {
		return "139" + phones.incrementAndGet();
	}

	/** Registers the phone on the stand-in with the app's own request, as the register screen does. */
	protected static String addUser(String phone, String password) {
		// A one-element array, because the anonymous handler cannot assign to a local variable.
		final String[] userId = new String[1];
		// Code and ref are empty strings; the answer is the first bean's userId.
		HttpApi.register(new RegisterParam(phone, password, "", ""), new ResponseHandler<RegisterBean>() {
			@Override
			public void onSuccess(List<RegisterBean> beans) {
				userId[0] = beans.get(0).getUserId();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// A refused registration becomes an AssertionError carrying the server's message.
				throw new AssertionError(errorMsg);
			}
		});
		waitFor(() -> userId[0] != null);
		return userId[0];
	}

	/** Logs in through the login screen and waits until it closes. */
	protected static LoginActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginactivity_edittxt_account)).setText(phone);
		((EditText) login.findViewById(R.id.loginactivity_edittxt_password)).setText(password);
		login.findViewById(R.id.loginactivity_btn_login).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	/** Opens the booking screen from home and leaves it by its back button; the system then destroys it. */
	protected static void visitBooking() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_appointment).performClick();
		ActivityController<AppointmentActivity> booking =
				Robolectric.buildActivity(AppointmentActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		booking.get().findViewById(R.id.btn_back).performClick();
		// Plays the system's part after back: the screen is paused, stopped and destroyed so that
		// its teardown code runs.
		booking.pause().stop().destroy();
	}

	/** A new user of the stand-in, logged in; answers the user's id. */
	protected static String newUserLoggedIn() {
		String phone = newPhone();
		// The same fixed password is used both to register and to log in.
		String userId = addUser(phone, "secret1");
		logIn(phone, "secret1");
		return userId;
	}

	/** Writes a small picture, as a camera would. */
	protected static File writePicture(File file) throws IOException {
		// The parent directory may not exist yet, for example for a crop output path.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF8D6E63);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40×40 single-colour PNG; the quality argument is ignored for PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Taps the screen's avatar, picks the picture from the gallery and hands it through the system's
	 * crop, which writes its output (answered) only when cropWrites.
	 */
	protected static File pickAndCrop(Activity screen, File picture, boolean cropWrites) throws IOException {
		screen.findViewById(R.id.img_avatar).performClick();
		// The avatar tap opens a dialog; its gallery button starts a chooser for a result.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_gallery).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Answers the chooser with the picture's file URI, as a gallery would.
		shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The screen names the crop's output file in EXTRA_OUTPUT.
		File output = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		if (cropWrites) {
			writePicture(output);
		}
		// The reply carries no data, so the screen has to read the output file itself; when
		// cropWrites is false, that file is absent.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		return output;
	}
}
