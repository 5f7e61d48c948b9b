/*
 * Plain getter/setter bean for one bookable time slot: its id, start time, end time, amount and
 * remaining. All are held as strings with no parsing or checks, so any format that is given passes
 * through unchanged.
 */
package com.jalsavan.vo;

/**
 * 可预约时间段
 */
public class AppointDateVO {
	private String bookableTimeId;
	private String startTime;
	private String endTime;
	private String amount;
	private String remaining;

	public String getBookableTimeId() {
		return bookableTimeId;
	}

	public void setBookableTimeId(String bookableTimeId) {
		this.bookableTimeId = bookableTimeId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemaining() {
		return remaining;
	}

	public void setRemaining(String remaining) {
		this.remaining = remaining;
	}
}
