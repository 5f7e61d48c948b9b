/*
 * Holds one calendar day as a year, a month from 1 to 12 and a day, plus a display state that
 * stays null until setState is called. The no-argument constructor takes today from the default
 * Calendar and adds 1 to the month, because Calendar months count from 0.
 */
package com.jalsavan.app.util;

import com.jalsavan.enums.CalendarStateEnum;

import java.util.Calendar;

/**
 * 日历中的一天：年、月（1-12）、日及其显示状态
 */
public class CustomDate {
	private int year;
	private int month;
	private int day;
	private CalendarStateEnum state;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * 今天
	 */
	public CustomDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public CalendarStateEnum getState() {
		return state;
	}

	public void setState(CalendarStateEnum state) {
		this.state = state;
	}

	/**
	 * yyyy-MM-dd，与服务器返回的预约日期格式一致
	 */
	public String getFormatDate() {
		// Zero padding gives a fixed width; for example, 7, 3, 5 becomes "0007-03-05".
		return String.format("%04d-%02d-%02d", year, month, day);
	}
}
