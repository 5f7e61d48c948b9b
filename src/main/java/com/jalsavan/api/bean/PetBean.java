/*
 * Carries a pet's profile between screens as a Parcelable. writeToParcel flattens the eight fields
 * in a fixed order, and CREATOR rebuilds a PetBean by reading them back in that same order. Before
 * any setter runs, petId, genus and species are null, the other strings are empty, and gender and
 * weight are -1.
 */
package com.jalsavan.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宠物信息
 */
public class PetBean implements Parcelable {
	/**
	 * writeString and readString carry null through the parcel, so a null petId comes back null
	 * rather than empty.
	 */
	private String petId = null;
	private String name = "";
	private String avatarUrl = "";
	private String genus = null;
	private String species = null;
	private String birthday = "";
	/**
	 * -1 stays in place until setGender or setWeight runs, and it is parcelled like any other int.
	 */
	private int gender = -1;
	private int weight = -1;

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order of these writes is the parcel format: createFromParcel reads the same six
		// strings and then two ints. A new field must go in the same position in both places, or
		// every later value shifts.
		out.writeString(petId);
		out.writeString(name);
		out.writeString(avatarUrl);
		out.writeString(genus);
		out.writeString(species);
		out.writeString(birthday);
		out.writeInt(gender);
		out.writeInt(weight);
	}

	public static final Parcelable.Creator<PetBean> CREATOR = new Parcelable.Creator<PetBean>() {
		@Override
		public PetBean createFromParcel(Parcel in) {
			// 与writeToParcel的写入顺序一致
			PetBean vo = new PetBean();
			vo.setPetId(in.readString());
			vo.setName(in.readString());
			vo.setAvatarUrl(in.readString());
			vo.setGenus(in.readString());
			vo.setSpecies(in.readString());
			vo.setBirthday(in.readString());
			vo.setGender(in.readInt());
			vo.setWeight(in.readInt());
			return vo;
		}

		@Override
		public PetBean[] newArray(int size) {
			// Parcelable.Creator requires this to build arrays of PetBean; every entry starts as
			// null.
			return new PetBean[size];
		}
	};
}
