/*
 * Builds the JSON body for editing a pet, copied from an existing PetBean or built from explicit
 * values. fastjson serializes it through its public getters. Unlike AddPetParam, it has no photo
 * field and is not Parcelable.
 */
package com.jalsavan.api.param;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.bean.PetBean;
import com.jalsavan.api.core.JsonParams;

public class EditPetParam extends JsonParams {
	private String petId = null;
	private String name = "",genus = null,species = null,birthday = "";
	private int gender = -1,weight = -1;
	
	public EditPetParam(){
		
	}
	
	/**
	 * A null oldPet leaves every default in place: null id, genus and species, empty name and
	 * birthday, and -1 gender and weight.
	 */
	public EditPetParam(PetBean oldPet){
		if(null != oldPet){
			petId =  oldPet.getPetId();
			name =  oldPet.getName();
			// An empty genus or species stays null, so fastjson omits the key instead of sending
			// an empty string. For example, a species of "" produces no species field at all.
			if(null != oldPet.getGenus() && !"".equals(oldPet.getGenus()))
				genus = oldPet.getGenus();
			if(null != oldPet.getSpecies() && !"".equals(oldPet.getSpecies()))
				species = oldPet.getSpecies();
			// Name and birthday are copied as they are, so a null there also drops the key from
			// the JSON.
			birthday = oldPet.getBirthday() ;
			gender = oldPet.getGender();
			weight =  oldPet.getWeight();
		}
	}
	
	public EditPetParam(String petId, String name, String genus, String species,
			String birthday, int gender, int weight) {
		super();
		this.petId = petId;
		this.name = name;
		this.genus = genus;
		this.species = species;
		this.birthday = birthday;
		this.gender = gender;
		this.weight = weight;
	}

	public String getPetId() {
		return petId;
	}

	public void setPetId(String id) {
		this.petId = id;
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
	
	@Override
	public String toJsonString() {
		// Logs and returns an empty string if serialization throws.
		String ret = "";
		try {
			ret = JSON.toJSONString(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("bean", getClass().getSimpleName()+" bean toJsonString exception");
		}
		return ret;
	}
}
