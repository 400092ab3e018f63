/*
 * Tests the ship-order screen SendShopDetailsActvitiy and the shipped-order screen
 * OrderDetailsActivity against the stub server. open() logs in and starts an activity with the
 * order id in the product_id extra, or with no extra at all. confirm() presses the ship button and
 * waits for a given toast. shipped() asks Api directly for the first page of status-1 orders and
 * waits on the looper for the list, so a test can see where a shipped order ended up.
 */
package com.alretra.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.ShopGoodsBeen;
import com.alretra.shop.bean.ShopOrdersBean;
import com.alretra.shop.ui.activity.OrderDetailsActivity;
import com.alretra.shop.ui.activity.SendShopDetailsActvitiy;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8 (ship an order, its refusals) and 9 (shipped order details); the rule "shipping moves an order". */
public class ShippingTest extends ShopTestBase {

	private <T extends Activity> T open(Class<T> type, String orderId) {
		login();
		Intent intent = new Intent(app, type);
		// A null id leaves the extra out, the case where no order can be loaded.
		if (orderId != null) intent.putExtra("product_id", orderId);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void confirm(Activity activity, String toast) {
		activity.findViewById(R.id.shop_details_bott_ok).performClick();
		await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private List<ShopOrdersBean> shipped() {
		// A one-element array carries the list out of the anonymous listener, and await polls it.
		final Object[] orders = new Object[1];
		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("token", Api.getToken());
		// status "1" is the filter this helper uses for shipped orders, and iDisplayStart "0" asks
		// for the first page.
		keyValues.put("status", "1");
		keyValues.put("iDisplayStart", "0");
		Api.postOrderList(keyValues, new ResponseListener<JSONObject, ShopGoodsBeen>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				throw new AssertionError(error);
			}

			@Override
			public void onResponse(Result<ShopGoodsBeen> response) {
				orders[0] = response.getData(new TypeToken<ShopGoodsBeen>() {
				}).getOrders();
			}
		});
		await(() -> orders[0] != null);
		@SuppressWarnings("unchecked")
		List<ShopOrdersBean> list = (List<ShopOrdersBean>) orders[0];
		return list;
	}

	@Test
	public void shipsAnOrderWithTheChosenCourierAndRefusesMissingFields() {
		SendShopDetailsActvitiy activity = open(SendShopDetailsActvitiy.class, "1001.0");
		await(() -> "张伟".equals(text(activity, R.id.shop_details_top_tv_user)));
		assertEquals("13910002000", text(activity, R.id.shop_details_top_tv_phone));
		assertEquals("北京市朝阳区建国路10号", text(activity, R.id.shop_details_top_tv_adress));
		assertEquals("2024880001", text(activity, R.id.shop_details_bott_tv_order_code));
		// Refusals come in a fixed order: the courier is checked before the tracking number, so
		// the first press has both empty.
		confirm(activity, "亲，物流公司不能为空");

		activity.findViewById(R.id.shop_details_bott_tv_commpany).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser.isShowing());
		ListView couriers = (ListView) chooser.findViewById(R.id.dialog_phone_listview);
		String[] names = { "顺丰速运", "中通快递", "圆通速递" };
		assertEquals(names.length, couriers.getAdapter().getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) couriers.getAdapter().getView(i, null, couriers)).getText().toString());
		// Choosing the second courier closes the chooser and writes its name into the courier
		// field.
		couriers.performItemClick(couriers.getAdapter().getView(1, null, couriers), 1, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(chooser.isShowing());
		assertEquals("中通快递", text(activity, R.id.shop_details_bott_tv_commpany));
		confirm(activity, "亲，快递单号不能为空");

		((EditText) activity.findViewById(R.id.shop_details_bott_tv_quick_code)).setText("ZT2024001");
		confirm(activity, "发货成功！");
		// Shipping successfully finishes the screen.
		assertTrue(activity.isFinishing());
		List<ShopOrdersBean> shipped = shipped();
		// The shipped list grows from the stub's 3 orders to 4, with the new one first.
		assertEquals(4, shipped.size());
		assertTrue(shipped.get(0).getId().matches("1001(\\.0)?"));
	}

	@Test
	public void refusesShippingWhenNoOrderWasLoaded() {
		SendShopDetailsActvitiy activity = open(SendShopDetailsActvitiy.class, null);
		Dialog wait = ShadowDialog.getLatestDialog();
		// Even with no id, the screen shows a waiting dialog, which must close before the ship
		// button is pressed.
		await(() -> !wait.isShowing());
		confirm(activity, "亲，定单号不能为空");
		// A refusal leaves the screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void detailsOfAShippedOrderShowItsCourierAndTrackingNumber() {
		OrderDetailsActivity activity = open(OrderDetailsActivity.class, "1013.0");
		await(() -> "马超".equals(text(activity, R.id.shop_details_top_tv_user)));
		assertEquals("13910002444", text(activity, R.id.shop_details_top_tv_phone));
		assertEquals("北京市朝阳区建国路22号", text(activity, R.id.shop_details_top_tv_adress));
		assertEquals("2024880085", text(activity, R.id.shop_order_bott_tv_code));
		ListView couriers = (ListView) activity.findViewById(R.id.shop_order_bott_listview);
		// This order lists one courier row holding the courier name and its tracking number.
		assertEquals(1, couriers.getAdapter().getCount());
		android.view.View row = couriers.getAdapter().getView(0, null, couriers);
		assertEquals("顺丰速运", ((TextView) row.findViewById(R.id.list_item_deliver_name)).getText().toString());
		assertEquals("SN0004013332", ((TextView) row.findViewById(R.id.list_item_deliver_order)).getText().toString());
	}
}
