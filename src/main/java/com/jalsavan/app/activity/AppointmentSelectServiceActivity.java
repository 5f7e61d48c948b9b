/*
 * Lets the user pick one appointment service (vaccine, skin, sterilization, or a typed "other")
 * and returns that choice to the calling activity in a result Intent. onCreate runs initView
 * before getVaccineList, because the network callback fills the adapter that initView creates. The
 * service handlers share selectItem, the red and black colours and vaccineBean. Each handler marks
 * its own label red, turns the others black and resets the other services' state. The submit
 * handler calls check, packs the selection into extras chosen by service, and finishes with
 * RESULT_OK.
 */
package com.jalsavan.app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.api.HttpApi;
import com.jalsavan.api.bean.VaccineBean;
import com.jalsavan.api.handler.ResponseHandler;
import com.jalsavan.app.adapter.VaccineListAdapter;
import com.jalsavan.base.BaseActivity;
import com.jalsavan.petmaster.R;

import java.util.List;

public class AppointmentSelectServiceActivity extends BaseActivity {

	/**
	 * 0 means nothing is chosen yet and makes check block submission; 1 is vaccine, 2 skin, 3
	 * sterilization and 4 other, matching the cases in the submit switch and returned as
	 * SelectServiceId.
	 */
	private int selectItem = 0;

	private ListView appointVaccinelist;

	/**
	 * Groups the service labels, the other-service text box and both buttons so every listener
	 * reaches them through the single holder field.
	 */
	class ViewHolder {
		TextView appointVaccine;
		TextView appointSkin;
		TextView appointSterilization;
		TextView appointOtherText;
		EditText appointOther;
		Button appointCancel;
		Button appointSubmit;
	}

