/*
 * Holds one delivery address entry (id, recipient name, address, phone and a default flag) and
 * lets it pass between Android components as a Parcelable. The object is filled through its
 * setters, and writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.jalsavan.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class MyModifiListVO implements Parcelable{

	//收货人地址ID
	private String addressId;
	//收货人昵称
	private String name;
	//收货人地址
	private String address;
	//收货人电话
	private String phone;
	//默认地址
	private int def;
	
	public String getModifyAdressId() {
		return addressId;
	}
	
	public void setModifyAdressId(String addressId) {
		this.addressId = addressId;
	}

	public String getModifyName() {
		return name;
	}
	
	@Override
	public String toString() {
		return "MyModifiListVO [addressId=" + addressId + ", name=" + name
				+ ", address=" + address + ", phone=" + phone
				+ ", def=" + def + "]";
	}

	public void setModifyName(String name) {
		this.name = name;
	}

	public String getModifyAdress() {
		return address;
	}
	
	public void setModifyAdress(String address) {
		this.address = address;
	}

	public String getModifyPhone() {
		return phone;
	}
	
	public void setModifyPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns the raw int; this class gives its values no meaning.
	 */
	public int getDefault() {
		
			return def;
	}
	
	public void setDefault(int def) {
		this.def = def;
	}
	
	@Override
	public int describeContents() {
		// Only strings and an int are written, so there are no special contents to flag.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Written as four strings then one int; createFromParcel reads them back in this exact
		// order, so reordering either side shifts every field.
		out.writeString(addressId);
		out.writeString(name);
		out.writeString(address);
		out.writeString(phone);
		out.writeInt(def);
	}
	public static final Parcelable.Creator<MyModifiListVO> CREATOR = new Parcelable.Creator<MyModifiListVO>() {
		@Override
		public MyModifiListVO createFromParcel(Parcel in) {
			// Builds a fresh object through the setters rather than a Parcel constructor.
			MyModifiListVO mlvo = new MyModifiListVO();
			mlvo.setModifyAdressId(in.readString());
			mlvo.setModifyName(in.readString());
			mlvo.setModifyAdress(in.readString());
			mlvo.setModifyPhone(in.readString());
			mlvo.setDefault(in.readInt());
			return mlvo;
		}

		@Override
		public MyModifiListVO[] newArray(int size) {
			// Every slot starts as null.
			return new MyModifiListVO[size];
		}
	};
}
