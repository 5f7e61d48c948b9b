/*
 * Holds a single pet id string, which is null until set.
 */
package com.jalsavan.api.bean;

public class PetIdBean {
	private String petId = null;

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}
}
