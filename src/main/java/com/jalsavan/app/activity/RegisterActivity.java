/*
 * Registers a new account by phone number with SMS verification. Tapping the code button checks
 * the number format, asks the SMS SDK to send a code under country code 86, and starts a 60-second
 * countdown. Tapping register runs local field checks and submits the entered code to the SDK.
 * Each SDK result is passed to handlerSMS as a Message. When the code is accepted, handlerSMS
 * sends the account, password, code and invitation to the server, and a successful reply logs the
 * new user in and closes the screen.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.RegisterBean;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.RegisterParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.util.ClassPathResource;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;

import java.util.List;

public class RegisterActivity extends BaseActivity {

	private Button registerButton;
	private TextView loginButton;
	private EditText registactivity_edittxt_account;
	private EditText registactivity_edittxt_password;
	private EditText registactivity_edittxt_verication;
	private EditText registactivity_edittxt_invitation;
	private TextView catch_verification_code;
	private String loginResult;
	/**
	 * SMS SDK callback; it is registered in onCreate and again on every onResume, and unregistered
	 * only in onDestroy.
	 */
	private EventHandler eh;
	private boolean certificateOk = false;
	/**
	 * The number that prepareRegister compares against the account field. It starts empty, so
	 * registering before any code request is refused.
	 */
	private String verificationPhoneNumber = "";
	private TimeCount time;
	/**
	 * The number a code was actually requested for; it is set only when the format check passes,
	 * and submitVerificationCode uses it.
	 */
	private String phString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Event, result and payload are packed into a Message so that the toasts and the
				// register call run in handlerSMS on the thread that created it.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handlerSMS.sendMessage(msg);
			}
		};

		SMSSDK.registerEventHandler(eh);

		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		catch_verification_code = (TextView) findViewById(R.id.catch_register_verification_code);
		registerButton = (Button) findViewById(R.id.registeractivity_btn_login);
		registactivity_edittxt_account = (EditText) findViewById(R.id.registactivity_edittxt_account);
		registactivity_edittxt_password = (EditText) findViewById(R.id.registactivity_edittxt_password);
		registactivity_edittxt_verication = (EditText) findViewById(R.id.registactivity_edittxt_verication);
		registactivity_edittxt_invitation = (EditText) findViewById(R.id.registactivity_edittxt_invitation);
		loginButton = (TextView) findViewById(R.id.btn_login);
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				prepareRegister();
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);

				startActivity(intent);

				finish();
			}
		});

		catch_verification_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobiles = registactivity_edittxt_account.getText()
						.toString();
				// Stored before validation, so even an invalid number replaces the value that
				// prepareRegister compares against.
				verificationPhoneNumber = mobiles;
				if (!ClassPathResource.isMobileNO(mobiles)) {
					Toast.makeText(RegisterActivity.this, "请正确填写手机号", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(RegisterActivity.this, "正在发送验证码，请稍后",
							Toast.LENGTH_LONG).show();
					SMSSDK.getVerificationCode("86", mobiles);
					phString = mobiles;
					// A 60 000 ms countdown with 1 000 ms ticks: TimeCount shows the remaining
					// whole seconds and keeps the code button unclickable until it finishes.
					time = new TimeCount((1 * 60 * 1000), 1000);
					time.start();
				}
			}
		});

		ImageView deletephone = (ImageView) findViewById(R.id.register_delete_phone);
		deletephone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EditText editText = (EditText) findViewById(R.id.registactivity_edittxt_account);
				editText.setText("");
			}
		});

		ImageView deletepassword = (ImageView) findViewById(R.id.register_delete_password);
		deletepassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EditText editText = (EditText) findViewById(R.id.registactivity_edittxt_password);
				editText.setText("");
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(eh);
		if (time != null) {
			time.cancel();
		}
	}

	private void register(String userName,String password,String code,String ref) {
		RegisterParam params = new RegisterParam(userName,password,code,ref);
		HttpApi.register(params, new ResponseHandler<RegisterBean>() {
			@Override
			public void onSuccess(List<RegisterBean> beans) {
				// Only the first bean's user id is used; the rest of the user record is built
				// locally, with the phone number as both user name and display name.
				if (beans==null||beans.size()==0) {
					return;
				}else{
					User user = new User();
					user.setUserId(beans.get(0).getUserId());
					user.setUserName(userName);
					user.setName(userName);
					user.setAddress("");
					user.setAvatarUrl("");
					user.setAddressId(null);
					// The new user becomes the app's logged-in user before the screen closes.
					AppContext.getInstance().login(user);
					UIHelper.ToastMessage(RegisterActivity.this, "注册成功");
					finish();
				}
			}
			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d("register", "error code=" + errorCode + " msg=" + errorMsg);
				UIHelper.ToastMessage(RegisterActivity.this, "注册失败\n"+errorMsg);
			}
		});
	
		
	}

	Handler handlerSMS = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			Log.e("event", "event=" + event);
			// Only completed results drive the flow: an accepted code starts the server
			// registration, and a completed send only shows a notice.
			if (result == SMSSDK.RESULT_COMPLETE) {
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// code accepted: go on with the registration
					certificateOk = true;
					Toast.makeText(RegisterActivity.this, "正在注册...请稍等",
							Toast.LENGTH_SHORT).show();
					// Field values are read now, not when register was tapped, so edits made while
					// the code was being checked are what get sent.
					register(registactivity_edittxt_account.getText().toString(),
							registactivity_edittxt_password.getText().toString(),
							registactivity_edittxt_verication.getText().toString(),
							registactivity_edittxt_invitation.getText().toString());
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(RegisterActivity.this, "已经向您手机发送验证码，请查看",
							Toast.LENGTH_LONG).show();
				}
			} else if (result == 0 && event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				certificateOk = true;
				Toast.makeText(RegisterActivity.this, "验证码错误", Toast.LENGTH_LONG)
						.show();
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		SMSSDK.registerEventHandler(eh);
	}

	private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: empty account,
	 * empty password, an account that differs from the number the code was requested for, then
	 * empty code. Returns true only when the code is submitted.
	 */
	private boolean prepareRegister() {
		if (TextUtils.isEmpty(registactivity_edittxt_account.getText()
				.toString())) {
			Toast.makeText(RegisterActivity.this, "账号不能为空", Toast.LENGTH_LONG)
					.show();
		} else if (TextUtils.isEmpty(registactivity_edittxt_password.getText()
				.toString())) {
			Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_LONG)
					.show();
		} else if (!verificationPhoneNumber
				.equals(registactivity_edittxt_account.getText().toString())) {

			Toast.makeText(RegisterActivity.this, "请使用同一电话号码验证",
					Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(registactivity_edittxt_verication
				.getText().toString())) {
			Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(RegisterActivity.this, "正在验证您的验证码",
					Toast.LENGTH_LONG).show();

			// The code is checked against phString, and registration waits for the SDK result that
			// arrives in handlerSMS.
			SMSSDK.submitVerificationCode("86", phString,
					registactivity_edittxt_verication.getText().toString());
			return true;
		}

		return false;
	}

	/**
	 * While ticking, the code button is unclickable and shows the seconds left; on finish it reads
	 * 重新验证 and can be tapped again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			catch_verification_code.setText("重新验证");
			catch_verification_code.setClickable(true);
			registerButton.setClickable(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			catch_verification_code.setClickable(false);
			catch_verification_code.setText(millisUntilFinished / 1000 + "秒");
			registerButton.setClickable(true);
		}
	}
}
