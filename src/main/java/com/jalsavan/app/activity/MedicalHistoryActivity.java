/*
 * Lists the medical records of one pet and opens the detail screen for the record tapped. onCreate
 * builds the views before initData because the adapter must exist before the asynchronous response
 * arrives. initData reads the pet id string from the intent and requests that pet's history. A
 * non-empty response replaces the list and refreshes the adapter. Pull-down and pull-up gestures
 * only close the pull indicator.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.MedicalHistoryBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.api.param.PetIdParam;
import com.jalsavan.app.adapter.MedicalHistoryAdapter;
import com.jalsavan.app.util.UIHelper;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.widget.OnPullListener;
import com.jalsavan.widget.PullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历列表Activity。
 * 根据传递过来的petID参数，展示特定Pet的所有病历记录
 *
 */

public class MedicalHistoryActivity extends BaseActivity implements OnPullListener
{
	private static final String	TAG	= MedicalHistoryActivity.class.getSimpleName();

	/**
	 * Starts empty and is handed to the adapter in initView, so the list shows nothing until a
	 * response replaces it.
	 */
	private List<MedicalHistoryBean>	medicalHistory	= new ArrayList<MedicalHistoryBean>();
	private MedicalHistoryAdapter		listAdapter;
	private PullListView				listView;
	private String 							petID 					= null;
	/**
	 * Extra key for the pet id, passed as a plain String and not as a parcelable.
	 */
	public static final String 		BUNDLE_KEY 			= "medical_history_data";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical_history);
		// initView must come first, because the response callback in getMedicalHistory writes to
		// listAdapter.
		initView();
		initData();
	}

	private void initData()
	{
		petID = getIntent().getStringExtra(BUNDLE_KEY);
		// With no pet id in the intent, no request is made and the list stays empty.
		if (petID != null)
		{
			getMedicalHistory(petID, 0, 0);
		}
	}

	private void initView()
	{
		TextView backButton = (TextView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		listView = (PullListView) findViewById(R.id.medical_history_list);

		listView.setPullDownEnable(true);
		listView.setPullUpEnable(true);
		// Both pull directions are enabled, but the handlers below only end the pulling state.
		listView.setOnPullListener(this);

		listAdapter = new MedicalHistoryAdapter(this);

		listAdapter.setData(medicalHistory);

		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (position <= parent.getAdapter().getCount())
				{
				    Intent intent = new Intent(MedicalHistoryActivity.this,MedicalDetailActivity.class);
				    MedicalHistoryBean bean = (MedicalHistoryBean) parent.getAdapter().getItem(position);
				    // The selected MedicalHistoryBean is passed as a parcelable.
				    // MedicalDetailActivity reads it under its own BUNDLE_KEY to build its page
				    // URL.
				    intent.putExtra(MedicalDetailActivity.BUNDLE_KEY, bean);
				    startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onPullDown()
	{
		// Ends the pull animation at once, without loading new data.
		listView.finishPulling();
	}

	@Override
	public void onPullUp()
	{
		listView.finishPulling();
	}
	
	private void getMedicalHistory(String petId, int medicalNo, int pageSize)
	{
    	PetIdParam param = new PetIdParam(petId);
    	HttpApi.getMedicalHistory(param, new ResponseHandler<MedicalHistoryBean>() {

			@Override
			public void onSuccess(List<MedicalHistoryBean> beans)
			{				
				// Only a non-empty list replaces the shown records. A null or empty result leaves
				// the previous list in place and shows a toast.
				if (beans != null && beans.size() != 0)
				{
					medicalHistory = beans;
					
					// The field now points to a new list object, so the adapter is given that
					// object again before it is told to redraw.
					listAdapter.setData(medicalHistory);
					listAdapter.notifyDataSetChanged();
				}
				else
				{
					UIHelper.ToastMessage(MedicalHistoryActivity.this, getString(R.string.tip_request_success));
				}
			}
			
            @Override
            public void onFailed(int errorCode, String errorMsg) 
            {
                // Failures are logged and toasted with the server's message appended after the
                // localized prefix. The current list is kept.
                Log.i(TAG, "failed code=" + errorCode + " msg=" + errorMsg);
                UIHelper.ToastMessage(MedicalHistoryActivity.this, getString(R.string.tip_request_failed)
                        + errorMsg);
            }
    		
    	});
	}
}
