/*
 * Backs a list of vaccines in which each row shows a name and a price, and one row can be marked
 * as selected. The owner sets the data with setData and the chosen row with setSelectedPosition,
 * then calls notifyDataSetChanged. getView colors the selected row red and every other row black.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavan.api.bean.VaccineBean;
import com.jalsavan.petmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: VaccineListAdapter.java</p>
 * <p>Description: VaccineListAdapter适配器 </p>
 */
public class VaccineListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mFlater;
	private List<VaccineBean> mDatas;
	//选中的行，-1为未选中
	private int selectedPosition = -1;

	/**
	 * VaccineListAdapter适配器构造函数.
	 */
	public VaccineListAdapter(Context context) {
		mContext = context;
		mFlater = LayoutInflater.from(context);
		mDatas = new ArrayList<VaccineBean>();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, because rows have no stable id.
		return position;
	}

	/**
	 * 设置VaccineBean数据源.
	 */
	public void setData(List<VaccineBean> datas) {
		mDatas = datas;
	}

	/**
	 * 设置选中的行.
	 */
	public void setSelectedPosition(int position) {
		// Only stores the value. Rows are recolored when the list redraws, so notifyDataSetChanged
		// must follow. A position past the end of the list marks no row.
		selectedPosition = position;
	}

	/**
	 * 根据index值获取VaccineBean数据对象的值.
	 */
	public VaccineBean getVaccineBean(int index) {
		// Indexes outside the list give null, such as -1 from a header tap.
		return (index >= 0 && index < mDatas.size()) ? mDatas.get(index) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder in its tag, so only new views inflate the
		// layout.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mFlater.inflate(R.layout.vaccine_list_item, null);
			holder = new ViewHolder();
			holder.vaccineName = (TextView) convertView.findViewById(R.id.vaccine_name);
			holder.vaccinePrice = (TextView) convertView.findViewById(R.id.vaccine_price);

			convertView.setTag(holder);
		}
		VaccineBean bean = mDatas.get(position);
		//疫苗名称
		holder.vaccineName.setText(bean.getVaccineName());
		//价格
		holder.vaccinePrice.setText(bean.getVaccinePrice());
		//选中的行显示红色
		int color = mContext.getResources().getColor(position == selectedPosition ? R.color.red : R.color.black);
		// A color is set on every call. Without the black branch, a recycled view would keep the
		// red of the row it showed before.
		holder.vaccineName.setTextColor(color);
		holder.vaccinePrice.setTextColor(color);
		return convertView;
	}

	class ViewHolder {
		TextView vaccineName;
		TextView vaccinePrice;
	}
}
