/*
 * Lists the current user's addresses and hands the tapped one back to the calling screen. On
 * creation the views are bound, an empty adapter is attached, and an HTTP request for the user's
 * list starts. Its success callback replaces modifiList and posts message 1, and the handler then
 * pushes the new list into the adapter. The manage button opens MyModifiActivity for a result, and
 * whatever comes back triggers a fresh fetch.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.UserIdParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.AppointmentAddressListAdapter;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.MyModifiListVO;
import com.jalsavan.widget.OnPullListener;
import com.jalsavan.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAddressActivity extends BaseActivity implements OnPullListener {

	private TextView btn_back;
	private TextView btn_insert;

	/**
	 * Set from the launching intent's "addressId" extra; being static, it holds one value shared
	 * by every instance of this screen.
	 */
	public static String addressId;

	private PullListView listView;

	RelativeLayout layout;

	private AppointmentAddressListAdapter modifiListAdapter;

	private boolean mIsDeleteModel = false;

	private List<MyModifiListVO> modifiList = new ArrayList<MyModifiListVO>();

	AlertDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_address);
		initfindViewById();
		initDate();
		doClick();
	}

	private void initDate() {
		addressId = getIntent().getStringExtra("addressId");
		// The adapter is attached with the still-empty list, so no rows show until the fetch below
		// succeeds.
		modifiListAdapter = new AppointmentAddressListAdapter(this);
		modifiListAdapter.setData(modifiList);
		modifiListAdapter.notifyDataSetChanged();
		listView.setAdapter(modifiListAdapter);
		addressList();
	}

	private void addressList() {
		// 获取用户地址列表
		UserIdParam param = new UserIdParam(AppContext.getInstance().getCurrentUserId());
		HttpApi.addressList(param, new ResponseHandler<MyModifiListVO>() {
			@Override
			public void onSuccess(List<MyModifiListVO> beans) {
				Log.d("beans", beans.toString());
				// The list is only stored here; the adapter is updated through the handler, which
				// was created with the activity on the main thread, so view changes run there.
				modifiList = beans;
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// On failure only a log line is written, and whatever list is already showing
				// stays as it is.
				Log.d("mymodifyActivity", "error code=" + errorCode + " msg=" + errorMsg);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				modifiListAdapter.setData(modifiList);
				modifiListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private void doClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_insert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AppointmentAddressActivity.this, MyModifiActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions beyond the adapter count are ignored; otherwise the adapter index is
				// position - 1, so a tap at position 1 reads entry 0.
				if (position > modifiListAdapter.getCount()) {
					return;
				}
				MyModifiListVO vo = modifiListAdapter.getMyModifiListVO(position - 1);
				Intent intent = new Intent();
				intent.putExtra("addressId", vo.getModifyAdressId());
				intent.putExtra("addressText", vo.getModifyAdress());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	/**
	 * 接收Intent 数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any request and result code, including when the user simply backs out of the
		// manage screen.
		super.onActivityResult(requestCode, resultCode, data);
		// 地址管理页可能增删改了多条地址，返回后重新获取列表
		addressList();
	}

	private void initfindViewById() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		listView = (PullListView) findViewById(R.id.mymodifi_list);
		layout = (RelativeLayout) findViewById(R.id.title_my_modifi);
		btn_insert = (TextView) findViewById(R.id.appointment_address_manage);
		listView.setOnPullListener(this);
		listView.setPullDownEnable(true);
		listView.setPullUpEnable(true);
	}

	/**
	 * Pulling is enabled in initfindViewById, but both pull callbacks are empty, so a reload comes
	 * only from initDate and onActivityResult.
	 */
	@Override
	public void onPullUp() {

	}

	@Override
	public void onPullDown() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before initDate has built the adapter, every key gets default handling.
		if (modifiListAdapter == null) {
			return super.onKeyDown(keyCode, event);
		}
		// While mIsDeleteModel is true, Back is consumed and the screen stays open; other keys, or
		// Back outside that mode, go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsDeleteModel) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
