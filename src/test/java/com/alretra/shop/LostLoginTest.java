/*
 * Tests what happens when the server rejects a saved token, and where the lost-login screen leads
 * afterwards. FindCodeActivity and OrderCountActivity are opened in turn with a token the server
 * does not know. lostLogin() then checks each time that TokenFaildActivity starts, the token is
 * blanked and the waiting dialog closes. exit() opens the lost-login screen, leaves it by a button
 * or Back, and returns the activity started next.
 */
package com.alretra.shop;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alretra.shop.ui.activity.FindCodeActivity;
import com.alretra.shop.ui.activity.LogInActivity;
import com.alretra.shop.ui.activity.MainActivity;
import com.alretra.shop.ui.activity.OrderCountActivity;
import com.alretra.shop.ui.activity.TokenFaildActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14 (lost login): ret 2006 from the POST and the GET path, and the lost-login screen's three exits. */
public class LostLoginTest extends ShopTestBase {

	private void lostLogin() {
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(TokenFaildActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", userInfo().getValue("user_info_token"));
		// The waiting dialog opened for the request must close once the rejection is handled.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anUnknownTokenOnPostAndOnGetClearsItAndOpensTheLostLoginScreen() {
		userInfo().setValue("user_info_token", "0123456789abcdef0123456789abcdef");
		Robolectric.buildActivity(FindCodeActivity.class).setup();
		lostLogin();
		// The token is stored again because the first lost login blanked it.
		userInfo().setValue("user_info_token", "0123456789abcdef0123456789abcdef");
		Robolectric.buildActivity(OrderCountActivity.class).setup();
		lostLogin();
		// No toast at all is expected; only the lost-login screen reports the problem.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private String exit(int button) {
		TokenFaildActivity screen = Robolectric.buildActivity(TokenFaildActivity.class).setup().get();
		assertEquals("登录失效", ((TextView) screen.findViewById(R.id.dialog_textview_layout_tv_title)).getText().toString());
		// A button id of 0 stands for the Back key, sent as a key-down event.
		if (button != 0) screen.findViewById(button).performClick();
		else screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void lostLoginScreenReLoginOpensLoginAndCancelOrBackOpenMain() {
		assertEquals(LogInActivity.class.getName(), exit(R.id.dialog_textview_layout_btn_2));
		assertEquals(MainActivity.class.getName(), exit(R.id.dialog_textview_layout_btn_1));
		assertEquals(MainActivity.class.getName(), exit(0));
	}
}
