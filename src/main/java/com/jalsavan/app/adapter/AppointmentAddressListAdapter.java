/*
 * Binds address records to rows of the appointmentaddress_itme layout, marking the default address
 * and the one currently picked for the appointment. The picked address is read from the static
 * AppointmentAddressActivity.addressId on every bind, so the list must be redrawn after that field
 * changes for the check mark to move. setData swaps in the whole list without notifying the
 * ListView. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.app.activity.AppointmentAddressActivity;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.MyModifiListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: AppointmentAddressListAdapter.java</p>
 * <p>Description: AppointmentAddressListAdapter适配器</p>
 */
public class AppointmentAddressListAdapter extends BaseAdapter {

	private LayoutInflater mFlater;
	private List<MyModifiListVO> mDatas;
	/**
	 * AppointmentAddressListAdapter适配器构造函数.
	 */
	public AppointmentAddressListAdapter (Context context) {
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
		// The position is used as the id, so ids are not stable across data changes.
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
		// Any index outside 0..size()-1 returns null rather than throwing.
		return (index >= 0 && index < mDatas.size()) ? mDatas.get(index) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			// A reused row already holds its ViewHolder in the tag, so the child lookups happen
			// only on first inflation.
			holder = (ViewHolder) convertView.getTag();
		} else {  
			convertView = mFlater.inflate(R.layout.appointmentaddress_itme, null);
			holder = new ViewHolder();
			holder.modifyName = (TextView) convertView.findViewById(R.id.modify_list_name);
			holder.modifyPhone = (TextView) convertView.findViewById(R.id.modify_list_phone);
			holder.modifyAdress = (TextView) convertView.findViewById(R.id.modify_list_adress);
			holder.my_modifi_default = (TextView) convertView.findViewById(R.id.my_modifi_default);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			

			convertView.setTag(holder);
		}
		//根据索引获取MyModifiListVO对象
		MyModifiListVO mymodifytListVO = mDatas.get(position);

		//设置默认地址
		if(mymodifytListVO.getDefault() == 0) {
			// A default flag of 0 hides the default label and any other value shows it. Both
			// branches set visibility so a recycled row does not keep the label from its previous
			// item.
			holder.my_modifi_default.setVisibility(View.GONE);	
		}else {
			holder.my_modifi_default.setVisibility(View.VISIBLE);	
		}
		
		//设置当前预约选择的地址
		String modifyAdressId = mymodifytListVO.getModifyAdressId() + "";
		// The id is turned into text by appending "", so an id of 12 matches when addressId is
		// "12". A null addressId never matches, which hides the check mark.
		if(modifyAdressId.equals(AppointmentAddressActivity.addressId)) {
			holder.imageView1.setVisibility(View.VISIBLE);	
		} else {
			holder.imageView1.setVisibility(View.GONE);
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
        ImageView imageView1;
	}
}
