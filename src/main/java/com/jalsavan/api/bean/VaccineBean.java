/*
 * Holds one vaccine's ID, name and price.
 */
package com.jalsavan.api.bean;

/**
 * 疫苗
 */
public class VaccineBean {
	private String vaccineId;
	private String vaccineName;
	/**
	 * The price is a string, so any arithmetic needs an explicit parse by the caller.
	 */
	private String vaccinePrice;

	public String getVaccineId() {
		return vaccineId;
	}

	public void setVaccineId(String vaccineId) {
		this.vaccineId = vaccineId;
	}

	public String getVaccineName() {
		return vaccineName;
	}

	public void setVaccineName(String vaccineName) {
		this.vaccineName = vaccineName;
	}

	public String getVaccinePrice() {
		return vaccinePrice;
	}

	public void setVaccinePrice(String vaccinePrice) {
		this.vaccinePrice = vaccinePrice;
	}
}
