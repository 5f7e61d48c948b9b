/*
 * Holds one medical record: the pet's identity fields (name, genus, species, birthday, gender,
 * weight) plus the illness, its details, the treatment, the instructions and the record time.
 */
package com.jalsavan.api.bean;

/**
 * 病例详情
 */
public class MedicalDetailBean {
	/**
	 * historyNumber is a string, so any letters or leading zeros are kept exactly as received.
	 */
	private String historyNumber;
	private String name;
	private String genus;
	private String species;
	/**
	 * birthday and time are plain strings; this class does no date parsing or format checking.
	 */
	private String birthday;
	/**
	 * gender and weight are ints and default to 0 when never set, unlike PetBean, which starts
	 * both at -1.
	 */
	private int gender;
	private int weight;
	private String illness;
	private String detail;
	private String treatment;
	private String instruction;
	private String time;

	public String getHistoryNumber() {
		return historyNumber;
	}

	public void setHistoryNumber(String historyNumber) {
		this.historyNumber = historyNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGenus() {
		return genus;
	}

	public void setGenus(String genus) {
		this.genus = genus;
	}

	public String getSpecies() {
		return species;
	}

	public void setSpecies(String species) {
		this.species = species;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getIllness() {
		return illness;
	}

	public void setIllness(String illness) {
		this.illness = illness;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
