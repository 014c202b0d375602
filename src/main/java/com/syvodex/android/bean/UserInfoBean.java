/*
 * Bundles a user's profile as 21 strings set once through one positional constructor; there are no
 * setters, so nothing in this class changes them afterwards. Only six fields have getters: user
 * name, real name, phone, province, city and district; the others are stored and serialized but
 * cannot be read through this class.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

/**
 * 用户信息 (from viewUserInfoToInterface), handed to UpdateUserInfoActivity as an extra.
 */
public class UserInfoBean implements Serializable {

	/**
	 * Deserialization rejects a stream whose serialVersionUID differs from this value.
	 */
	private static final long serialVersionUID = 1L;

	private String userNum;
	private String userName;
	private String userPass;
	private String userRealName;
	private String identityCardNumber;
	private String email;
	private String integral;
	private String province;
	private String city;
	private String district;
	private String schoolName;
	private String startSchoolYear;
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	private String birthDate;
	private String phone;
	private String vipLevel;
	private String levelName;
	private String needMenoy;
	private String discount;

	/**
	 * All arguments are strings and purely positional, so swapping two neighbours such as
	 * birthYear and birthMonth still compiles and quietly stores each value in the other's field.
	 */
	public UserInfoBean(String userNum, String userName, String userPass, String userRealName,
			String identityCardNumber, String email, String integral, String province,
			String city, String district, String schoolName, String startSchoolYear, String birthYear,
			String birthMonth, String birthDay, String birthDate, String phone, String vipLevel,
			String levelName, String needMenoy, String discount) {
		this.userNum = userNum;
		this.userName = userName;
		this.userPass = userPass;
		this.userRealName = userRealName;
		this.identityCardNumber = identityCardNumber;
		this.email = email;
		this.integral = integral;
		this.province = province;
		this.city = city;
		this.district = district;
		this.schoolName = schoolName;
		this.startSchoolYear = startSchoolYear;
		this.birthYear = birthYear;
		this.birthMonth = birthMonth;
		this.birthDay = birthDay;
		this.birthDate = birthDate;
		this.phone = phone;
		this.vipLevel = vipLevel;
		this.levelName = levelName;
		this.needMenoy = needMenoy;
		this.discount = discount;
	}

	public String getUserName() {
		return userName;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public String getPhone() {
		return phone;
	}
}
