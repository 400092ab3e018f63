/*
 * Collects request parameters in a map that callers read directly for POST bodies, or turn into a
 * GET query string through toString.
 */
package com.alretra.shop.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数：POST 的表单体、sign 的输入，toString 为 GET 的查询串（UTF-8 编码的 k=v&k2=v2）
 */
public class HttpApiParams
{
	private Map<String, String> params = new HashMap<String, String>();

	public void addParams(String key, String value)
	{
		params.put(key, value);
	}

	public Map<String, String> getParams()
	{
		return params;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				if (sb.length() > 0)
				{
					sb.append('&');
				}
				// A null value becomes empty, so {"a b": null, "c": "x&y"} gives a+b=&c=x%26y,
				// with the pairs in HashMap order.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return sb.toString();
	}
}
