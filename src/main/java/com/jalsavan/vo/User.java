/*
 * Holds a user's profile data (nickname, phone, password, address, an id string and a list of file
 * strings) as a plain object with no parceling. The getters and setters are named differently from
 * the fields they touch.
 */
package com.jalsavan.vo;

import java.util.ArrayList;

public class User {
	private String userName;//用户昵称
	private String phone;//电话
	private String password;//密码
	private String address;//地址
	/**
	 * Package-private, so other classes in com.jalsavan.vo can reach it directly.
	 */
	String addreesId;//身份证号
	ArrayList<String> avatarUrl;//传文件
	/**
	 * Leaves every field null.
	 */
	public User() {
		super();
	}
	
	public String getUserName() {
		return userName;
	}

	/**
	 * Arguments are stored as given, with no checks or copies.
	 */
	public User(String userName, String phone, String password,
			String userGender, String address, ArrayList<String> avatarUrl,
			String addreesId) {
		super();
		this.userName = userName;
		this.phone = phone;
		this.password = password;
		this.address = address;
		this.avatarUrl = avatarUrl;
		this.addreesId = addreesId;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhone() {
		return phone;
	}
	public void setUserPhone(String phone) {
		this.phone = phone;
	}
	public String getUserPassword() {
		return password;
	}
	public void setUserPassword(String password) {
		this.password = password;
	}
	public String getUserAddressDetai() {
		return address;
	}
	public void setUserAddressDetai(String address) {
		this.address = address;
	}
	/**
	 * Returns the held list itself, so a caller's changes to it show up in this object.
	 */
	public ArrayList<String> getImageFileURL() {
		return avatarUrl;
	}
	public void setImageFileURL(ArrayList<String> avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getUserIdentityCardNum() {
		return addreesId;
	}
	public void setUserIdentityCardNum(String addreesId) {
		this.addreesId = addreesId;
	}
	String userAddressDetai;//地址详情
}
