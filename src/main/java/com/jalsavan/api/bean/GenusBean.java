/*
 * Pairs one genus IdNameBean with a list of species IdNameBeans through plain getters and setters.
 */
package com.jalsavan.api.bean;

import java.util.List;

public class GenusBean {
	private IdNameBean genus;
	/**
	 * Null until set, so callers must check before iterating.
	 */
	private List<IdNameBean> species = null;
	
	public IdNameBean getGenus() {
		return genus;
	}
	public void setGenus(IdNameBean genus) {
		this.genus = genus;
	}
	public List<IdNameBean> getSpecies() {
		return species;
	}
	public void setSpecies(List<IdNameBean> species) {
		this.species = species;
	}
	
}
