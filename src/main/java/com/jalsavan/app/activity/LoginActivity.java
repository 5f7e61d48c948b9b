/*
 * Signs a user in and then fetches their instant-messaging (VoIP) account. onCreate looks up the
 * views and then attaches listeners. The login button runs prepareLogin and, if both fields have
 * text, loginUser sends the credentials with HttpApi.login. A non-empty reply becomes a User that
 * is registered with AppContext and handed to getVoipInfo, which adds the VoIP fields, saves the
 * user through AppContext.getConfig() and closes the screen. A Handler field separately turns
 * message code 0 into an error toast and code 1 into a saved SPUtil record plus a RESULT_OK
 * return.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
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

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.LoginBean;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.bean.VoipAccount;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.LoginParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.util.SPUtil;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.test.DemoData;

import java.util.List;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private TextView loginactivity_txtview_register;// 新注册
    private TextView loginactivity_txtview_forgetpassword;// 忘记密码
    private EditText loginactivity_edittxt_password;// 密码
    private EditText loginactivity_edittxt_account;// 账号
    private Button loginactivity_btn_login;// 登录
    private TextView backButton;
    /**
     * Last string taken from a handler message; set in both cases 0 and 1, and passed to SPUtil in
     * case 1.
     */
    private String loginResult;// 登录结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Views must be looked up before doClick runs, because every listener is attached through
        // these fields; swapping the two calls would dereference null.
        initfindViewById();
        doClick();
    }

    private void doClick() {
        // Finishing without setResult gives RESULT_CANCELED to a caller that started this screen
        // for a result.
        backButton.setOnClickListener(new View.OnClickListener() {// 返回
                    public void onClick(View v) {
                        finish();
                    }
                });
        loginactivity_txtview_register.setOnClickListener(new View.OnClickListener() {// 注册

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this,
                                RegisterActivity.class);
                        startActivity(intent);
                        // Finishing after starting the next screen removes login from the back
                        // stack, so pressing back on registration does not return here.
                        finish();
                    }
                });
        loginactivity_txtview_forgetpassword
                .setOnClickListener(new View.OnClickListener() {// 忘记密码

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity.this,
                                        ForgetPasswordActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
        loginactivity_btn_login.setOnClickListener(new View.OnClickListener() {// 登录

                    @Override
                    public void onClick(View arg0) {

                        // prepareLogin shows its own toast for an empty field and returns false,
                        // so no request is sent in that case.
                        if (prepareLogin()) {
                            Toast.makeText(LoginActivity.this, "正在登录，请稍候...",
                                    Toast.LENGTH_SHORT).show();
                            // The raw text is sent untrimmed; TextUtils.isEmpty is false for a
                            // string of spaces, so such input passes validation.
                            loginUser(
                                    loginactivity_edittxt_account.getText()
                                            .toString(),
                                    loginactivity_edittxt_password.getText()
                                            .toString());
                        }
                    }
                });

        // 清除用户输入的全部字符的按钮
        ImageView deletephone = (ImageView) findViewById(R.id.login_delete_phone);
        deletephone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clears only the account box; the box is read again only on the next login tap.
                EditText phone = (EditText) findViewById(R.id.loginactivity_edittxt_account);
                phone.setText("");

            }
        });
        // 清除用户输入的全部字符的按钮
        ImageView deletepassword = (ImageView) findViewById(R.id.login_delete_password);
        deletepassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                EditText password = (EditText) findViewById(R.id.loginactivity_edittxt_password);
                password.setText("");
            }
        });
    }

    private void initfindViewById() {
        backButton = (TextView) findViewById(R.id.btn_back);
        loginactivity_txtview_register = (TextView) findViewById(R.id.loginactivity_txtview_register);
        loginactivity_txtview_forgetpassword = (TextView) findViewById(R.id.loginactivity_txtview_forgetpassword);
        loginactivity_edittxt_password = (EditText) findViewById(R.id.loginactivity_edittxt_password);
        loginactivity_edittxt_account = (EditText) findViewById(R.id.loginactivity_edittxt_account);
        loginactivity_btn_login = (Button) findViewById(R.id.loginactivity_btn_login);
    }

    /** 用户登录功能 */
    private void loginUser(final String userName, String password) {
        LoginParam params = new LoginParam(userName, password);

        HttpApi.login(params, new ResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(List<LoginBean> data) {
                // A null or empty list shows nothing and leaves the screen open; when there are
                // several entries, only the first is used.
                if (data != null && data.size() != 0) {

                    User user = new User();
                    user.setUserId(data.get(0).getUserId());
                    // The typed account goes into userName, while the server's userName becomes
                    // the display name; getVoipInfo later looks up VoIP by this typed account.
                    user.setUserName(userName);
                    user.setName(data.get(0).getUserName());
                    user.setAddress(data.get(0).getAddress());
                    user.setAvatarUrl(data.get(0).getAvatarUrl());
                    user.setAddressId(data.get(0).getAddressId());

                    // The user is registered before the VoIP lookup, so the session stays logged
                    // in even when that lookup fails.
                    AppContext.getInstance().login(user);
                    UIHelper.ToastMessage(LoginActivity.this, "登录成功");
                    getVoipInfo(user);
                }
            }

            // Failure does not finish the screen, so the user can correct the input and try again.
            public void onFailed(int code, String message) {
                Log.d("login", "error code=" + code + " msg=" + message);
                UIHelper.ToastMessage(LoginActivity.this, "登录失败\n" + message);
            }
        });
    }

    /**
     * Every branch ends in finish(), but only the full-success branch persists the user; it
     * mutates the same User instance that loginUser already gave to AppContext.
     */
    public void getVoipInfo(final User user) {
        HttpApi.getVoipInfo(user.getUserName(), new ResponseHandler<VoipAccount>() {
            public void onSuccess(List<VoipAccount> data) {
                if (data == null || data.size() == 0) {
                    UIHelper.ToastMessage(LoginActivity.this, "获取个人信息失败，将无法进行即时通讯");
                    finish();
                } else { // 保存即时通讯的账号
                    VoipAccount voipAccount = data.get(0);
                    // A list can hold a null element, so a non-empty list is not enough; this case
                    // is handled like an empty reply.
                    if (voipAccount == null) {
                        UIHelper.ToastMessage(LoginActivity.this,
                                "获取个人信息失败，将无法进行即时通讯");
                        finish();
                    } else {
                        user.setSubAccount(voipAccount.getSubAccountSid());
                        user.setSubToken(voipAccount.getSubToken());
                        user.setVoipAccount(voipAccount.getVoipAccount());
                        user.setVoipPwd(voipAccount.getVoipPwd());

                        // Saved only after all four VoIP fields are set, so the stored record
                        // holds login and messaging data together.
                        AppContext.getConfig().saveUserInfo(user);
                        UIHelper.ToastMessage(LoginActivity.this, "获取个人信息成功");
                        finish();
                    }
                }
            }

            public void onFailed(int code, String message) {
                Log.d("login", "error code=" + code + " msg=" + message);
                UIHelper.ToastMessage(LoginActivity.this, "获取个人信息失败，将无法进行即时通讯\n"
                        + message);
                finish();
            }
        });
    }

    // 判断账号和密码是否为空
    private boolean prepareLogin() {
        // Checks run in order and stop at the first empty field: with both empty, only the
        // user-name toast appears and false is returned.
        boolean flag = false;
        if (TextUtils.isEmpty(this.loginactivity_edittxt_account.getText()
                .toString())) {
            Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_LONG)
                    .show();

        } else if (TextUtils.isEmpty(this.loginactivity_edittxt_password
                .getText().toString())) {
            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG)
                    .show();
        } else {
            flag = true;
        }
        return flag;
    }

    /** handler用于更新页面 */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String in both cases, or the cast throws; any other what value is
            // ignored.
            switch (msg.what) {
            case 0:// 错误的
                loginResult = (String) msg.obj;// 获取返回的结果
                Toast.makeText(LoginActivity.this, loginResult,
                        Toast.LENGTH_LONG).show();
                break;
            case 1:// 正确的
                loginResult = (String) msg.obj;
                Log.i("login", (String) msg.obj);

                String imageURL = null;
                try {
                    // Any exception here, such as no current user or an empty list, is swallowed
                    // and leaves imageURL null, which is then saved as is.
                    imageURL = DemoData.currentUser.getImageFileURL().get(0);
                } catch (Exception e) {
                }

                // Saves the account text, the result string and the image URL through SPUtil
                // before returning.
                SPUtil.saveUserInfo(LoginActivity.this,
                        loginactivity_edittxt_account.getText().toString(),
                        loginactivity_edittxt_account.getText().toString(),
                        loginResult, imageURL);// 保存用户信息

                Intent resultIntent = new Intent();
                // RESULT_OK with an empty intent tells a caller that started this screen for a
                // result that login succeeded; no data is attached.
                LoginActivity.this.setResult(RESULT_OK, resultIntent);
                LoginActivity.this.finish();

                break;
            }
        };
    };

}
