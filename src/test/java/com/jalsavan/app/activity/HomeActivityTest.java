/*
 * Checks the home banner. Two pages load their images, and tapping the second opens BannerActivity
 * with its page path. That page loads the server URL with the session cookie set.
 */
package com.jalsavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalsavan.ClinicTestSupport;
import com.jalsavan.api.core.HttpAsyncRequest;
import com.jalsavan.app.AppContext;
import com.jalsavan.petmaster.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends ClinicTestSupport {

	@Test
	public void showsTheBannerImagesAndATapOpensItsPage() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager banner = (ViewPager) home.findViewById(R.id.banner);
		waitFor(() -> banner.getAdapter().getCount() == 2);
		ImageView first = (ImageView) banner.getChildAt(0);
		waitFor(() -> first.getDrawable() != null);

		// Idling after the page change lets the pager add and lay out that page's view before the
		// last child is clicked.
		banner.setCurrentItem(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		banner.getChildAt(banner.getChildCount() - 1).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(BannerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("/activity/checkup.jsp", started.getStringExtra(BannerActivity.BUNDLE_KEY));

		// 页面带着会话 cookie 打开
		AppContext.getConfig().setProperty("cookie", "JSESSIONID=42");
		// The cookie is put in config and HttpAsyncRequest's cookie is cleared before the page
		// opens. The assertion below expects the config value on the loaded URL.
		HttpAsyncRequest.cleanCookie();
		BannerActivity page = Robolectric.buildActivity(BannerActivity.class, started).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		// userId is null in the URL because no user is logged in during this test.
		assertEquals(server.root() + "PetHospital/activity/checkup.jsp?userId=null", shadowOf(webView).getLastLoadedUrl());
		assertEquals("JSESSIONID=42", CookieManager.getInstance().getCookie(shadowOf(webView).getLastLoadedUrl()));
	}
}
