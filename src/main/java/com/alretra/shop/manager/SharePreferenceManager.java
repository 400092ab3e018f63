/*
 * Lazily created singleton over one SharedPreferences file. createFile must run first, because
 * getValue and setValue use mShare, which is null until then, and each later call switches every
 * caller to the named file.
 */
package com.alretra.shop.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写；先 createFile 选定文件，再 getValue / setValue
 */
public class SharePreferenceManager {

	private static SharePreferenceManager instance;
	private SharedPreferences mShare;

	public static SharePreferenceManager getInstance() {
		if (instance == null) {
			instance = new SharePreferenceManager();
		}
		return instance;
	}

	public void createFile(Context context, String fileName) {
		mShare = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * 没有值时返回空字符串
	 */
	public String getValue(String key) {
		return mShare.getString(key, "");
	}

	public void setValue(String key, String value) {
		// commit writes before it returns; its boolean result is not checked.
		mShare.edit().putString(key, value).commit();
	}
}
