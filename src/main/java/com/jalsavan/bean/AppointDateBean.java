/*
 * Holds a list of appointment dates and an error flag, both set by the caller; the response string
 * passed in is not parsed here.
 */
package com.jalsavan.bean;

import com.jalsavan.vo.AppointDateVO;

import java.util.List;

public class AppointDateBean extends ResponseBean{

	private List<AppointDateVO> list;
	private boolean errer = false;
	
	public AppointDateBean(String str) {
		super(str);
	}

	public List<AppointDateVO> getAppointDateList() {
		return list;
	}

	public void setAppointDateList(List<AppointDateVO> list) {
		this.list = list;
	}

	public boolean isErrer() {
		return errer;
	}

	public void setErrer(boolean errer) {
		this.errer = errer;
	}
	
}
