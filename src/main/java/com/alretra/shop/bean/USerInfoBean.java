/*
 * Serializable holder for a signed-in user's token, phone, nickname and avatar, with plain getters
 * and setters.
 */
package com.alretra.shop.bean;

import java.io.Serializable;

/**
 * 用户登录信息
 */
public class USerInfoBean implements Serializable, Comparable<USerInfoBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given; nothing here checks or expires it.
	 */
	private String token;

	private String phone;

	private String nickname;

	private String avatar;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public int compareTo(USerInfoBean another) {
		// Every pair compares equal, so a stable sort leaves a list of these as it was.
		return 0;
	}

}
