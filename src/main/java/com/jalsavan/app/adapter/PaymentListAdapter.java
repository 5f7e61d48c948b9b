/*
 * Binds bill records to rows of the payment_item layout, showing name, date, amount and either an
 * unpaid or a paid label. The label is chosen by comparing the bill state with the numeric index
 * of PaymentEnum.NONPAYMENT. setData replaces the list without notifying the ListView, and a null
 * list counts as empty. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.jalsavan.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavan.enums.PaymentEnum;
import com.jalsavan.petmaster.R;
import com.jalsavan.vo.PaymentListVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: PaymentListAdapter.java</p>
 * <p>Description: PaymentListAdapter适配器 </p>
 */
public class PaymentListAdapter extends BaseAdapter {

	private LayoutInflater mFlater;
	private List<PaymentListVO> mDatas;

	/**
	 * PaymentListAdapter适配器构造函数.
	 */
	public PaymentListAdapter (Context context) {
		mFlater = LayoutInflater.from(context);
		mDatas = new ArrayList<PaymentListVO> ();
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
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	/**
	 * 设置PaymentListVO数据源.
	 */
	public void setData(List<PaymentListVO> datas) {
		mDatas = datas;
	}

	/**
	 * 根据index值获取PaymentListVO数据对象的值.
	 */
	public PaymentListVO getPaymentListVO(int index) {
		// Indexes outside 0..size()-1 return null rather than throwing.
		return (index >= 0 && index < mDatas.size()) ? mDatas.get(index) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView != null) {
			// A reused row carries its ViewHolder as the tag, so child lookups run only on first
			// inflation.
			holder = (ViewHolder) convertView.getTag();
		} else {  
			convertView = mFlater.inflate(R.layout.payment_item, null);
			holder = new ViewHolder();
			holder.paymentName = (TextView) convertView.findViewById(R.id.payment_item_name);
			holder.paymentDate = (TextView) convertView.findViewById(R.id.payment_item_date);

			holder.paymentPrice = (TextView) convertView.findViewById(R.id.payment_item_price);
			holder.paymentNon = (TextView) convertView.findViewById(R.id.payment_item_non);
			holder.paymentHas = (TextView) convertView.findViewById(R.id.payment_item_has);

			convertView.setTag(holder);
		}
		//根据索引获取PaymentListVO对象
		PaymentListVO paymentListVO = mDatas.get(position);
		
		holder.paymentName.setText(paymentListVO.getBillName());	
		
		//看病日期
		holder.paymentDate.setText(paymentListVO.getBillDate());
		
		//金额
		holder.paymentPrice.setText(String.valueOf(paymentListVO.getBillValue()));
		
		//付款状态
		if(Integer.parseInt(PaymentEnum.NONPAYMENT.getIndex()) == paymentListVO.getBillState()) {
			// The enum index is text parsed to an int on every bind. Integer.parseInt throws
			// NumberFormatException if that text is not numeric. A matching state shows the unpaid
			// label, and any other state shows the paid label. Both labels are set each time so a
			// recycled row is reset.
			holder.paymentNon.setVisibility(View.VISIBLE);
			holder.paymentHas.setVisibility(View.GONE);
		} else {
			holder.paymentNon.setVisibility(View.GONE);
			holder.paymentHas.setVisibility(View.VISIBLE);
		}			
		return convertView;
	}

	class ViewHolder {
		TextView paymentName;
		TextView paymentDate; 
		TextView paymentPrice;
		TextView paymentNon;
		TextView paymentHas;
	}
}
