/*
 * Carries one medical-history record: pet and record ids, avatar URL, name, an int genus, illness
 * text and creation time. It is Parcelable so Android can pass it between components.
 * writeToParcel and CREATOR.createFromParcel must visit the fields in the same order: petId,
 * medicalId, name, illness, avatarUrl, genus, creationTime. A new field must go in at the same
 * position in both, or every later field is read from the wrong slot.
 */
package com.jalsavan.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicalHistoryBean implements Parcelable {
	private String petId = null;
	private String medicalId = null;
	/**
	 * The text fields default to empty strings, while the two ids and creationTime start null.
	 */
	private String avatarUrl = "";
	private String name = "";
	private int genus = 0;
	private String illness = "";
	private String creationTime;

	public String getPetId() {
		return petId;
	}

	public void setPetId(String petId) {
		this.petId = petId;
	}

	public String getMedicalId() {
		return medicalId;
	}

	public void setMedicalId(String medicalId) {
		this.medicalId = medicalId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGenus() {
		return genus;
	}

	public void setGenus(int genus) {
		this.genus = genus;
	}

	public String getIllness() {
		return illness;
	}

	public void setIllness(String illness) {
		this.illness = illness;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This is not declaration order, since name and illness are written before avatarUrl.
		out.writeString(petId);
		out.writeString(medicalId);
		out.writeString(name);
		out.writeString(illness);
		out.writeString(avatarUrl);
		// Genus is the only int, so the reader must call readInt at exactly this position.
		out.writeInt(genus);
		out.writeString(creationTime);
	}

	/**
	 * Android finds this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<MedicalHistoryBean> CREATOR = new Parcelable.Creator<MedicalHistoryBean>() {
		@Override
		public MedicalHistoryBean createFromParcel(Parcel in) {
			// read in the same order as writeToParcel writes
			MedicalHistoryBean vo = new MedicalHistoryBean();
			vo.setPetId(in.readString());
			vo.setMedicalId(in.readString());
			vo.setName(in.readString());
			vo.setIllness(in.readString());
			vo.setAvatarUrl(in.readString());
			vo.setGenus(in.readInt());
			vo.setCreationTime(in.readString());
			return vo;
		}

		@Override
		public MedicalHistoryBean[] newArray(int size) {
			// Returns an array of nulls of the requested size, as the Parcelable contract expects.
			return new MedicalHistoryBean[size];
		}
	};

	public String getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(String creationTime) {
		this.creationTime = creationTime;
	}
}
