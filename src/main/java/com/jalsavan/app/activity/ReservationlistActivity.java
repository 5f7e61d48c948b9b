/*
 * Shows one reservation and lets the user cancel it. The caller passes the reservation id and its
 * state as string extras. The details are fetched by id and filled into the text views, while the
 * state alone sets the cancel button's label and enabled state. A successful cancel posts message
 * 1 to handler, which returns RESULT_OK with state "2" and closes the screen.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.ReservationIdParam;
import com.jalsavan.bean.ResponseBean;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.AppointVO;

import java.util.List;

public class ReservationlistActivity extends Activity {

	private TextView btn_back;
	public static final String BundleKeyModelInfo = "APPOINT";
	private String id;
	private Button btn_cancel;
	private TextView reservation_symptom;
	private TextView reservation_orderSpecificTime;
	private TextView reservation_address;
	private TextView resetvation_phone;
	private AppointVO vo;
	/**
	 * 1 gives an enabled cancel button and 2 a disabled "已取消" label; any other value leaves the
	 * button as the layout defines it.
	 */
	private int reservationState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_list);
		
		// Views are looked up first because initData writes to btn_cancel immediately and to the
		// detail views when the reply arrives.
		initfindViewById();
		Intent intent = getIntent();
		id = intent.getStringExtra("reservationId");
		// The state extra must be a numeric string; a missing or non-numeric extra makes
		// Integer.valueOf throw, and onCreate fails.
		reservationState = Integer.valueOf(intent.getStringExtra("reservationState"));
		initData();
		doClick();

	}

	public void initData() {

		getReservationById(id);
		if (reservationState == 1) {
			btn_cancel.setText("取消预约");
			btn_cancel.setEnabled(true);
		} else if (reservationState == 2) {

			btn_cancel.setText("已取消");
			btn_cancel.setEnabled(false);
		}

	}

	public void getReservationById(String reservationId) {
		ReservationIdParam idParam = new ReservationIdParam(reservationId);
		HttpApi.getReservationById(idParam, new ResponseHandler<AppointVO>() {

			@Override
			public void onSuccess(List<AppointVO> beans) {
				// Only the first returned record is shown; a null or empty reply leaves the fields
				// as the layout set them.
				if (beans != null && beans.size() != 0) {
					vo = beans.get(0);
					reservation_symptom.setText(vo.getSymptom());
					reservation_orderSpecificTime.setText(vo
							.getOrderSpecificTime());
					reservation_address.setText(vo.getAddress());
					resetvation_phone.setText(vo.getPhone());
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				Log.d("getReservationlist", "error code=" + errorCode + " msg=" + errorMsg);
			}
		});

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is the only one handled and is sent after a successful cancel; the result
			// intent carries reservationState "2", the value this screen shows as cancelled.
			switch (msg.what) {
			case 1:

				Intent intent = new Intent(ReservationlistActivity.this,
						AppointManagerActivity.class);
				intent.putExtra("reservationState", String.valueOf(2));
				setResult(RESULT_OK, intent);

				finish();
				break;
			default:
				break;
			}
		}

	};


	private void doClick() {

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				reservationCancel();

			}
		});

	}

	protected void reservationCancel() {
		ReservationIdParam param = new ReservationIdParam(id);
		HttpApi.ReservationCancel(param,
				new ResponseHandler<ResponseBean>() {

					@Override
					public void onSuccess() {
						Toast.makeText(ReservationlistActivity.this, "取消成功",
								Toast.LENGTH_SHORT).show();
						// The toast shows here, while setting the result and finishing happen in
						// handler's case 1.
						handler.sendEmptyMessage(1);

					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						Log.d("getReservationlist", "error code=" + errorCode + " msg=" + errorMsg);
						// On failure the screen stays open and the button stays enabled, so the
						// cancel can be tried again.
						Toast.makeText(ReservationlistActivity.this, "取消失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initfindViewById() {
		btn_back = (TextView) findViewById(R.id.btn_back);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		reservation_symptom = (TextView) findViewById(R.id.reservation_symptom);
		reservation_orderSpecificTime = (TextView) findViewById(R.id.reservation_orderSpecificTime);
		reservation_address = (TextView) findViewById(R.id.reservation_address);
		resetvation_phone = (TextView) findViewById(R.id.resetvation_phone);
	}

}
