/*
 * Central catalogue of server calls. Each public method takes a caller's key/value map, turns it
 * into HttpApiParams through getParams, and passes it with a fixed path under HOST_2 to
 * HttpApiClient. Most calls go through HttpApiClient.post, which delivers a raw JSONObject to a
 * ResponseListener. getShopList and getOrderCount use HttpApiClient.get instead, which parses the
 * reply into Result<T> for a Volley listener and reports failures to a separate error listener.
 * The integer constants are server return codes to compare against Result.ret, and getToken
 * supplies the token header that HttpApiClient reads on every request.
 */
package com.alretra.shop.api;

import com.android.volley.Response;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.OrderCountBean;
import com.alretra.shop.bean.SendDetailsBean;
import com.alretra.shop.bean.ShopGoodsBeen;
import com.alretra.shop.bean.TickCodeBean;
import com.alretra.shop.bean.USerInfoBean;
import com.alretra.shop.bean.UpdateBean;
import com.alretra.shop.manager.SharePreferenceManager;
import com.alretra.shop.ui.activity.ApplicationData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Api
{
	/**
	 * Holds 1, the same code that ResultCodeEnums.SUCCESS carries.
	 */
	public static final int RECODE_SUC = 1;
	public static final int RECODE_SUC_CODE_ONE = 2005;// 验证成功

	public static final int RECODE_FAILE_CODE_TWO = 11003;//验证码有误

	/**
	 * Shares the value 2005 with RECODE_SUC_CODE_ONE, so a comparison against either constant
	 * matches the same responses.
	 */
	public static final int RECODE_FAILE_CODE_THREE = 2005;//账号已存在

	public static final int RECODE_FAILE_CODE_FOUR = 11008;//手机号格式错误

	/**
	 * HttpApiClient.tokenFail looks for this code in GET responses; on a match it clears the
	 * stored token and opens TokenFaildActivity.
	 */
	public static final int RECODE_TOKEN_FAIL = 2006;//验证失败

	public static final int RECODE_FAILE_COODE_SIX = 11013;//"没有权限"

	public static final int RECODE_FAILE_COODE_SEVEN = 11009; // 不支持的字符

	public static final int RECODE_FAILE_COODE_FIVE = 11016; // 发送次数或验证次数超出上线

	public static final int PHONE_HAVE_REGISTER = 2001;//手机号已经被注册

	public static final int NO_USER = 2002; //用户不存在

	public static String HOST_2="api.shop.example/api/";



	/**
	 * HttpApiClient.getHttpHeaders calls this for every request, so a cleared or changed token
	 * takes effect on the next call. createFile is given the file name before each read, so the
	 * value comes from file_user_info.
	 */
	public static String getToken()
	{
		SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
		mShareInstacen.createFile(ApplicationData.globalContext, "file_user_info");
		return mShareInstacen.getValue("user_info_token");
	}

	/**
	 * Returns null rather than an empty object for a null or empty map. HttpApiClient.get then
	 * builds a URL with no query string, and post substitutes an empty HttpApiParams. Each key is
	 * printed to standard output as it is copied.
	 */
	private static HttpApiParams getParams(Map<String, String> keyValues)
	{
		HttpApiParams params = new HttpApiParams();
		if (keyValues == null || keyValues.isEmpty())
		{
			params = null;
		} else
		{
			for (Map.Entry<String, String> key : keyValues.entrySet())
			{
				System.out.println("key= " + key.getKey());
				params.addParams(key.getKey(), key.getValue());
			}
		}
		return params;
	}

	/**
	 * 登陆.
	 */
	public static void postLoginUser(Map<String, String> keyValues, ResponseListener<JSONObject, USerInfoBean> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "user/login/seller/loginByPhoneAndPassword", params, listener);
	}

	/**
	 * GET path: the reply is parsed into Result<TickCodeBean>, and tokenFail rewrites a
	 * token-failure code before the listener sees it. Network and timeout errors go to
	 * errorListener.
	 */
	public static void getShopList(Map<String, String> keyValues, Response.Listener<Result<TickCodeBean>> listener, Response.ErrorListener errorListener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.get(HOST_2, "shopmobile/ticketCode/validation.action", params, listener, errorListener);
	}

	public static void postUpdateApp(Map<String, String> keyValues, ResponseListener<JSONObject, UpdateBean> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "appVersion/getLastApp", params, listener);
	}

	// 卡券验证
	public static void postCode(Map<String, String> keyValues, ResponseListener<JSONObject, String> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "merchant/ticketCode/validation.action", params, listener);
	}

	// 卡券验证记录列表
	public static void postCodeList(Map<String, String> keyValues, ResponseListener<JSONObject, List<TickCodeBean>> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "merchant/ticketCode/list.action", params, listener);
	}

	// 发货管理
	public static void postOrderList(Map<String, String> keyValues, ResponseListener<JSONObject, ShopGoodsBeen> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "merchant/order/shiplist.action", params, listener);
	}

	public static void postOrderDetails(Map<String, String> keyValues, ResponseListener<JSONObject, SendDetailsBean> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "merchant/order/shipdetail.action", params, listener);
	}

	public static void postDeliverDetails(Map<String, String> keyValues, ResponseListener<JSONObject, SendDetailsBean> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "merchant/order/shippinglook.action", params, listener);
	}

	public static void postSendGoods(Map<String, String> keyValues, ResponseListener<JSONObject, String> listener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.post(HOST_2, "merchant/order/shipping.action", params, listener);
	}

	/**
	 * As in getShopList, the parameters travel in the query string and are also part of the signed
	 * headers.
	 */
	public static void getOrderCount(Map<String, String> keyValues, Response.Listener<Result<OrderCountBean>> listener, Response.ErrorListener errorListener)
	{
		HttpApiParams params = getParams(keyValues);
		HttpApiClient.get(HOST_2, "merchant/order/orderStatistics", params, listener, errorListener);
	}
}
