/*
 * Volley POST request that writes each FormImage as one part of a multipart/form-data body and
 * hands the decoded response text to a ResponseListener. getBodyContentType and getBody share the
 * BOUNDARY constant, so the header names the same separator that the body uses.
 */
package com.alretra.shop.api.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alretra.shop.api.form.FormImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * multipart/form-data 上传图片；返回的文本交给 listener，错误也交给它
 */
public class PostUploadRequest<T> extends Request<String> {

	private static final String BOUNDARY = "----AlretraFormBoundary7MA4YWxkTrZu0gW";
	private List<FormImage> mListItem;
	private ResponseListener<String, T> mListener;

	public PostUploadRequest(String url, List<FormImage> listItem, ResponseListener<String, T> listener) {
		super(Request.Method.POST, url, listener);
		this.mListItem = listItem;
		this.mListener = listener;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + BOUNDARY;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			for (FormImage image : mListItem) {
				// Each part is framed as --BOUNDARY, then a Content-Disposition line such as
				// name="logo"; filename="logo.png", the Content-Type line, a blank line, the bytes
				// and a CRLF; an empty list yields only the closing boundary.
				String head = "--" + BOUNDARY + "\r\n"
						+ "Content-Disposition: form-data; name=\"" + image.getName() + "\"; filename=\"" + image.getFileName() + "\"\r\n"
						+ "Content-Type: " + image.getMime() + "\r\n\r\n";
				bos.write(head.getBytes(StandardCharsets.UTF_8));
				bos.write(image.getValue());
				bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			bos.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String text;
		try {
			// Decodes with the charset named in Content-Type, or UTF-8 when none is named; an
			// unsupported name drops to the platform default charset.
			text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			text = new String(response.data);
		}
		return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
