/*
 * Wraps one bitmap for a multipart upload, giving its field name, a file name with .png added, its
 * MIME type and its PNG bytes.
 */
package com.alretra.shop.api.form;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 上传的一张图片：表单参数名，文件名 name.png，内容为 PNG 字节
 */
public class FormImage {

	private String mName;
	private Bitmap mBitmap;

	public FormImage(String name, Bitmap bitmap) {
		this.mName = name;
		this.mBitmap = bitmap;
	}

	public String getName() {
		return mName;
	}

	public String getFileName() {
		return mName + ".png";
	}

	public String getMime() {
		return "image/png";
	}

	public byte[] getValue() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The bitmap is compressed again on each call, and PNG ignores the quality value.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}
}
