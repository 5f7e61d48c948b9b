/*
 * Lists the current user's bills and lets the user pay an unpaid one. Each fetch replaces
 * paymentList and passes it to the adapter. Tapping an unpaid row opens a details dialog, and its
 * button sends the payment. A successful payment fetches the whole list again so the bill's new
 * state shows. Taps on paid bills are ignored.
 */
package com.jalsavan.app.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.BillIdParam;
import com.jalsavan.api.param.UserIdParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.PaymentListAdapter;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.enums.PaymentEnum;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.PaymentListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费页：列出用户的账单，点击未付款的账单显示详情并付款
 */
public class PaymentActivity extends BaseActivity {

	private static final String TAG = PaymentActivity.class.getSimpleName();
	private ListView listView;
	private PaymentListAdapter paymentListAdapter;
	/**
	 * Starts empty so the adapter has a list before the first response arrives.
	 */
	private List<PaymentListVO> paymentList = new ArrayList<PaymentListVO>();
	AlertDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		initView();
		getPaymentList();
	}

	private void initView() {
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.payment_list);
		paymentListAdapter = new PaymentListAdapter(this);
		paymentListAdapter.setData(paymentList);
		listView.setAdapter(paymentListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header views are subtracted to turn the ListView position into an adapter index.
				// PaymentEnum stores states as strings, so NONPAYMENT's index is parsed before it
				// is compared with the int bill state; for example, index "0" matches billState 0.
				PaymentListVO vo = paymentListAdapter.getPaymentListVO(position - listView.getHeaderViewsCount());
				//未付款的账单才显示详情
				if (vo != null && Integer.parseInt(PaymentEnum.NONPAYMENT.getIndex()) == vo.getBillState()) {
					showDetails(vo);
				}
			}
		});
	}

	//获取账单列表
	private void getPaymentList() {
		UserIdParam param = new UserIdParam(AppContext.getInstance().getCurrentUserId());
		HttpApi.getPaymentList(param, new ResponseHandler<PaymentListVO>() {
			@Override
			public void onSuccess(List<PaymentListVO> beans) {
				// The list is replaced, and setData keeps the adapter on the new instance.
				paymentList = beans;
				paymentListAdapter.setData(paymentList);
				paymentListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				// On failure the previous list stays shown.
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
			}
		});
	}

	//账单详情框
	private void showDetails(final PaymentListVO vo) {
		// The layout is set on the window after show(), because the dialog installs its own
		// content when shown and would replace an earlier layout. The detail fields are then
		// looked up in that window.
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(R.layout.activity_payment_details);
		((TextView) myDialog.getWindow().findViewById(R.id.payment_details_name)).setText(vo.getBillName());
		((TextView) myDialog.getWindow().findViewById(R.id.payment_details_id)).setText(vo.getBillId());
		((TextView) myDialog.getWindow().findViewById(R.id.payment_details_date)).setText(vo.getBillDate());
		((TextView) myDialog.getWindow().findViewById(R.id.payment_details_price)).setText(String.valueOf(vo.getBillValue()));
		((TextView) myDialog.getWindow().findViewById(R.id.payment_details_remarks)).setText(vo.getBillRemarks());
		myDialog.getWindow().findViewById(R.id.payment_details_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the request means the pay button cannot be tapped again while
				// the payment is sent.
				myDialog.dismiss();
				billPay(vo.getBillId());
			}
		});
	}

	//付款
	private void billPay(String billId) {
		// Only the bill id is sent.
		HttpApi.getBillPay(new BillIdParam(billId), new ResponseHandler<ResponseBean>() {
			@Override
			public void onSuccess() {
				UIHelper.ToastMessage(PaymentActivity.this, "付款成功");
				// The list is fetched again instead of editing the row, so the bill's state comes
				// from the server. The now-paid row then ignores taps.
				getPaymentList();
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d(TAG, "error code=" + errorCode + " msg=" + errorMsg);
				// The server's message is shown below the failure text.
				UIHelper.ToastMessage(PaymentActivity.this, "付款失败\n" + errorMsg);
			}
		});
	}
}
