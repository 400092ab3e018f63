/*
 * Reads an asset fully into memory in 1 KB chunks and decodes it as UTF-8.
 */
package com.alretra.shop.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * 读取 assets 下的文本文件，读取失败返回空字符串
	 */
	public static String onReadAssetsFile(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// An empty asset and a failed read both give "", so callers cannot tell them apart.
			return "";
		}
	}
}
