/*
 * Builds and queues Volley requests of three kinds: GET requests whose JSON body is parsed into
 * Result<T>, form POST requests whose body reaches the caller as a JSONObject, and multipart image
 * uploads that return the raw body string. Each request type overrides getHeaders to call
 * getHttpHeaders, which gathers device and session headers and adds an MD5 sign that _MakeSign
 * computes over the request parameters and those headers. GET URLs come from _MakeUrl, POST and
 * upload URLs from _MakePostUrl, and every request goes to ApplicationData.addRequest for
 * dispatch. GET responses also pass through tokenFail, which reacts to the session-expired code.
 */
package com.alretra.shop.api;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.api.form.FormImage;
import com.alretra.shop.api.network.PostUploadRequest;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.ui.activity.ApplicationData;
import com.alretra.shop.ui.activity.TokenFaildActivity;
import com.alretra.shop.utils.JsonUtil;
import com.alretra.shop.utils.StringUtils;
import com.alretra.shop.utils.Tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

public class HttpApiClient
{
	private static final String TAG = "HttpApiClient";

	private static final String APP_KEY = "APP_KEY_PLACEHOLDER";

	public static HttpApiClient newHttp()
	{
		return new HttpApiClient();
	}

	/**
	 * Uploads carry no signed parameters: paramsNext stays empty, so the sign covers the headers
	 * alone. The body comes back as a raw string, with no Result parsing and no tokenFail check.
	 */
	public static <T> void uploadImage(String host, String interface_api, List<FormImage> datas, final ResponseListener<String, T> netListener)
	{
		final String url = _MakePostUrl(host, interface_api);
		// 参数封装
		final HttpApiParams paramsNext = new HttpApiParams();
		PostUploadRequest<T> request = new PostUploadRequest<T>(url, datas, netListener)
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				return HttpApiClient.getHttpHeaders(paramsNext);
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response)
			{
				String jsonString = new String(response.data);
				return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		ApplicationData.addRequest(request);

	}

	/**
	 * Wraps the single image in a one-element list and otherwise behaves like the list overload.
	 */
	public static <T> void uploadImage(String host, String interface_api, FormImage data, final ResponseListener<String, T> netListener)
	{
		final String url = _MakePostUrl(host, interface_api);
		List<FormImage> datas = new ArrayList<FormImage>();
		datas.add(data);
		// 参数封装
		final HttpApiParams paramsNext = new HttpApiParams();
		PostUploadRequest<T> request = new PostUploadRequest<T>(url, datas, netListener)
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				return HttpApiClient.getHttpHeaders(paramsNext);
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response)
			{
				String jsonString = new String(response.data);
				return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		ApplicationData.addRequest(request);
	}

	/**
	 * params is used for the query string, and getHttpHeaders also signs over its entries. A null
	 * params (an empty map) sends no query string and signs over the headers alone.
	 */
	public static final <T> void get(String host, String interface_api, final HttpApiParams params, final Response.Listener<Result<T>> listener, Response.ErrorListener errorListener)
	{
		String url = _MakeUrl(ApplicationData.globalContext, host, interface_api, params);
		// json请求
		final HttpApiParams paramsNext = params == null ? new HttpApiParams() : params;
		// Volley evaluates getHeaders when it performs the request, so the timestamp and sign are
		// fresh at send time rather than at construction.
		JsonRequest<Result<T>> request = new JsonRequest<Result<T>>(Request.Method.GET, url, null, listener, errorListener)
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				return HttpApiClient.getHttpHeaders(paramsNext);
			}

