/*
 * Groups one date string with a list of AppointDateVO entries, held in timeslotlist, behind plain
 * getters and setters.
 */
package com.jalsavan.api.bean;

import com.jalsavan.vo.AppointDateVO;

import java.util.List;

public class SelectDateBean {	
	private String date;
	/**
	 * Null until set.
	 */
	private List<AppointDateVO> timeslotlist;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public List<AppointDateVO> getTimeslotlist() {
		return timeslotlist;
	}
	public void setTimeslotlist(List<AppointDateVO> timeslotlist) {
		this.timeslotlist = timeslotlist;
	}
}