	private ViewHolder holder;
	private ColorStateList red;
	private ColorStateList black;
	/**
	 * The vaccine row the user tapped; the list click handler sets it, and every non-vaccine
	 * handler clears it to null, so a vaccine picked earlier is never returned with another
	 * service.
	 */
	private VaccineBean vaccineBean;
	private VaccineListAdapter vaccineListAdapter;
	private List<VaccineBean> vaccineList;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_service);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Resources resource = this.getBaseContext().getResources();
		// Loaded once and reused by every handler, red for the chosen label and black for the
		// rest.
		red = resource.getColorStateList(R.color.red);
		black = resource.getColorStateList(R.color.black);
		initView();
		getVaccineList();

	}

	/**
	 * Runs asynchronously; a null or empty list leaves the list view without an adapter, so no
	 * vaccines appear, and a failure is only logged with its code and reason.
	 */
	private void getVaccineList() {
		HttpApi.getVaccineList(new ResponseHandler<VaccineBean>() {

			@Override
			public void onSuccess(List<VaccineBean> list) {
				if (list != null && list.size() != 0) {
					vaccineList = list;
					vaccineListAdapter.setData(vaccineList);
					// The adapter is attached only here, so the list stays empty until a non-empty
					// result arrives.
					appointVaccinelist.setAdapter(vaccineListAdapter);
				}
			}

			@Override
			public void onFailed(int code, String reason) {
				Log.d(AppointmentSelectServiceActivity.class.getSimpleName(),
						"error code=" + code + " msg=" + reason);
			}
		});

	}

	private void initView() {

		TextView btnBack = (TextView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppointmentSelectServiceActivity.this.finish();
			}
		});
		if (holder == null) {
			holder = new ViewHolder();
		}
		// Created before any listener is attached, so the handlers and the network callback always
		// find it non-null.
		vaccineListAdapter = new VaccineListAdapter(this);
		holder.appointVaccine = (TextView) this
				.findViewById(R.id.appoint_vaccine);
		holder.appointVaccine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this handler shows the vaccine list; it does not reset the adapter's
				// selected row, so a vaccine tapped earlier stays highlighted and kept in
				// vaccineBean.
				holder.appointVaccine.setTextColor(red);
				holder.appointSkin.setTextColor(black);
				holder.appointSterilization.setTextColor(black);
				holder.appointOtherText.setTextColor(black);
				// Clearing the text drops any typed other-service content so it is not sent with
				// this choice; clearing focus lets a later tap refocus the box and run its focus
				// handler again.
				holder.appointOther.setText("");
				holder.appointOther.clearFocus();
				selectItem = 1;
				appointVaccinelist.setVisibility(View.VISIBLE);
			}
		});
		holder.appointSkin = (TextView) this.findViewById(R.id.appoint_skin);
		holder.appointSkin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.appointVaccine.setTextColor(black);
				holder.appointSkin.setTextColor(red);
				holder.appointSterilization.setTextColor(black);
				holder.appointOtherText.setTextColor(black);
				holder.appointOther.setText("");
				holder.appointOther.clearFocus();
				selectItem = 2;
				appointVaccinelist.setVisibility(View.GONE);
				// Position -1 removes the row highlight and invalidating redraws the list, in step
				// with the vaccineBean reset below.
				vaccineListAdapter.setSelectedPosition(-1);
				vaccineListAdapter.notifyDataSetInvalidated();
				vaccineBean = null;
			}
		});
		holder.appointSterilization = (TextView) this
				.findViewById(R.id.appoint_sterilization);
		holder.appointSterilization.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.appointVaccine.setTextColor(black);
				holder.appointSkin.setTextColor(black);
				holder.appointSterilization.setTextColor(red);
				holder.appointOtherText.setTextColor(black);
				holder.appointOther.setText("");
				holder.appointOther.clearFocus();
				selectItem = 3;
				appointVaccinelist.setVisibility(View.GONE);
				vaccineListAdapter.setSelectedPosition(-1);
				vaccineListAdapter.notifyDataSetInvalidated();
				vaccineBean = null;
			}
		});
		holder.appointOtherText = (TextView) this
				.findViewById(R.id.appoint_other_text);
		holder.appointOther = (EditText) this.findViewById(R.id.appoint_other);
		// Gaining focus, not a click, selects service 4, so tapping into the box is what chooses
		// "other"; losing focus changes nothing and keeps the typed text.
		holder.appointOther.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.appointVaccine.setTextColor(black);
					holder.appointSkin.setTextColor(black);
					holder.appointSterilization.setTextColor(black);
					holder.appointOtherText.setTextColor(red);
					selectItem = 4;
					appointVaccinelist.setVisibility(View.GONE);
					vaccineListAdapter.setSelectedPosition(-1);
					vaccineListAdapter.notifyDataSetInvalidated();
					vaccineBean = null;
				}
			}
		});
		// Every callback is empty; the typed text is read only when submit is pressed.
		holder.appointOther.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		holder.appointSubmit = (Button) this
				.findViewById(R.id.appoint_select_service_submit);
		holder.appointSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// check returns true after showing a warning toast, so the result is built and
				// sent only when it returns false.
				if (!check()) {
					Intent data = new Intent();
					// Set to an empty string first so the caller receives this key for every
					// service; only case 4 overwrites it with the typed text.
					data.putExtra("SelectServiceOther", "");
					switch (selectItem) {
					case 1:
						data.putExtra("SelectServiceName",
								holder.appointVaccine.getText().toString());
						// no vaccine may have been picked from the list yet
						if (vaccineBean != null) {
							data.putExtra("VaccineId",
									vaccineBean.getVaccineId());
							data.putExtra("VaccineName",
									vaccineBean.getVaccineName());
							data.putExtra("VaccinePrice",
									vaccineBean.getVaccinePrice());
						}
						break;
					case 2:
						data.putExtra("SelectServiceName",
								holder.appointSkin.getText().toString());
						break;
					case 3:
						data.putExtra("SelectServiceName",
								holder.appointSterilization.getText()
										.toString());
						break;
					case 4:
						data.putExtra("SelectServiceName",
								holder.appointOtherText.getText().toString());
						data.putExtra("SelectServiceOther",
								holder.appointOther.getText().toString());
						break;
					default:
						break;
					}
					// Sent as a string built from the same selectItem that chose the case, for
					// example "3" for sterilization.
					data.putExtra("SelectServiceId", selectItem + "");
					setResult(RESULT_OK, data);
					AppointmentSelectServiceActivity.this.finish();
				}
			}
		});
		holder.appointCancel = (Button) this
				.findViewById(R.id.appoint_select_service_cancel);
		holder.appointCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppointmentSelectServiceActivity.this.finish();
			}
		});
		appointVaccinelist = (ListView) findViewById(R.id.appoint_vaccinelist);
		appointVaccinelist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position <= vaccineListAdapter.getCount()) {
					vaccineListAdapter.setSelectedPosition(position);
					vaccineListAdapter.notifyDataSetInvalidated();
					// The bean is read from the adapter at the tapped position and kept until
					// another row is tapped or a different service clears it.
					vaccineBean = vaccineListAdapter.getVaccineBean(position);
				}
			}
		});
	}

	/**
	 * Returns true, after a toast, when submission must be blocked: no service chosen, or service
	 * 4 with an empty box. For example, selectItem 4 with the box holding "grooming" returns false
	 * and lets submit go ahead.
	 */
	private boolean check() {
		boolean flag = true;
		if (selectItem == 0) {
			Toast.makeText(this, "请选择服务", Toast.LENGTH_SHORT).show();
		} else if (selectItem == 4
				&& (holder.appointOther.getText() == null || holder.appointOther
						.getText().toString() == null
						|| "".equals(holder.appointOther.getText().toString()))) {
			Toast.makeText(this, "请输入其他服务内容", Toast.LENGTH_SHORT).show();
		} else {
			flag = false;
		}
		return flag;
	}

}
