/*
 * Shows the current user's addresses in a pull-to-refresh list and lets the user add, edit or
 * delete them. onCreate binds the views, wires the listeners and then fetches the list. Every
 * fetch replaces modifiList and passes it to the adapter with setData, so both hold the same list
 * instance. Tapping a row opens the edit screen and a long press opens a delete confirmation. The
 * add and edit screens are started for a result, and the list is fetched again when they report a
 * save.
 */
package com.jalsavan.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AddressDeleteParam;
import com.jalsavan.api.param.UserIdParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.MyModifiListAdapter;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.MyModifiListVO;
import com.jalsavan.widget.OnPullListener;
import com.jalsavan.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理页：列出用户的地址，可添加、修改（点击）和删除（长按）。
 */
public class MyModifiActivity extends BaseActivity implements OnPullListener {

	private static final String TAG = MyModifiActivity.class.getSimpleName();
	//请求码：添加地址、修改地址
	private static final int REQUEST_ADD = 1;
	private static final int REQUEST_MODIFY = 2;

	private TextView btn_back;//返回
	private TextView btn_insert;//添加地址
	private PullListView listView;
	private MyModifiListAdapter modifiListAdapter;
	/**
	 * Shared with the adapter through setData. addressDelete removes from this list and counts on
	 * the adapter holding the same instance, so any reassignment must be followed by setData.
	 */
	private List<MyModifiListVO> modifiList = new ArrayList<MyModifiListVO>(); //地址集合
	/**
	 * Holds the open delete confirmation so its button handler can dismiss it.
	 */
	AlertDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_modifi);
		// The views must be bound before doClick attaches listeners to them, and the adapter must
		// exist before addressList's callback uses it.
		initfindViewById();
		doClick();
		addressList();
	}

	//绑定控件
	private void initfindViewById() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_insert = (TextView) findViewById(R.id.modifyactivity_btn_insert);
		listView = (PullListView) findViewById(R.id.mymodifi_list);
		listView.setOnPullListener(this);
		// Only pull-down refresh is used: the whole list comes in one request, so pulling up is
		// switched off.
		listView.setPullDownEnable(true);
		listView.setPullUpEnable(false);
		modifiListAdapter = new MyModifiListAdapter(this);
		modifiListAdapter.setData(modifiList);
		listView.setAdapter(modifiListAdapter);
	}

	private void doClick() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//添加地址
		btn_insert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyModifiActivity.this, AddAddressActivity.class);
				startActivityForResult(intent, REQUEST_ADD);
			}
		});

		//修改地址
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts the header views added by PullListView, so they are
				// subtracted to get the adapter index. For example, with one header, position 3 is
				// item 2. The null check skips positions that give no item.
				MyModifiListVO vo = modifiListAdapter.getMyModifiListVO(position - listView.getHeaderViewsCount());
				if (vo != null) {
					Intent intent = new Intent(MyModifiActivity.this, ModifiActivity.class);
					intent.putExtra(ModifiActivity.BundleKeyModelInfo, vo);
					startActivityForResult(intent, REQUEST_MODIFY);
				}
			}
		});

		//删除地址
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				MyModifiListVO vo = modifiListAdapter.getMyModifiListVO(position - listView.getHeaderViewsCount());
				if (vo != null) {
					showDeleteDialog(vo);
				}
				// Returning true consumes the long press, so the row's ordinary click does not
				// fire after it.
				return true;
			}
		});
	}

	//获取用户地址列表
	private void addressList() {
		UserIdParam param = new UserIdParam(AppContext.getInstance().getCurrentUserId());
		HttpApi.addressList(param, new ResponseHandler<MyModifiListVO>() {
			@Override
			public void onSuccess(List<MyModifiListVO> beans) {
				// The server list replaces the field, so setData must follow to keep the adapter
				// on the same instance.
				modifiList = beans;
				modifiListAdapter.setData(modifiList);
				modifiListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// On failure the previous list stays on screen.
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
			}
		});
	}

	//删除确认框：点“删除”确认，点框外或返回键取消
	private void showDeleteDialog(final MyModifiListVO vo) {
		// setContentView is called on the window after show(), because the dialog installs its own
		// content when shown and would replace a layout set earlier.
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.dialog_delete_selector);
		myDialog.getWindow().findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the button cannot be tapped again to send a second
				// delete.
				myDialog.dismiss();
				addressDelete(vo);
			}
		});
	}

	//删除地址
	private void addressDelete(final MyModifiListVO vo) {
		// Only the address id is sent. vo is kept so the same object can be removed from the list
		// afterwards.
		AddressDeleteParam param = new AddressDeleteParam(vo.getModifyAdressId());
		HttpApi.addressDelete(param, new ResponseHandler<ResponseBean>() {
			@Override
			public void onSuccess() {
				// The row is removed locally instead of fetching again. vo came from the adapter's
				// list, which is modifiList.
				modifiList.remove(vo);
				modifiListAdapter.notifyDataSetChanged();
				UIHelper.ToastMessage(MyModifiActivity.this, getString(R.string.tip_delete_success));
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
				UIHelper.ToastMessage(MyModifiActivity.this, getString(R.string.tip_delete_failed));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//添加或修改已保存：重新获取列表，默认地址可能换了行
		if ((requestCode == REQUEST_ADD && resultCode == 1) || (requestCode == REQUEST_MODIFY && resultCode == RESULT_OK)) {
			addressList();
		}
	}

	@Override
	public void onPullDown() {
		// finishPulling is called right away rather than in the callback, so the pull indicator
		// closes before the refreshed list arrives.
		addressList();
		listView.finishPulling();
	}

	@Override
	public void onPullUp() {
		// Pull-up is disabled in initfindViewById; this only resets the list view if pull-up is
		// ever triggered.
		listView.finishPulling();
	}
}
