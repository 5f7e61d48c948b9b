/*
 * Plain bean for one row of the appointment list: reservation id, service name, order time, state
 * and type id. Every field is a String, and every setter stores its argument unchanged. So state
 * and type id carry whatever codes the data uses; nothing here interprets them.
 */
package com.jalsavan.vo;

/**
 * 预约列表的一项
 */
public class AppointManagerListVO {
	private String reservationId;
	private String reservationServiceName;
	private String orderTime;
	private String reservationState;
	private String typeId;

	public String getReservationId() {
		return reservationId;
	}

	public void setReservationId(String reservationId) {
		this.reservationId = reservationId;
	}

	public String getReservationServiceName() {
		return reservationServiceName;
	}

	public void setReservationServiceName(String reservationServiceName) {
		this.reservationServiceName = reservationServiceName;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getReservationState() {
		return reservationState;
	}

	public void setReservationState(String reservationState) {
		this.reservationState = reservationState;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
