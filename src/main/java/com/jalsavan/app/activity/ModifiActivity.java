/*
 * Edits one saved address and returns the edited record to the screen that opened it. The record
 * arrives as a MyModifiListVO extra under BundleKeyModelInfo and fills the three text fields and
 * the default checkbox. The clear icons empty single fields. Save sends an AddressUpdateParam
 * through HttpApi.addressUpdate. On success the callback posts message 1 to handler, which can
 * update the cached user. It then writes the edited values back into the same VO, returns it with
 * RESULT_OK and finishes. The def field links the save click to the handler, which reads the value
 * set at the last tap.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.AddressUpdateBean;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AddressUpdateParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.MyModifiListAdapter;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.MyModifiListVO;

public class ModifiActivity extends Activity
{

	private TextView			btn_back;
	private EditText			modify_name;
	private EditText			modify_phone;
	private EditText			modify_adress;
	private CheckBox			default_box;
	private TextView			modifyactivity_btn_save;

	/**
	 * Record passed in by the caller. initDate reads it without a null check, so callers must
	 * always supply this extra.
	 */
	private MyModifiListVO		modifiListVO;
	private MyModifiListAdapter	modifiListAdapter;

	/**
	 * Used both for the incoming extra and for the result intent, so the caller reads the edited
	 * record under the same key it sent.
	 */
	public static final String	BundleKeyModelInfo	= "MODIFY";
	private ImageView			modifi_delete_phone;
	private ImageView			modifi_delete_adress;
	private ImageView			modifi_delete_name;
	/**
	 * 1 means default address and 0 means not. It is set when Save is tapped and read later in
	 * handler once the update succeeds.
	 */
	private int					def;
	private int					currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifi);

		// 加载控件
		initfindViewById();
		// 获取传递过来的值
		modifiListVO = getIntent().getParcelableExtra(BundleKeyModelInfo);
		// ”默认地址”隐藏显示
		if (default_box.isChecked())
		{
			View view = LayoutInflater.from(this).inflate(R.layout.mymodifi_itme, null);
			TextView my_modifi_default = (TextView) view
					.findViewById(R.id.my_modifi_default);
			my_modifi_default.setVisibility(View.VISIBLE);
		}

		// 初始化数据
		initDate();
		doClick();

	}

	// 初始化数据
	private void initDate()
	{
		modify_name.setText(modifiListVO.getModifyName());
		modify_phone.setText(modifiListVO.getModifyPhone());
		modify_adress.setText(modifiListVO.getModifyAdress());
		// Only 0 leaves the box unchecked. Any other stored value, for example 2, shows it as
		// checked.
		if (modifiListVO.getDefault() == 0)
		{
			default_box.setChecked(false);
		}
		else
		{
			default_box.setChecked(true);
		}

	}

	// 添加响应

	private void doClick()
	{
		btn_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		modifi_delete_phone.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				modify_phone.setText("");

			}
		});
		modifi_delete_adress.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				modify_adress.setText("");
			}
		});
		modifi_delete_name.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				modify_name.setText("");
			}
		});

		modifyactivity_btn_save.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Turns the checkbox into the 1/0 flag the update request and the handler expect.
				if (default_box.isChecked())
				{
					def = 1;
				}
				else
				{
					def = 0;
				}
				// Field texts are read at tap time and sent as they are. A cleared field is sent
				// as an empty string, and the address id always comes from the received record.
				update(
						modifiListVO.getModifyAdressId(),
						modify_name.getText().toString(),
						modify_adress.getText().toString(),
						modify_phone.getText().toString(),
						def);				
			}
		});
	}

	// 更新地址的操作
	public void update(String addressId, String name, String address, String phone, int def)
	{
		AddressUpdateParam params = new AddressUpdateParam(addressId, name, address, phone,
				def);
		HttpApi.addressUpdate(params, 
				new ResponseHandler<AddressUpdateBean>()
				{

					@Override
					public void onSuccess()
					{
						// The response callback does no UI work itself. It posts to handler, which
						// was created on the activity's thread, so the result and finish run
						// there.
						handler.sendEmptyMessage(1);
					}

					@Override
					public void onFailed(int errorCode, String errorMsg)
					{
						// A failed update only logs and toasts. The screen stays open and the
						// record is unchanged, so the user can tap Save again.
						Log.d("mymodifyActivity", "error code=" + errorCode + " msg="
								+ errorMsg);
						UIHelper.ToastMessage(ModifiActivity.this, getString(R.string.tip_update_failed));
					}
				});
	}

	@SuppressLint("HandlerLeak") Handler	handler	= new Handler()
													{
														@Override
														public void handleMessage(
																Message msg)
														{
															super.handleMessage(msg);
															switch (msg.what)
															{

															case 1:
																// Only a save marked as default changes the cached
																// user: address id, address text and name are
																// copied, but not the phone. The user is then
																// persisted with saveUserInfo.
																if (def == 1)
																{
																	User user = AppContext
																			.getInstance()
																			.getUserInfo();
																	user.setAddressId(modifiListVO
																			.getModifyAdressId());
																	user.setAddress(modify_adress
																			.getText()
																			.toString());
																	user.setName(modify_name
																			.getText()
																			.toString());
																	AppContext
																			.getConfig()
																			.saveUserInfo(
																					user);
																}

																// Result intent for the caller. Its target class is
																// set here, but the data goes back through setResult
																// below.
																Intent intent = new Intent(
																		ModifiActivity.this,
																		MyModifiActivity.class);

																// 将修改后的内容写回bean中
																modifiListVO
																		.setModifyName(modify_name
																				.getText()
																				.toString());
																modifiListVO
																		.setModifyPhone(modify_phone
																				.getText()
																				.toString());
																modifiListVO
																		.setModifyAdress(modify_adress
																				.getText()
																				.toString());
																modifiListVO.setDefault(def);

																// 将bean放进put中
																intent.putExtra(
																		BundleKeyModelInfo,
																		modifiListVO);
																// RESULT_OK together with this intent is what tells
																// the opening screen to take the edited record.
																// finish then closes this screen.
																setResult(Activity.RESULT_OK,
																		intent);
																finish();
																break;
															default:
																break;
															}
														}
													};
	// 找到控件
	private void initfindViewById()
	{
		btn_back = (TextView) findViewById(R.id.btn_back);
		modify_name = (EditText) findViewById(R.id.modify_name);
		modify_phone = (EditText) findViewById(R.id.modify_phone);
		modify_adress = (EditText) findViewById(R.id.modify_adress);
		// The default-address checkbox is found by the layout id checkBox1.
		default_box = (CheckBox) findViewById(R.id.checkBox1);
		modifyactivity_btn_save = (TextView) findViewById(R.id.modifyactivity_btn_save);
		modifi_delete_phone = (ImageView) findViewById(R.id.modifi_delete_phone);
		modifi_delete_adress = (ImageView) findViewById(R.id.modifi_delete_adress);
		modifi_delete_name = (ImageView) findViewById(R.id.modifi_delete_name);
	}

}
