/*
 * Serializable description of the newest app release, which UpdateManager reads from the server
 * reply.
 */
package com.alretra.shop.bean;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class UpdateBean implements Serializable, Comparable<UpdateBean> {

	private static final long serialVersionUID = 1L;

	/**
	 * UpdateManager offers an update only when this is greater than the installed version code.
	 */
	private int versionCode;

	private String versionName;

	/**
	 * UpdateManager uses this as the download URL, while versionName becomes the name of the saved
	 * file.
	 */
	private String filePath;

	private String appId;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public int compareTo(UpdateBean another) {
		return 0;
	}

}
