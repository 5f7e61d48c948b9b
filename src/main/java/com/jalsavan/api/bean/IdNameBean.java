/*
 * Pairs an ID with a display name; AppContext finds genus and species entries by matching this ID.
 */
package com.jalsavan.api.bean;

/**
 * 属类/品种的ID和名称
 */
public class IdNameBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
