/*
 * Robolectric tests of where the launch screen leads and of the login form, run against the stub
 * server that ShopTestBase starts. The launch test builds LoadingActivity from the package's
 * launcher intent and reads the activity it starts after its delay. It does this once with no
 * saved token and once after login() stores one. The login tests fill in the form and click the
 * button. They then wait either for MainActivity and the saved profile, or for the toast that each
 * refusal produces.
 */
package com.alretra.shop;

import android.content.Intent;
import android.widget.EditText;

import com.alretra.shop.manager.SharePreferenceManager;
import com.alretra.shop.ui.activity.LoadingActivity;
import com.alretra.shop.ui.activity.LogInActivity;
import com.alretra.shop.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (launch) and 3 (log in). */
public class LaunchAndLoginTest extends ShopTestBase {

	/**
	 * Advancing 1800 ms with nothing started, then 200 ms more with a start, pins the launch delay
	 * to just over 1.8 s and at most 2 s. The loading argument is not read.
	 */
	private String next(LoadingActivity loading) {
		ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(app).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launchOpensLoginWithoutTokenAndMainWithOne() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(LogInActivity.class.getName(), next(Robolectric.buildActivity(LoadingActivity.class, launch).setup().get()));
		// Saving a token between the two launches is the only change, and it switches the target
		// from the login screen to the main screen.
		login();
		assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(LoadingActivity.class, launch).setup().get()));
	}

	private LogInActivity typeLogin(String phone, String password) {
		LogInActivity activity = Robolectric.buildActivity(LogInActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.login_edv_user)).setText(phone);
		((EditText) activity.findViewById(R.id.login_edv_password)).setText(password);
		activity.findViewById(R.id.login_tv_login).performClick();
		return activity;
	}

	@Test
	public void loginSavesTokenAndProfileThenOpensMain() {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard output is captured during the click so the next assertion can check that
		// nothing printed contains the password. It is restored in finally even if the click
		// throws.
		System.setOut(new PrintStream(log, true));
		try {
			typeLogin("13800000000", "123456");
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("123456"));
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		SharePreferenceManager preferences = userInfo();
		// The token the server hands back is expected to be 32 characters long.
		assertEquals(32, preferences.getValue("user_info_token").length());
		assertEquals("13800000000", preferences.getValue("user_info_phone"));
		assertEquals("示例商户", preferences.getValue("user_info_atlas"));
	}

	@Test
	public void loginRefusesEmptyInputAndShowsTheServersRefusal() {
		// A password of one space is refused like an empty one. This toast is read straight away
		// with no await, so it appears before any request.
		typeLogin("13800000000", " ");
		assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());
		// Wrong password and unknown phone reach the server, so these toasts come from its replies
		// and must be awaited.
		typeLogin("13800000000", "wrong");
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		typeLogin("13900000000", "123456");
		await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
