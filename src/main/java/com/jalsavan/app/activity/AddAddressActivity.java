/*
 * Collects a name, phone and address, validates them, and sends them to the server as a new
 * address for the current user. On a successful reply the returned address id is kept, the locally
 * saved user is updated if the address was marked default, and a Handler message returns the
 * result to the caller. The "Flg" intent extra decides the reply. The appointment screen gets the
 * id and address text in its own intent with RESULT_OK. Any other caller gets a MyModifiListVO
 * under BundleKeyModelInfo with result code 1.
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
import android.widget.Toast;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.AddressInsertBean;
import com.jalsavan.api.bean.User;
import com.jalsavan.api.bean.UserIdBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AddressInsertParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.MyModifiListAdapter;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.MyModifiListVO;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends Activity{
	
	private 	TextView btn_back;//返回
	private 	EditText modify_name,modify_phone,modify_adress;  //昵称，地址，电话
	private CheckBox default_box;    //默认地址按钮
	/**
	 * Set from the checkbox only when save is clicked, then read by the success callback and the
	 * handler.
	 */
	private 	int isDefault ;//是否默认的标志   1是默认的
	private  MyModifiListVO modifiListVO ;
	private ImageView modifi_delete_phone,modifi_delete_adress,modifi_delete_name;//删除电话，地址，昵称的图标
	private TextView addaddressactivity_btn_save;//保存按钮
	
	private List<MyModifiListVO> modifiList = new ArrayList<MyModifiListVO>(); //地址集合
	private MyModifiListAdapter modifiListAdapter;//适配器
	
	private UserIdBean bean;
	private AddressInsertParam param;
	/**
	 * Stays null until a server reply contains at least one bean.
	 */
	private String addressId =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		initfindViewById();
		
		modifiListVO =new  MyModifiListVO();
		if(default_box.isChecked()){
			View view = LayoutInflater.from(this).inflate(R.layout.mymodifi_itme, null);
		    TextView default_view = (TextView)view.findViewById(R.id.my_modifi_default);
			default_view.setVisibility(View.VISIBLE);
		}
		
		doClick();
		
	}
	
	private void doClick() {
		//返回事件
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddAddressActivity.this.finish();
			}
		});
		
		
		//电话的删除
		modifi_delete_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modify_phone.setText("");
			}
		});
		
		//地址的删除
		modifi_delete_adress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modify_adress.setText("");
			}
		});
		
		//昵称的删除
		modifi_delete_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				modify_name.setText("");
			}
		});
		
		
		//保存地址的点击事件
		addaddressactivity_btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// check() returns true when a field is empty, so the request is sent only when all
				// three fields have text.
				if (!check()) {
					if (default_box.isChecked()) {
						isDefault = 1;
					} else {
						isDefault = 0;
					}
					// The arguments go in the order user id, name, address, phone, default flag.
					AddressInsertParam param = new AddressInsertParam(AppContext
							.getInstance().getCurrentUserId(),
							modify_name.getText().toString(),
							modify_adress.getText().toString(), modify_phone
									.getText().toString(), isDefault);
					HttpApi.addressInsert(param,
							new ResponseHandler<AddressInsertBean>() {
								@Override
								public void onSuccess(
										List<AddressInsertBean> beans) {
									// Only the first bean is used. An empty list sends no message,
									// so the screen stays open with no feedback.
									if (beans.size() > 0) {
										addressId = beans.get(0).getAddressId();
										//默认地址的话，同步本地，服务器默认地址
										if (isDefault == 1) {
											User user = AppContext.getInstance()
													.getUserInfo();
											user.setAddressId(addressId);
											user.setAddress(modify_adress
													.getText().toString());
											user.setName(modify_name.getText()
													.toString());
											AppContext
													.getConfig()
													.saveUserInfo(user);
										}

										// The Handler was created during construction without a
										// Looper argument, so it runs on the main thread's looper,
										// and the UI work happens there.
										handler.sendEmptyMessage(1);
									}
								}

								@Override
								public void onFailed(int errorCode, String msg) {
									Log.d("addReservation", "error code="
											+ errorCode + " msg=" + msg);
									Toast.makeText(AddAddressActivity.this, getString(R.string.tip_insert_failed), Toast.LENGTH_SHORT).show();
								}
							});
				}
			}
		});
		
	}
	/**
	 * Checks name, then address, then phone. The first empty field shows a toast and returns true.
	 * Whitespace-only text passes, because only an exact "" match fails.
	 */
	protected boolean check() {
		if (modify_name.getText().toString().equals("")) {
			Toast.makeText(this, "昵称不能为空!", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (modify_adress.getText().toString().equals("")) {
			Toast.makeText(this, "地址不能为空!", Toast.LENGTH_SHORT).show();
			return true;
		}

		if (modify_phone.getText().toString().equals("")) {
			Toast.makeText(this, "电话不能为空!", Toast.LENGTH_SHORT).show();
			return true;
		}

		return false;
	}

	public static final String BundleKeyModelInfo = "ADDADDRESS";
	@SuppressLint("HandlerLeak")
	Handler handler =new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what) {
			//点击保存转态
				case 1:
					// The launching intent is reused as the result data, so its existing extras
					// are returned along with the new ones.
					Intent i = getIntent();
					String flg = i.getStringExtra("Flg");
					//从预约来
					if("AppointmentActivity".equals(flg))
					{
						i.putExtra("addressId", addressId);
						i.putExtra("addressText", modify_adress.getText().toString());
						setResult(RESULT_OK,i);
						AddAddressActivity.this.finish();
					}
					else {
						Intent intent = new Intent(AddAddressActivity.this,MyModifiActivity.class);
						//设定保存信息
						modifiListVO.setModifyAdressId(addressId);
						modifiListVO.setModifyName(modify_name.getText().toString());
						modifiListVO.setModifyPhone(modify_phone.getText().toString());
						modifiListVO.setModifyAdress(modify_adress.getText().toString());
						modifiListVO.setDefault(isDefault);
						//传递返回信息
						intent.putExtra(BundleKeyModelInfo, modifiListVO);
						// Result code 1 is not RESULT_OK (-1), so the caller has to test for 1 to
						// receive this address.
						setResult(1,intent);
						AddAddressActivity.this.finish();	
					}
					break;
				default:
					break;
			}
		}
	};
	
	//绑定控件
	private void initfindViewById() {
		btn_back = (TextView)findViewById(R.id.btn_back);//返回
		modify_name = (EditText)findViewById(R.id.add_name); //昵称
		modify_phone = (EditText)findViewById(R.id.add_phone); //电话
		modify_adress = (EditText)findViewById(R.id.add_adress);//地址
		default_box = (CheckBox)findViewById(R.id.checkBox2); //默认地址按钮
		modifi_delete_phone = (ImageView)findViewById(R.id.modifi_delete_phone);
		modifi_delete_adress = (ImageView)findViewById(R.id.modifi_delete_adress);
		modifi_delete_name = (ImageView)findViewById(R.id.modifi_delete_name);
		addaddressactivity_btn_save = (TextView)findViewById(R.id.addaddressactivity_btn_save);
	}
}
