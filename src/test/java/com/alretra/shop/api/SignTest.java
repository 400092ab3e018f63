/*
 * Rebuilds the expected request sign on its own and compares it with the sign header from
 * HttpApiClient. It also checks that HttpApiParams.toString gives a percent-encoded query that
 * decodes back to the original pairs.
 */
package com.alretra.shop.api;

import android.os.Build;

import com.alretra.shop.ShopTestBase;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The request sign (sorted keys, empty values out, appkey last, 1024-byte cut) and the GET query string. */
public class SignTest extends ShopTestBase {

	@Test
	public void signIsTheUpperCaseMd5OfTheSortedNonEmptyPairsWithAppkeyLast() throws Exception {
		// The stored token becomes part of the signed pairs.
		userInfo().setValue("user_info_token", "sign-token");
		// The value is 1500 characters long, over the 1024-character cut, so the truncation is
		// exercised.
		String longValue = "0123456789".repeat(150);
		HttpApiParams params = new HttpApiParams();
		params.addParams("Zeta", "upper case sorts first");
		params.addParams("apple", "1");
		// An empty value must be left out of the sign text.
		params.addParams("empty", "");
		params.addParams("name", "张伟");
		params.addParams("long", longValue);
		Map<String, String> headers = HttpApiClient.getHttpHeaders(params);
		// TreeMap orders keys by String comparison, so "Zeta" (Z is 0x5A) sorts before "apple" (a
		// is 0x61), which the startsWith check confirms.
		TreeMap<String, String> signed = new TreeMap<String, String>(params.getParams());
		signed.put("long", longValue.substring(0, 1024));
		signed.put("token", "sign-token");
		signed.put("versionCode", "1");
		// randomCode and imei differ from run to run, so they are taken from the headers that were
		// produced.
		signed.put("randomCode", headers.get("randomCode"));
		signed.put("imei", headers.get("imei"));
		signed.put("brand", Build.MODEL);
		signed.put("type", "2");
		signed.put("userType", "1");
		// Builds key=value& for each non-empty pair, then appends appkey last with no trailing
		// ampersand.
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> pair : signed.entrySet())
			if (pair.getValue() != null && !pair.getValue().isEmpty()) text.append(pair.getKey()).append('=').append(pair.getValue()).append('&');
		text.append("appkey=APP_KEY_PLACEHOLDER");
		StringBuilder md5 = new StringBuilder();
		// Each digest byte becomes two upper-case hex digits, giving 32 characters in all.
		for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8)))
			md5.append(String.format("%02X", b));
		assertTrue(text.toString().startsWith("Zeta=upper case sorts first&apple=1&brand="));
		assertEquals(md5.toString(), headers.get("sign"));
		assertEquals("APP_KEY_PLACEHOLDER", headers.get("appkey"));
		// The parameters themselves do not become headers.
		assertFalse(headers.containsKey("name"));
	}

	@Test
	public void queryStringRoundTripsThroughUrlDecoding() throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		// The values and one key contain spaces, &, =, + and non-ASCII characters, all of which
		// must be percent-encoded to survive the split below.
		values.put("productName", "周末 双人&自助=餐券");
		values.put("a b", "x y");
		values.put("sum", "1+1=2&3");
		HttpApiParams params = new HttpApiParams();
		values.forEach(params::addParams);
		String query = params.toString();
		// The pattern [!-~] allows only 0x21 to 0x7E, so any raw space or non-ASCII character
		// fails the match.
		assertTrue(query, query.matches("[!-~]+"));
		Map<String, String> decoded = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			// The limit -1 keeps an empty value, so every pair must split into exactly two parts;
			// an unencoded = inside a value would give three.
			String[] keyValue = pair.split("=", -1);
			assertEquals(2, keyValue.length);
			decoded.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
		}
		assertEquals(values, decoded);
	}
}
