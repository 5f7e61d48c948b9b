/*
 * Extends ResponseBean with a typed list and a boolean errer flag. getList returns null until
 * setList is called.
 */
package com.jalsavan.bean;

import java.util.List;

public class ListBean<T> extends ResponseBean{

	private List<T> list;
	private boolean errer = false;

	/**
	 * str goes only to ResponseBean. The list and the errer flag stay unset until their setters
	 * are called.
	 */
	public ListBean(String str) {
		super(str);
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public boolean isErrer() {
		return errer;
	}

	public void setErrer(boolean errer) {
		this.errer = errer;
	}

}
