/*
 * Carries a list of MyModifiListVO entries and an error flag, both filled through setters; the
 * constructor only hands the string to ResponseBean.
 */
package com.jalsavan.bean;

import com.jalsavan.vo.MyModifiListVO;

import java.util.List;

public class ModifyListBean extends ResponseBean{

	private List<MyModifiListVO> modifiList;
	private boolean errer = false;
	
	public ModifyListBean(String str) {
		super(str);
	}

	public List<MyModifiListVO> getModifyList() {
		return modifiList;
	}

	public void setModifyList(List<MyModifiListVO> modifiList) {
		this.modifiList = modifiList;
	}

	public boolean isErrer() {
		return errer;
	}

	public void setErrer(boolean errer) {
		this.errer = errer;
	}
	
}
