/*
 * Checks that TestSettingActivity's radio buttons assign the static Api.HOST_2 as soon as they are
 * clicked. It also checks that Next opens LoadingActivity, and that the last choice comes back
 * checked in a new instance of the screen.
 */
package com.alretra.shop;

import android.widget.RadioButton;

import com.alretra.shop.api.Api;
import com.alretra.shop.ui.activity.LoadingActivity;
import com.alretra.shop.ui.activity.TestSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 (pick a server). */
public class ServerSettingTest extends ShopTestBase {

	@Test
	public void radioButtonsSetTheHostNextOpensLoadingAndThePickedHostComesBackChecked() {
		TestSettingActivity activity = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
		// Each click rewrites the field at once; no Next press is needed for it to change.
		activity.findViewById(R.id.rbn_test).performClick();
		assertEquals("172.25.0.244:8484/api/", Api.HOST_2);
		activity.findViewById(R.id.rbn_developer).performClick();
		assertEquals("172.25.0.241:8888/", Api.HOST_2);
		activity.findViewById(R.id.rbn_line).performClick();
		assertEquals("mall.mp.example/", Api.HOST_2);
		activity.findViewById(R.id.rbn_developer).performClick();
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(LoadingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A fresh screen must show the developer button checked and leave HOST_2 at that host, so
		// the pick outlives the first instance.
		TestSettingActivity again = Robolectric.buildActivity(TestSettingActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.rbn_developer)).isChecked());
		assertEquals("172.25.0.241:8888/", Api.HOST_2);
	}
}
