/*
 * Shows one pet's web page in a WebView, using the address, title and pet id passed as intent
 * extras. Before loading, it copies the app's request cookie into the WebView cookie store and
 * appends the pet id as a query parameter. The on-screen back button and the hardware back key
 * both step back through the page history first, and close the screen only when there is no
 * earlier page.
 */
package com.jalsavan.app.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalsavan.api.core.HttpAsyncRequest;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;


public class PetHtmlActivity extends BaseActivity{
	
	/**
	 * Intent extra keys that callers must use when starting this screen; each extra carries a
	 * string.
	 */
	public static final String URL = "HTML_URL";
	public static final String VIEWNAME ="VIEW_NAME";
	public static final String PETID = "PET_ID";
	private static final String TAG = BannerActivity.class.getSimpleName();
	private WebView bannerWebView;
	private String activityUrl;
	private TextView title;
	private String petId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		bannerWebView = (WebView) findViewById(R.id.webview);

		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(bannerWebView.canGoBack()){
					bannerWebView.goBack();
				}else{
					finish();
				}
			}
		});

			
		title = (TextView) findViewById(R.id.view_title);
		title.setText(getIntent().getStringExtra(VIEWNAME));
			
		activityUrl = getIntent().getStringExtra(URL);
		petId = getIntent().getStringExtra(PETID);
		// A null or empty address only shows a toast, so the WebView stays blank and the screen
		// stays open.
		if (activityUrl != null && !"".equals(activityUrl)) {
			CookieSyncManager.createInstance(PetHtmlActivity.this); 
			CookieManager cookieManager = CookieManager.getInstance();  
			cookieManager.setAcceptCookie(true);  
			// Session cookies are removed before the app's cookie is set for this address, and the
			// sync pushes the change to the cookie store before loading.
			cookieManager.removeSessionCookie();
			cookieManager.setCookie(activityUrl, HttpAsyncRequest.getCookie());
			CookieSyncManager.getInstance().sync();
			bannerWebView.getSettings().setJavaScriptEnabled(true);
			// For example, address page.html with id 7 loads page.html?petId=7, and a null id is
			// appended as the text null.
			String strUrl = activityUrl+"?petId="+petId;
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// it to an external browser.
			bannerWebView.setWebViewClient(new WebViewClient());
			bannerWebView.loadUrl(strUrl);
			Log.i(TAG, "html = " + strUrl);
		} else {
			UIHelper.ToastMessage(PetHtmlActivity.this, "url is empty");
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && bannerWebView.canGoBack()){
			bannerWebView.goBack();
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		// Every back key press is reported as handled, and all other keys return false as
		// unhandled.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

}
