/*
 * Builds the JSON body for a reservation from the caller's user, contact, service, time, pet and
 * vaccine values. fastjson serializes it through its public getters, so every getter name becomes
 * a JSON key. The constructor fills the fields through the same setters that callers can use
 * later.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;

public class ReservationParam extends JsonParams {
	/**
	 * These start null, and fastjson leaves out null string properties, while typeId is always
	 * serialized.
	 */
	private String userId, petId, address, tel, selectServiceId,
			selectServiceOther, selectTimeId, vaccineId, code;
	private int typeId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	
	public String getSelectServiceId() {
		return selectServiceId;
	}

	public void setSelectServiceId(String selectServiceId) {
		this.selectServiceId = selectServiceId;
	}

	public String getSelectServiceOther() {
		return selectServiceOther;
	}

	public void setSelectServiceOther(String selectServiceOther) {
		this.selectServiceOther = selectServiceOther;
	}

	public String getSelectTimeId() {
		return selectTimeId;
	}

	public void setSelectTimeId(String selectTimeId) {
		this.selectTimeId = selectTimeId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	@Override
	public String toJsonString() {
		String ret = "";
		try {
			ret = JSON.toJSONString(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("bean", getClass().getSimpleName()
					+ " bean toJsonString exception");
		}
		return ret;
	}

	/**
	 * The argument order differs from the field order. code comes before selectServiceId, and the
	 * petType argument is stored as typeId.
	 */
	public ReservationParam(String userId, String address, String tel,
			String code, String selectServiceId, String selectServiceOther,
			String selectTimeId, int petType, String petId, String vaccineId) {
		this.setUserId(userId);
		this.setAddress(address);
		this.setCode(code);
		this.setTel(tel);

		// A null selectServiceOther becomes "" so the key is always present. For example, passing
		// null still yields selectServiceOther with an empty value in the JSON.
		if (selectServiceOther != null)
			this.setSelectServiceOther(selectServiceOther);
		else
			this.setSelectServiceOther("");

		// selectServiceId and selectTimeId are stored as given, so a null drops their keys from
		// the JSON.
		this.setSelectServiceId(selectServiceId);
		this.setTypeId(petType);
		this.setSelectTimeId(selectTimeId);

		// petId is stored as given, so a null petId leaves the key out of the JSON.
		this.setPetId(petId);
		// A null vaccineId is turned into "", the same as selectServiceOther, so this key is
		// always sent.
		if (vaccineId == null)
			this.setVaccineId("");
		else
			this.setVaccineId(vaccineId);
	}

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}

	public String getVaccineId() {
		return vaccineId;
	}

	public void setVaccineId(String vaccineId) {
		this.vaccineId = vaccineId;
	}
}
