/*
 * Backs a ListView of one day's appointment time slots; each row shows the start time, the end
 * time and the places left. The owner passes a list to setData and then calls
 * notifyDataSetChanged. getView reuses row views through a ViewHolder stored as each view's tag.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavan.petmaster.R;
import com.jalsavan.vo.AppointDateVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: AppointDateListAdapter.java</p>
 * <p>Description: AppointDateListAdapter适配器，某一天的预约时间段 </p>
 */
public class AppointDateListAdapter extends BaseAdapter {

	private LayoutInflater mFlater;
	/**
	 * A date with no time slots gives a null list, so getCount is 0.
	 */
	private List<AppointDateVO> mDatas;

	/**
	 * AppointDateListAdapter适配器构造函数.
	 */
	public AppointDateListAdapter(Context context) {
		mFlater = LayoutInflater.from(context);
		// Starts with an empty list so the list view can ask for its count before setData is
		// called.
		mDatas = new ArrayList<AppointDateVO>();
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
	 * 设置AppointDateVO数据源.
	 */
	public void setData(List<AppointDateVO> datas) {
		// The list is kept as given, not copied; changes to it show after notifyDataSetChanged.
		mDatas = datas;
	}

	/**
	 * 根据index值获取AppointDateVO数据对象的值.
	 */
	public AppointDateVO getAppointDate(int index) {
		// Indexes out of range, such as -1 from a header row, give null instead of throwing.
		return (index >= 0 && index < mDatas.size()) ? mDatas.get(index) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its holder in its tag, so only new views inflate the
		// layout and look up their TextViews.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mFlater.inflate(R.layout.appoint_date_item, null);
			holder = new ViewHolder();
			holder.startTime = (TextView) convertView.findViewById(R.id.start_date);
			holder.endTime = (TextView) convertView.findViewById(R.id.end_date);
			holder.remaining = (TextView) convertView.findViewById(R.id.appoint_amount);

			convertView.setTag(holder);
		}
		// Every field is set on each call, because a recycled row still shows the text of its
		// previous slot.
		AppointDateVO vo = mDatas.get(position);
		//开始时间
		holder.startTime.setText(vo.getStartTime());
		//结束时间
		holder.endTime.setText(vo.getEndTime());
		//剩余名额
		holder.remaining.setText("剩余：" + vo.getRemaining());
		return convertView;
	}

	class ViewHolder {
		TextView startTime;
		TextView endTime;
		TextView remaining;
	}
}
