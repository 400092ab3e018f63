/*
 * A Volley POST request that form-encodes the given map as its body, parses the reply into a
 * JSONObject and hands it to a ResponseListener.
 */
package com.alretra.shop.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alretra.shop.api.network.ResponseListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T only types the listener; this class never converts the body to T.
 */
public class PostRequest<T> extends Request<JSONObject>
{

	private Map<String, String> mMap;
	private ResponseListener<JSONObject, T> mListener;

	public PostRequest(String url, Map<String, String> maps, ResponseListener<JSONObject, T> listener)
	{
		// The same listener is also registered as Volley's error listener, so it receives both
		// JSON replies and failures, including the ParseError cases below.
		super(Request.Method.POST, url, listener);
		this.mListener = listener;
		this.mMap = maps;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		return mMap;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
	{
		Response<JSONObject> result = null;
		try
		{
			// Decodes with the charset named in the response headers, or Volley's default when
			// none is given. A body that is not a JSON object becomes a ParseError.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			result = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		}
		catch (UnsupportedEncodingException e)
		{
			result = Response.error(new ParseError(e));
		}
		catch (JSONException je)
		{
			result = Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	protected void deliverResponse(JSONObject response)
	{
		mListener.onResponse(response);
	}

}
