/*
 * Plain bean for an appointment's details: symptom, the specific order time, address and phone.
 * Each is a String, stored and returned as is, with no validation.
 */
package com.jalsavan.vo;

/**
 * 预约详情
 */
public class AppointVO {
	private String symptom;
	private String orderSpecificTime;
	private String address;
	private String phone;

	public String getSymptom() {
		return symptom;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public String getOrderSpecificTime() {
		return orderSpecificTime;
	}

	public void setOrderSpecificTime(String orderSpecificTime) {
		this.orderSpecificTime = orderSpecificTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
