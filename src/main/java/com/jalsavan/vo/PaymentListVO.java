/*
 * Carries one payment result record (remarks, name, creation date, id, total amount and state) and
 * lets it pass between Android components as a Parcelable. The amount is a boxed Float, so it can
 * be null, and the parcel code writes and reads it as a general value rather than a primitive.
 */
package com.jalsavan.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**  
 * 支付结果数据的类
 */  
public class PaymentListVO implements Parcelable{
	//(tc_订单的title)
	private String billRemarks;
	//(tc_订单标题)
	private String billName;
	//(tc_订单创建时间)
	private String billDate;
	//(tc_订单id)
	private String billId;
	//(tc_订单总金额)
	private Float billValue;
	//(tc_订单状态)
	private int billState;
	public String getBillRemarks() {
		return billRemarks;
	}
	public void setBillRemarks(String billRemarks) {
		this.billRemarks = billRemarks;
	}
	public String getBillName() {
		return billName;
	}
	public void setBillName(String billName) {
		this.billName = billName;
	}
	public String getBillDate() {
		return billDate;
	}
	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
	public String getBillId() {
		return billId;
	}
	public void setBillId(String billId) {
		this.billId = billId;
	}
	/**
	 * May return null when no amount was set, or when a null amount came through a parcel.
	 */
	public Float getBillValue() {
		return billValue;
	}
	public void setBillValue(Float billValue) {
		this.billValue = billValue;
	}
	/**
	 * The state is a plain int that this class passes along unchanged.
	 */
	public int getBillState() {
		return billState;
	}
	public void setBillState(int billState) {
		this.billState = billState;
	}
	@Override
	public int describeContents() {
		// The parcel holds only strings, a boxed number and an int, so no special contents are
		// reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order must stay in step with createFromParcel: four strings, the value (a Float or
		// null), then an int.
		out.writeString(billRemarks);
		out.writeString(billName);
		out.writeString(billDate);
		out.writeString(billId);
		out.writeValue(billValue);
		out.writeInt(billState);
	}
	
	public static final Parcelable.Creator<PaymentListVO> CREATOR = new Parcelable.Creator<PaymentListVO>() {
		@Override
		public PaymentListVO createFromParcel(Parcel in) {
			// Fields are set on a new instance through the setters, one per value read.
			PaymentListVO plvo = new PaymentListVO();
			plvo.setBillRemarks(in.readString());
			plvo.setBillName(in.readString());
			plvo.setBillDate(in.readString());
			plvo.setBillId(in.readString());
			// readValue gives back the Float, or null when no value was set.
			plvo.setBillValue((Float) in.readValue(null));
			// Read last because the int is written last.
			plvo.setBillState(in.readInt());
			return plvo;
		}

		@Override
		public PaymentListVO[] newArray(int size) {
			// Every slot starts as null.
			return new PaymentListVO[size];
		}
	};
}
