/*
 * Shows the current user's reservations in a pull-to-refresh list, fetching them from the server
 * with HttpApi.getReservationlist and the user id from AppContext. The response is stored in
 * appointManagerList, and message 1 is posted to the handler, which pushes that list into the
 * adapter and refreshes the rows. Tapping a row opens ReservationlistActivity with that
 * reservation's id and state under request code 1. A RESULT_OK reply reloads the list. Pulling
 * down or up only closes the pull indicator and does not fetch anything.
 */
package com.jalsavan.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.AppointManagerParam;
import com.jalsavan.app.AppContext;
import com.jalsavan.app.adapter.AppointManagerListAdapter;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.AppointManagerListVO;
import com.jalsavan.widget.OnPullListener;
import com.jalsavan.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约管理页面
 */
public class AppointManagerActivity extends BaseActivity implements OnPullListener{
	private static final String TAG = AppointManagerActivity.class.getSimpleName();
	private PullListView listView;
	private AppointManagerListAdapter appointManagerListAdapter;
	/**
	 * Holds the most recent server result; each successful load replaces the whole reference
	 * rather than appending to it.
	 */
	private List<AppointManagerListVO> appointManagerList=new ArrayList<AppointManagerListVO>();
	private int currentItem;
	private AppointManagerListVO listVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_manager);
        init();
	}
	 /**
	  * initView must run first, because initData calls setAdapter on listView, which initView
	  * assigns.
	  */
	 private void init() {
	        initView();
	        initData();
	    }
	 
	  private void initView() {
		  TextView backButton = (TextView) findViewById(R.id.btn_back);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			listView = (PullListView) findViewById(R.id.appoint_manager_list);
			listView.setOnPullListener(this);
			// Both pull directions are enabled, but their callbacks only call finishPulling.
			listView.setPullDownEnable(true);
			listView.setPullUpEnable(true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if (position <= appointManagerListAdapter.getCount()) {
						// List positions are one ahead of adapter indexes, so tapping position 1
						// reads adapter item 0.
						currentItem = position-1;
						Intent intent = new Intent(AppointManagerActivity.this,ReservationlistActivity.class);
						listVO = appointManagerListAdapter.getAppointManagerListVO(position-1);
						intent.putExtra("reservationId",listVO.getReservationId());
						intent.putExtra("reservationState", listVO.getReservationState());
						// Request code 1 is the only case onActivityResult handles.
						startActivityForResult(intent, 1);
					}
				}
			});
	  }
	 
	  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 switch (requestCode) {
		 case 1:
			// Only on RESULT_OK is the list fetched again.
			if(resultCode==RESULT_OK){
				initData();
			}break;

		
		}
	}
	  
	private void initData() {
		// Each call builds a new adapter and fills it with the previous result, so old rows stay
		// visible until the new response arrives.
		appointManagerListAdapter = new AppointManagerListAdapter(
				AppointManagerActivity.this);
		appointManagerListAdapter.setData(appointManagerList);
		listView.setAdapter(appointManagerListAdapter);
		AppointManagerParam param = new AppointManagerParam(AppContext.getInstance().getUserInfo().getUserId());
		HttpApi.getReservationlist(param, new ResponseHandler<AppointManagerListVO>() {

			@Override
			public void onSuccess(List<AppointManagerListVO> beans) {
				
				// Only the reference is swapped here; the adapter is updated later, when the
				// handler receives message 1.
				appointManagerList=beans;
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				 Log.d("getReservationlist", "error code=" + errorCode + " msg=" + errorMsg);				
			}
		});
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 switch (msg.what) {
			case 1:				 
				 appointManagerListAdapter.setData(appointManagerList);
				 appointManagerListAdapter.notifyDataSetChanged();
				 break;

			
			}
		}
	};
	private void onFinish() {
		
		listView.finishPulling();
	}

	@Override
	public void onPullDown() {
		onFinish();
	}

	@Override
	public void onPullUp() {
		onFinish();
	}
}
