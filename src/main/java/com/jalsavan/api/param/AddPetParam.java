/*
 * Builds the request body for adding a pet. fastjson serializes the bean through its public
 * getters into a JSON string. The class is also Parcelable, so it can travel between Android
 * components. writeToParcel and createFromParcel must visit userId, name, genus, species,
 * birthday, gender, weight and petPhoto in the same order.
 */
package com.jalsavan.api.param;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jalsavan.api.core.JsonParams;

public class AddPetParam extends JsonParams implements Parcelable {
	private String userId = null;
	private String name = "";
	/**
	 * These start null, and fastjson's default output leaves out null string properties, whereas
	 * the empty-string defaults are sent.
	 */
	private String genus = null,species = null;
	private String birthday = "";
	/**
	 * A value of -1 marks gender or weight as unset. Unlike null strings, these ints are always
	 * serialized.
	 */
	private int gender = -1,weight = -1;
	private String petPhoto;
	
	public AddPetParam(){
		
	}
	
	public AddPetParam(String userId, String name, String genus, String species, String birthday, int gender, int weight,String petPhoto){
		this.userId = userId;
		this.name = name;
		this.genus = genus;
		this.species = species;
		this.birthday = birthday;
		this.gender = gender;
		this.weight = weight;
		this.petPhoto = petPhoto;
	}

	

	public String getPetPhoto() {
		return petPhoto;
	}

	public void setPetPhoto(String petPhoto) {
		this.petPhoto = petPhoto;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String id) {
		this.userId = id;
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
		String ret = "";
		try {
			ret = JSON.toJSONString(this);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("bean", getClass().getSimpleName()+" bean toJsonString exception");
		}
		return ret;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This order must match createFromParcel field for field, with gender and weight read back
		// by readInt.
		out.writeString(userId);
		out.writeString(name);
		out.writeString(genus);
		out.writeString(species);
		out.writeString(birthday);
		out.writeInt(gender);
		out.writeInt(weight);
		out.writeString(petPhoto);
	}
	
	public static final Parcelable.Creator<AddPetParam> CREATOR 
    = new Parcelable.Creator<AddPetParam>() {
		@Override
		public AddPetParam createFromParcel(Parcel in) {
			// Built with the no-arg constructor, and the setters then fill each field in the order
			// it was written.
			AddPetParam vo = new AddPetParam();
			vo.setUserId(in.readString());
			vo.setName(in.readString());
			vo.setGenus(in.readString());
			vo.setSpecies(in.readString());
			vo.setBirthday(in.readString());
			vo.setGender(in.readInt());
			vo.setWeight(in.readInt());
			vo.setPetPhoto(in.readString());
			return vo;
		}
	
		@Override
		public AddPetParam[] newArray(int size) {
			// Returns an array of nulls of the given size.
			return new AddPetParam[size];
		}
	};
	
}
