/*
 * Shows a web page whose path arrives in the launching Intent under BUNDLE_KEY. The path is
 * appended to the hospital base URL, with the current user id added as a query parameter. Before
 * loading, it sets the app's HTTP request cookie for that address. Both the on-screen back button
 * and the hardware back key step back through the WebView history first, and close the screen only
 * when there is no page to go back to.
 */
package com.jalsavan.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalsavan.api.HttpUrls;
import com.jalsavan.api.core.HttpAsyncRequest;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;

public class BannerActivity extends BaseActivity {
	public static final String BUNDLE_KEY = "banner_activity_url";
	private static final String TAG = BannerActivity.class.getSimpleName();
	private WebView bannerWebView;
	private String activityUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		bannerWebView = (WebView) this.findViewById(R.id.webview);
		TextView btnBack = (TextView) this.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bannerWebView.canGoBack())
					bannerWebView.goBack();// 返回前一个页面
				else
					finish();
			}
		});

		activityUrl = getIntent().getStringExtra(BUNDLE_KEY);
		// A missing or empty path shows a toast and returns before any cookie is set or page
		// loaded, leaving a blank WebView.
		if (activityUrl == null || "".equals(activityUrl)) {
			UIHelper.ToastMessage(BannerActivity.this, "url is empty");
			return;
		}
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Session cookies are removed before the request cookie is set for the page address, and
		// the sync below pushes the change out before the page loads.
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(HttpUrls.URL_HOSPITAL_NO_SPLITTER + activityUrl, HttpAsyncRequest.getCookie());

		CookieSyncManager.getInstance().sync();
		bannerWebView.getSettings().setJavaScriptEnabled(true);
		// For path "a.html" and user 7 the loaded address is the base URL followed by
		// "a.html?userId=7".
		String strUrl = HttpUrls.URL_HOSPITAL_NO_SPLITTER
				+ activityUrl + "?userId="
				+ AppContext.getInstance().getCurrentUserId();

		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		bannerWebView.setWebViewClient(new WebViewClient());
		bannerWebView.loadUrl(strUrl);
		Log.i(TAG, "banner = " + strUrl);

	}

	// 返回键：网页可后退时后退，否则关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && bannerWebView.canGoBack()) {
			bannerWebView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns true for every back press so the system's own back handling never runs; other
		// keys return false.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
