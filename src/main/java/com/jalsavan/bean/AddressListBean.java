/*
 * Holds an address list and an error flag that the caller fills through setters; the raw response
 * string goes only to ResponseBean, which keeps nothing from it.
 */
package com.jalsavan.bean;

import com.jalsavan.vo.AddressListVO;

import java.util.List;

public class AddressListBean extends ResponseBean{

	private List<AddressListVO> listVOs;
	
	public AddressListBean(String str) {
		super(str);
	}
	private boolean errer = false;
	
	public List<AddressListVO> getAddressList() {
		return listVOs;
	}
	public void setAddressList(List<AddressListVO> addressList) {
		this.listVOs = addressList;
	}
	public boolean isErrer() {
		return errer;
	}
	public void setErrer(boolean errer) {
		this.errer = errer;
	}
}
