/*
 * Resets a forgotten password in two stages. Pressing the get-code link validates the phone
 * number, asks SMSSDK to send a code and starts a 60-second countdown; pressing reset then checks
 * the form and submits the typed code. SMSSDK reports results to an EventHandler, which forwards
 * them to handlerSMS. A completed code submission there calls resetPassword, which sends the phone
 * number and new password to the server and closes the screen on success.
 */
package com.jalsavan.app.activity;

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
import com.jalsavan.api.bean.ResetPasswordBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.ResetPasswordParam;
import com.jalsavan.app.util.ClassPathResource;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;

/**
 * 忘记密码页：短信验证码验证通过后重置密码
 */
public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * APPKEY and APPSECRET are passed to SMSSDK.initSDK in onCreate, before any code can be
	 * requested.
	 */
	private static String APPKEY = "YOUR_SMSSDK_APP_KEY";
	private static String APPSECRET = "YOUR_SMSSDK_APP_SECRET";

	private Button resetButton;//重置密码
	private EditText forgetactivity_edittxt_account;//手机号
	private EditText forgetactivity_edittxt_password;//新密码
	private EditText forgettactivity_edittxt_verification_code;//验证码
	private TextView catch_verification_code;//获取验证码
	private EventHandler eh;
	/**
	 * This is the number typed when the get-code link was last pressed, stored even if it failed
	 * validation; prepareReset compares the current account field against it.
	 */
	private String verificationPhoneNumber = "";
	/**
	 * A new countdown starts on each code request; it is kept here so onDestroy can cancel it.
	 */
	private TimeCount time;
	/**
	 * This is the last number a code was actually requested for; the code submission and
	 * resetPassword use it, not the current text field.
	 */
	private String phString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initView();
		// The SDK is initialised before the event handler is registered and before any click can
		// request a code.
		SMSSDK.initSDK(this, APPKEY, APPSECRET);
		eh = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// afterEvent may run off the main thread, so event, result and data are packed
				// into a Message and handled by handlerSMS.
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
		catch_verification_code = (TextView) findViewById(R.id.catch_verification_code);
		resetButton = (Button) findViewById(R.id.forgetactivity_btn_login);
		forgetactivity_edittxt_account = (EditText) findViewById(R.id.forgetactivity_edittxt_account);
		forgetactivity_edittxt_password = (EditText) findViewById(R.id.forgetactivity_edittxt_password);
		forgettactivity_edittxt_verification_code = (EditText) findViewById(R.id.forgettactivity_edittxt_verification_code);

		resetButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				prepareReset();
			}
		});

		catch_verification_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobiles = forgetactivity_edittxt_account.getText().toString();
				verificationPhoneNumber = mobiles;
				// Validation uses ClassPathResource.isMobileNO. On failure no code is requested
				// and no countdown starts, but verificationPhoneNumber has already been
				// overwritten.
				if (!ClassPathResource.isMobileNO(mobiles)) {
					Toast.makeText(ForgetPasswordActivity.this, "请正确填写手机号", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(ForgetPasswordActivity.this, "正在发送验证码，请稍后", Toast.LENGTH_LONG).show();
					SMSSDK.getVerificationCode("86", mobiles);
					phString = mobiles;
					// This runs 60 seconds with one tick per second; TimeCount changes the link
					// and the reset button during and after it.
					time = new TimeCount((1 * 60 * 1000), 1000);
					time.start();
				}
			}
		});

		ImageView deletephone = (ImageView) findViewById(R.id.forget_delete_phone);
		deletephone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				forgetactivity_edittxt_account.setText("");
			}
		});

		ImageView deletepassword = (ImageView) findViewById(R.id.forget_delete_password);
		deletepassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				forgetactivity_edittxt_password.setText("");
			}
		});
	}

	//重置密码
	private void resetPassword(String phone, String password) {
		// password is the new-password field's text as typed.
		ResetPasswordParam param = new ResetPasswordParam(phone, password);
		HttpApi.resetPassword(param, new ResponseHandler<ResetPasswordBean>() {
			@Override
			public void onSuccess() {
				UIHelper.ToastMessage(ForgetPasswordActivity.this, "密码重置成功");
				// The activity closes only on success; on failure it stays open with its fields
				// intact.
				finish();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d("resetPassword", "error code=" + errorCode + " msg=" + errorMsg);
				UIHelper.ToastMessage(ForgetPasswordActivity.this, "密码重置失败\n" + errorMsg);
			}
		});
	}

	/**
	 * The field initialiser runs while the activity is built on the main thread, so this Handler
	 * delivers on the main looper.
	 */
	Handler handlerSMS = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Log.e("event", "event=" + event);
			if (result == SMSSDK.RESULT_COMPLETE) {
				// Success on code submission goes straight to the server reset, using phString and
				// the password field as it reads now; success on a code request only shows a
				// toast.
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// code accepted: go on with the reset
					Toast.makeText(ForgetPasswordActivity.this, "正在重置密码...请稍等", Toast.LENGTH_SHORT).show();
					resetPassword(phString, forgetactivity_edittxt_password.getText().toString());
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					Toast.makeText(ForgetPasswordActivity.this, "已经向您手机发送验证码，请查看", Toast.LENGTH_LONG).show();
				}
			} else if (result == 0 && event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				Toast.makeText(ForgetPasswordActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		SMSSDK.registerEventHandler(eh);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and cancelling the countdown stop callbacks from touching the views of a
		// destroyed activity.
		SMSSDK.unregisterEventHandler(eh);
		if (time != null) {
			time.cancel();
		}
	}

	/**
	 * Checks run in order, and only the first failure is shown: account, password, same number as
	 * the code request, then the code. For example, a typed account with no code ever requested
	 * fails the third check, because verificationPhoneNumber is still empty. Returns true only
	 * when a code was submitted; the actual reset waits for handlerSMS.
	 */
	private boolean prepareReset() {
		if (TextUtils.isEmpty(forgetactivity_edittxt_account.getText().toString())) {
			Toast.makeText(ForgetPasswordActivity.this, "账号不能为空", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(forgetactivity_edittxt_password.getText().toString())) {
			Toast.makeText(ForgetPasswordActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
		} else if (!verificationPhoneNumber.equals(forgetactivity_edittxt_account.getText().toString())) {
			Toast.makeText(ForgetPasswordActivity.this, "请使用同一电话号码验证", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(forgettactivity_edittxt_verification_code.getText().toString())) {
			Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(ForgetPasswordActivity.this, "正在验证您的验证码", Toast.LENGTH_LONG).show();
			// The code is submitted against phString, the number it was sent to, with the same
			// first argument as getVerificationCode.
			SMSSDK.submitVerificationCode("86", phString,
					forgettactivity_edittxt_verification_code.getText().toString());
			return true;
		}
		return false;
	}

	/**
	 * Drives the get-code link's label and clickability, and the reset button's clickability,
	 * during the 60-second wait.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the link becomes clickable again with a retry label, and
			// the reset button stops taking clicks until a new countdown ticks.
			catch_verification_code.setText("重新验证");
			catch_verification_code.setClickable(true);
			resetButton.setClickable(false);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			catch_verification_code.setClickable(false);
			// Integer division gives whole seconds left: 59999 ms shows 59 followed by the seconds
			// suffix.
			catch_verification_code.setText(millisUntilFinished / 1000 + "秒");
			resetButton.setClickable(true);
		}
	}
}
