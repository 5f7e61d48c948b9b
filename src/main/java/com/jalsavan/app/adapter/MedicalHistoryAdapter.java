/*
 * Binds medical history records to rows of the medical_history_item layout. Each row shows the
 * record number behind a fixed label, the illness and the creation time. setData replaces the list
 * without notifying the ListView, and getCount and getItem treat a null list as empty. Rows are
 * recycled through a ViewHolder kept as the view tag.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.api.bean.MedicalHistoryBean;
import com.jalsavan.petmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: MedicalHistoryAdapter.java</p>
 * <p>Description: MedicalHistoryAdapter适配器 </p>
 */
public class MedicalHistoryAdapter extends BaseAdapter {

	private LayoutInflater mFlater;
	private List<MedicalHistoryBean> mDatas;	

	private final String TAG = "MedicalHistoryAdapter";

	/**
	 * MedicalHistoryAdapter适配器构造函数.
	 */
	public MedicalHistoryAdapter (Context context) {
		mFlater = LayoutInflater.from(context);
		mDatas = new ArrayList<MedicalHistoryBean> ();
	}

	@Override
	public int getCount() {
		// A null list from setData counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) { 
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change when the list is replaced.
		return position;
	}

	/**
	 * 设置MedicalHistoryBean数据源.
	 */
	public void setData(List<MedicalHistoryBean> datas) {
		mDatas = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			// A reused row holds its ViewHolder in the tag, so the child views are looked up only
			// once per inflated row.
			holder = (ViewHolder) convertView.getTag();
		} else {  
			convertView = mFlater.inflate(R.layout.medical_history_item, null);
			holder = new ViewHolder();
			holder.petName = (TextView) convertView.findViewById(R.id.txt_pet_name);
			holder.petIllness = (TextView) convertView.findViewById(R.id.txt_pet_illness);
			holder.petAvatar = (ImageView) convertView.findViewById(R.id.img_pet_avatar);
			holder.petTime = (TextView) convertView.findViewById(R.id.txt_pet_time);
			
			convertView.setTag(holder);
		}
		MedicalHistoryBean bean = mDatas.get(position);
		// The record number is appended to a fixed label, so a medical id of 1024 shows as that
		// label followed by 1024.
		holder.petName.setText("病历号： " + bean.getMedicalId());
		holder.petIllness.setText(bean.getIllness());
		holder.petTime.setText(bean.getCreationTime());
		return convertView;
	}

	class ViewHolder {
		TextView petName;
		TextView petIllness;
		ImageView petAvatar;
		TextView petTime;
	}
}
