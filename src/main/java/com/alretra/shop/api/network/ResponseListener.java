/*
 * Parses each Volley success response, whether a String or a JSONObject, into a Result through
 * JsonUtil, passes it to HttpApiClient.tokenFail, then hands it to the subclass's
 * onResponse(Result).
 */
package com.alretra.shop.api.network;

import com.android.volley.Response;
import com.alretra.shop.api.HttpApiClient;
import com.alretra.shop.api.Result;
import com.alretra.shop.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 将响应解析为 Result 后回调；解析失败时回调的结果可能为空
 * @param <T>
 */
public abstract class ResponseListener<T,M> implements Response.ErrorListener,Response.Listener<T> {

	@Override
	public void onResponse(T response) {
		// A response of any other type leaves this null when it reaches tokenFail and the
		// subclass.
		Result<M> basebean = null;
		if(response instanceof String){
			basebean = JsonUtil.fromJson((String)response, Result.class);
		}else if(response instanceof JSONObject){
			if(response != null){
				basebean = JsonUtil.fromJson(response.toString(), Result.class);
			}else{
				basebean = Result.getErrorResult();
			}
			
		}
		HttpApiClient.tokenFail(basebean);
		onResponse(basebean);
	}
	public abstract void onResponse(Result<M> basebean);
}
