package com.alretra.shop;

import android.app.Application;
import android.os.Looper;

import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.USerInfoBean;
import com.alretra.shop.manager.SharePreferenceManager;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs the app under Robolectric (in the app's language) against its own replacement shop server,
 * with Api.HOST_2 pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh")
public abstract class ShopTestBase {

	protected ShopServer server;
	protected Application app;

	@Before
	public void startServer() {
		server = ShopServer.start(0);
		Api.HOST_2 = "localhost:" + server.port() + "/api/";
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper, its clock keeping pace, until the condition holds: the server's answers arrive on
	 * Volley's threads, and its image loader hands pictures on after a short delay.
	 */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Logs the merchant in through Api and saves the token where the app reads it. */
	protected String login() {
		final String[] token = new String[1];
		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("phone", "13800000000");
		keyValues.put("password", "123456");
		Api.postLoginUser(keyValues, new ResponseListener<JSONObject, USerInfoBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				throw new AssertionError(error);
			}

			@Override
			public void onResponse(Result<USerInfoBean> response) {
				token[0] = response.getData(new TypeToken<USerInfoBean>() {
				}).getToken();
			}
		});
		await(() -> token[0] != null);
		userInfo().setValue("user_info_token", token[0]);
		return token[0];
	}

	/** The app's preferences with file_user_info, where it keeps the token and profile. */
	protected SharePreferenceManager userInfo() {
		SharePreferenceManager preferences = SharePreferenceManager.getInstance();
		preferences.createFile(app, "file_user_info");
		return preferences;
	}
}