			@Override
			protected Response<Result<T>> parseNetworkResponse(NetworkResponse response)
			{
				String jsonString = new String(response.data);
				// T is a type variable inside this generic method, so this parse cannot target the
				// caller's concrete type. Result.getData converts the data to a concrete class
				// later by a JSON round trip.
				Result<T> result = JsonUtil.fromJson(jsonString, new TypeToken<Result<T>>(){});
				// Runs during parsing, before Volley delivers the result, so the listener already
				// sees the rewritten message.
				tokenFail(result);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// 设置超时时间
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0F);
		// 30000 ms timeout with zero retries: a slow request fails once and is not sent again.
		request.setRetryPolicy(retryPolicy);
		ApplicationData.addRequest(request);
	}
	
	/**
	 * In this class only get calls this; post and the uploads don't. When ret equals
	 * Api.RECODE_TOKEN_FAIL (2006), it clears the stored token, opens TokenFaildActivity with
	 * FLAG_ACTIVITY_NEW_TASK and replaces msg with a re-login prompt. Any other code, or a null
	 * result, passes through unchanged.
	 */
	public static void tokenFail(Result<?> result)
	{
		if (result != null && result.getRet() == Api.RECODE_TOKEN_FAIL)
		{
			ApplicationData.globalContext.clearToken();
			Tools.intentFlagClass(ApplicationData.globalContext, Intent.FLAG_ACTIVITY_NEW_TASK, TokenFaildActivity.class, null);
			result.setRet(Api.RECODE_TOKEN_FAIL);
			result.setMsg("身份验证失败，请重新登录！");
		}
	}

	public static final <T> void post(String host, String interface_api, HttpApiParams params, final ResponseListener<JSONObject, T> netListener)
	{
		String url = _MakePostUrl(host, interface_api);
		// A null params, as Api.getParams returns for an empty map, becomes an empty set so that
		// the POST body and the sign still have a map to read.
		if (params == null) params = new HttpApiParams();
		// Post请求
		final HttpApiParams paramsNext = params;
		PostRequest<T> request = new PostRequest<T>(url, params.getParams(), netListener)
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				return HttpApiClient.getHttpHeaders(paramsNext);
			}
		};
		// 设置超时时间
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 1.0F);
		request.setRetryPolicy(retryPolicy);
		ApplicationData.addRequest(request);
	}

	/**
	 * Called once per send through each request's getHeaders. Fixed fields such as type "2" and
	 * userType "1" go out on every call. The empty ones are sent too, but they drop out of the
	 * sign because empty values are skipped. The sign is computed before "sign" and "appkey" are
	 * added, so neither appears in the signed text.
	 */
	static HashMap<String, String> getHttpHeaders(HttpApiParams params)
	{
		HashMap<String, String> headers = new HashMap<String, String>();
		
		headers.put("token", Api.getToken());
		headers.put("versionCode", String.valueOf(ApplicationData.globalContext.getVersionCode()));
		headers.put("randomCode", String.valueOf(System.currentTimeMillis()));
		headers.put("pixel", "");
		headers.put("imei", ApplicationData.globalContext.getPhonimei());
		headers.put("brand", Build.MODEL);
		headers.put("position", "");
		headers.put("type", "2");
		headers.put("systemversion", "");
		headers.put("networkmode", "");
		headers.put("isp", "");
		headers.put("userType", "1");
		String sign = _MakeSign(params, headers);
		headers.put("sign", sign);
		headers.put("appkey", APP_KEY);

		return headers;
	}

	private static String _MakeUrl(ApplicationData app, String host, String interface_api, HttpApiParams params)
	{
		String url = (host.startsWith("http://") || host.startsWith("https://")) ? host + interface_api : "https://" + host + interface_api;
		if (params != null)
		{
			url += "?" + params.toString();
		}

		return url;
	}

	private static String _MakePostUrl(String host, String interface_api)
	{
		String url = "https://" + host + interface_api;

		return url;
	}

	/**
	 * sign规则 1、按照参数名按照ASCII码排序 2、将参数和参数值按key=val的方式拼接起来并在尾部拼上Appkey=
	 * 3、做md5加密将加密后的md5的结果转为大写作为sign 4、将sign加入到headers的sign参数里
	 * 
	 */
	private static String _MakeSign(HttpApiParams params, HashMap<String, String> headers)
	{
		// Keys from both sources go into one sorted set, so a name found in both the parameters
		// and the headers is signed once. Example with a parameter phone=138 and token t:
		// brand=…&imei=…&phone=138&randomCode=…&token=t&type=2&userType=1&versionCode=…&appkey=…,
		// with isp, networkmode, pixel, position and systemversion skipped for being empty.
		TreeSet<String> paramsSet = new TreeSet<String>(new SignCompare());
		paramsSet.addAll(params.getParams().keySet());
		paramsSet.addAll(headers.keySet());
		// The sign reads a parameter's value before a header's of the same name. The parameters
		// themselves are not sent as headers.
		HashMap<String, String> values = new HashMap<String, String>(headers);
		values.putAll(params.getParams());

		StringBuffer sb = new StringBuffer();
		Iterator<String> iter = paramsSet.iterator();
		while (iter.hasNext())
		{
			String key = iter.next();
			String val = values.get(key);
			if (!TextUtils.isEmpty(val))
			{
				// Only the first 1024 bytes of a long value, in the platform default charset,
				// enter the signed text.
				if (val.getBytes().length > 1024)
				{
					val = new String(val.getBytes(), 0, 1024);
				}
			}

			// A null or empty value, whether from a header or a parameter, leaves no key=value
			// pair at all.
			if (!TextUtils.isEmpty(val))
			{
				sb.append(key + "=" + val + "&");
			}
		}
		// appkey comes last, outside the sorted order, with no trailing &.
		sb.append("appkey=" + APP_KEY);
		// 转大写的md5
		String sign = StringUtils.toMd5(sb.toString()).toUpperCase();
		return sign;
	}

	/**
	 * Plain String.compareTo order, which compares UTF-16 code units. For ASCII keys this is ASCII
	 * order, so uppercase names sort before lowercase ones, e.g. "Z" before "a".
	 */
	static class SignCompare implements Comparator<String>
	{

		@Override
		public int compare(String l, String r)
		{
			return l.compareTo(r);
		}

	}
}
