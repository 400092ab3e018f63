/*
 * Envelope for a server reply: an integer ret code, a message and a map of named data values. The
 * static factories build success and error results from ResultCodeEnums. The getData overloads
 * convert either the whole map or a single entry into a caller-chosen type by writing it to JSON
 * and reading it back.
 */
package com.alretra.shop.api;

import com.google.gson.reflect.TypeToken;
import com.alretra.shop.utils.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Result<T> implements Serializable
{
	private static final long	serialVersionUID	= 6378094952263624034L;
	/**
	 * Starts as an empty map so that putData works on a fresh instance; setData or the
	 * three-argument constructor replace it as a whole.
	 */
	private Map<String, T>	data	= new HashMap<String, T>();
	private int ret;						// 0表示有异常
	private String msg;
	
	public Result()
	{
		super();
		this.ret = 0;
		this.msg = "成功";
	}

	public Result(int ret, String msg)
	{
		super();
		this.ret = ret;
		this.msg = msg;
	}
	
	public Result(int ret, String msg, Map<String, T> data)
	{
		super();
		this.ret = ret;
		this.msg = msg;
		this.data = data;
	}

	public static <T> Result<T> getSuccessResult()
	{
		return new Result<T>(ResultCodeEnums.SUCCESS.getRet(), ResultCodeEnums.SUCCESS.getMsg());
	}

	public static <T> Result<T> getErrorResult()
	{
		return new Result<T>(ResultCodeEnums.ERROR.getRet(), ResultCodeEnums.ERROR.getMsg());
	}

	public static <T> Result<T> getResult(ResultCodeEnums result)
	{
		return new Result<T>(result.getRet(), result.getMsg());
	}
	
	public void putData(String key, T value)
	{
		this.data.put(key, value);
	}
	

	public int getRet()
	{
		return ret;
	}

	public void setRet(int ret)
	{
		this.ret = ret;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public Map<String, T> getData()
	{
		return data;
	}
	
	public <M> M getData(TypeToken<M> clzz)
	{
		String jsonStr = JsonUtil.toJson(data);
		return JsonUtil.fromJson(jsonStr, clzz);
	}
	
	public <M> M getData(Class<M> clzz)
	{
		String jsonStr = JsonUtil.toJson(data);
		return JsonUtil.fromJson(jsonStr, clzz);
	}
	
	/**
	 * Converts only the entry under key, so other entries in the map don't affect the result.
	 */
	public <M> M getData(String key, Class<M> clzz)
	{
		String jsonStr = JsonUtil.toJson(data.get(key));
		return JsonUtil.fromJson(jsonStr, clzz);
	}
	
	public <M> M getData(String key, TypeToken<M> clzz)
	{
		String jsonStr = JsonUtil.toJson(data.get(key));
		return JsonUtil.fromJson(jsonStr, clzz);
	}

	public void setData(Map<String, T> data)
	{
		this.data = data;
	}
}
