/*
 * Settings screen. Its login button either logs out through AppContext or opens LoginActivity, and
 * the other entries open a share dialog and the about, exceptions and using-help screens. onCreate
 * must find the views in initfindById before doClick attaches listeners to them. The button label
 * follows the login state and is set both at creation and in onResume, so it is current after
 * returning from LoginActivity.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalsavan.app.AppContext;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;

public class ConfigActivity extends BaseActivity {

	private static final String TAG = ConfigActivity.class.getSimpleName();
	private TextView backButton;
	private Button configactivity_btn_login;
	private TextView btn_report, btn_about, btn_exceptions,btn_usinghelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		// The share SDK is set up here before the share entry can be tapped.
		ShareSDK.initSDK(this);
		initfindById();
		doClick();

	}

	private void doClick() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConfigActivity.this.finish();
			}
		});
		configactivity_btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logging out changes the label at once; logging in happens in LoginActivity, so
				// onResume updates the label for that path when this screen returns.
				if (AppContext.getInstance().isLogin()) {
					AppContext.getInstance().logout();
					configactivity_btn_login.setText("登录");
				}else{
					Intent intent = new Intent(ConfigActivity.this,
						LoginActivity.class);
				startActivity(intent);
				}
			}

		});

		btn_report.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();

			}

		});

		btn_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ConfigActivity.this, AboutActivity.class);
				startActivity(intent);
			}
		});

		btn_exceptions.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ConfigActivity.this, ExceptionsActivity.class);
				startActivity(intent);
			}
		});

		btn_usinghelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ConfigActivity.this, UsingHelpActivity.class);
				startActivity(intent);
			}
		});

	}

	// 一键分享
	protected void showShare() {
		ShareSDK.initSDK(this);
		// Builds a one-key share with the app icon and name for its notification, a fixed
		// promotional text and image, and shows it over this activity.
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.d_icon, getString(R.string.app_name));
		// 分享
		oks.setText("小动物们也有私人诊所啦！免费上门、免费体检、免费驱虫，还有免费疫苗抢，速速体验吧！猛戳链接  http://dwz.cn/QsfNc");
		oks.setDialogMode();
		oks.setImageUrl("http://www.vetclinic.example/images/logo-top1.jpg");
		oks.show(ConfigActivity.this);
	}

	// 初始化界面
	private void initfindById() {
		backButton = (TextView) this.findViewById(R.id.btn_back);
		configactivity_btn_login = (Button) this
				.findViewById(R.id.configactivity_btn_login);
		btn_report = (TextView) findViewById(R.id.btn_report);
		btn_about = (TextView) findViewById(R.id.btn_about);
		btn_exceptions = (TextView) findViewById(R.id.btn_exceptions);
		btn_usinghelp=(TextView) findViewById(R.id.btn_usinghelp);
		// onResume repeats this check each time the screen returns; this first call labels the
		// button as soon as it is found.
		if (AppContext.getInstance().isLogin()) {
			configactivity_btn_login.setText("注销");
		} else {
			configactivity_btn_login.setText("登录");
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (AppContext.getInstance().isLogin()) {
			configactivity_btn_login.setText("注销");
		} else {
			configactivity_btn_login.setText("登录");
		}

	}

}
