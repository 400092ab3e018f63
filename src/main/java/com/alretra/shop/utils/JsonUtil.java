/*
 * Shares one static Gson across calls; only toJson lets exceptions through.
 */
package com.alretra.shop.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 转换，解析失败时返回 null
 */
public class JsonUtil {

	private static Gson gson = new Gson();

	/**
	 * Use the TypeToken form for generic targets such as List<TickCodeBean>, whose element type a
	 * Class cannot carry.
	 */
	public static <M> M fromJson(String json, TypeToken<M> token) {
		try {
			return gson.fromJson(json, token.getType());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static <M> M fromJson(String json, Class<M> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
