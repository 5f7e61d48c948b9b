/*
 * Binds address records to rows of the mymodifi_itme layout, showing name, phone, address and a
 * label for the default address. setData swaps in the whole list without notifying the ListView,
 * so the caller triggers the redraw. getCount and getItem treat a null list as empty. Rows are
 * recycled through a ViewHolder stored as the view tag.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavan.petmaster.R;
import com.jalsavan.vo.MyModifiListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: MyModifiListAdapter.java</p>
 * <p>Description: MyModifiListAdapter适配器 </p>
 */
public class MyModifiListAdapter extends BaseAdapter {

	private LayoutInflater mFlater;
	private List<MyModifiListVO> mDatas;

	/**
	 * MyModifiListAdapter适配器构造函数.
	 */
	public MyModifiListAdapter (Context context) {
		mFlater = LayoutInflater.from(context);
		mDatas = new ArrayList<MyModifiListVO> ();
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
		// The position is the id, so ids are not stable across data changes.
		return position;
	}

	/**
	 * 设置MyModifiListVO数据源.
	 */
	public void setData(List<MyModifiListVO> datas) {
		mDatas = datas;
	}

	/**
	 * 根据index值获取MyModifiListVO数据对象的值.
	 */
	public MyModifiListVO getMyModifiListVO(int index) {
		// An index outside 0..size()-1, such as -1, returns null instead of throwing.
		return (index >= 0 && index < mDatas.size()) ? mDatas.get(index) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			// A recycled row already carries its ViewHolder, so lookups run only for newly
			// inflated rows.
			holder = (ViewHolder) convertView.getTag();
		} else {  
			convertView = mFlater.inflate(R.layout.mymodifi_itme, null);
			holder = new ViewHolder();
			holder.modifyName = (TextView) convertView.findViewById(R.id.modify_list_name);
			holder.modifyPhone = (TextView) convertView.findViewById(R.id.modify_list_phone);
			holder.modifyAdress = (TextView) convertView.findViewById(R.id.modify_list_adress);
			holder.my_modifi_default = (TextView) convertView.findViewById(R.id.my_modifi_default);

			convertView.setTag(holder);
		}
		//根据索引获取MyModifiListVO对象
		MyModifiListVO mymodifytListVO = mDatas.get(position);

		//默认
		if(mymodifytListVO.getDefault() == 0) {
			// A default flag of 0 hides the label and any other value, such as 1, shows it. Both
			// branches run so that a recycled row never keeps the label from its previous item.
			holder.my_modifi_default.setVisibility(View.GONE);	
		}else {
			holder.my_modifi_default.setVisibility(View.VISIBLE);	
		}

		//姓名
		holder.modifyName.setText(mymodifytListVO.getModifyName());
		//电话
		holder.modifyPhone.setText(mymodifytListVO.getModifyPhone());
		//地址
		holder.modifyAdress.setText(mymodifytListVO.getModifyAdress());
		return convertView;
	}

	class ViewHolder {
		TextView modifyName;
		TextView modifyPhone;
		TextView modifyAdress;
        TextView my_modifi_default;//默认
	}
}
