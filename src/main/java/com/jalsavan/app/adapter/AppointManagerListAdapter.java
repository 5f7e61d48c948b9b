/*
 * Binds a list of appointment records to rows of the appoint_manager_item layout for a ListView.
 * The list starts empty and setData replaces it whole. getCount, getItem and getView all read that
 * same list, so after setData the caller has to trigger a redraw, for example with
 * notifyDataSetChanged, before rows change. Rows are recycled through a ViewHolder stored as the
 * view tag. Each bind shows a cat or dog icon chosen by the type id, plus the service name, order
 * time and a state label.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.enums.AppointStateEnum;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.AppointManagerListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: AppointManagerListAdapter.java</p>
 * <p>Description: AppointManagerListAdapter适配器 </p>
 */
public class AppointManagerListAdapter extends BaseAdapter {

	private LayoutInflater mFlater;
	private List<AppointManagerListVO> mDatas;

	/**
	 * AppointManagerListAdapter适配器构造函数.
	 */
	public AppointManagerListAdapter (Context context) {
		mFlater = LayoutInflater.from(context);
		mDatas = new ArrayList<AppointManagerListVO> ();
	}

	@Override
	public int getCount() {
		// A null list, which setData accepts, counts as zero rows, so the ListView draws nothing
		// instead of failing.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) { 
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id shifts whenever the list is replaced
		// or reordered.
		return position;
	}

	/**
	 * 设置AppointManagerListVO数据源.
	 */
	public void setData(List<AppointManagerListVO> datas) {
		mDatas = datas;
	}

	/**
	 * 根据index值获取AppointManagerListVO数据对象的值.
	 */
	public AppointManagerListVO getAppointManagerListVO(int index) {
		// Indexes outside 0..size()-1, such as -1 or size(), give null instead of throwing.
		return (index >= 0 && index < mDatas.size()) ? mDatas.get(index) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// below run only when a row is first inflated.
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {  
			convertView = mFlater.inflate(R.layout.appoint_manager_item, null);
			holder = new ViewHolder();
			holder.appointListDog = (ImageView) convertView.findViewById(R.id.appoint_list_dog);
			holder.appointListCat = (ImageView) convertView.findViewById(R.id.appoint_list_cat);

			holder.appointListName = (TextView) convertView.findViewById(R.id.appoint_list_name);
			holder.appointListDate = (TextView) convertView.findViewById(R.id.appoint_list_date);
			holder.appointListState = (TextView) convertView.findViewById(R.id.appoint_list_state);

			convertView.setTag(holder);
		}
		//根据索引获取AppointManagerListVO对象
		AppointManagerListVO appointManagerListVO = mDatas.get(position);
		//宠物类型
		if(appointManagerListVO.getTypeId() != null && !"".equals(appointManagerListVO.getTypeId())
				&& appointManagerListVO.getTypeId().equals("1")) {
			// Both icons are set on every bind because a recycled row keeps the visibility left by
			// the item it showed before. A type id of "1" shows the cat icon, while null, "" or
			// any other value such as "2" shows the dog icon.
			holder.appointListDog.setVisibility(View.GONE);
			holder.appointListCat.setVisibility(View.VISIBLE);
		} else {
			holder.appointListDog.setVisibility(View.VISIBLE);
			holder.appointListCat.setVisibility(View.GONE);
		}

		holder.appointListName.setText(appointManagerListVO.getReservationServiceName());
		//预约时间
		holder.appointListDate.setText(appointManagerListVO.getOrderTime());
		//预定状态
		holder.appointListState.setText(AppointStateEnum.getName(appointManagerListVO.getReservationState()));
		return convertView;
	}


	class ViewHolder {
		ImageView appointListDog;
		ImageView appointListCat;
		TextView appointListName;
		TextView appointListDate;
		TextView appointListState;
	}
}
