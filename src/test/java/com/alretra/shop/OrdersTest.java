/*
 * Exercises FindOrderActivity against the stub server: its unshipped and shipped tabs, the product
 * pictures in each row, and the XListView footer that pages. The helpers find the visible fragment
 * of a class, its list, the row count of the adapter wrapped inside the list's header/footer
 * adapter, and the footer's label. pixel() samples a product picture so a test can tell when the
 * image loader has delivered a bitmap. open() logs in before building the activity, and the tests
 * await each reply on the looper before reading rows.
 */
package com.alretra.shop;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.shop.ui.activity.FindOrderActivity;
import com.alretra.shop.ui.activity.OrderDetailsActivity;
import com.alretra.shop.ui.activity.SendShopDetailsActvitiy;
import com.alretra.shop.ui.fragment.DeliverShopFragment;
import com.alretra.shop.ui.fragment.NoSendShopFragment;

import me.maxwin.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7 (orders: tabs, rows with their pictures) and the paging rule (full page, short page, refresh). */
public class OrdersTest extends ShopTestBase {

	private FindOrderActivity open() {
		login();
		// The activity is recreated once, so the single-fragment check later also covers restored
		// state.
		return Robolectric.buildActivity(FindOrderActivity.class).setup().recreate().get();
	}

	private static Fragment shown(FindOrderActivity activity, Class<?> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f.getClass() == type && !f.isHidden()) return f;
		throw new AssertionError(type.getSimpleName() + " not shown");
	}

	private static XListView list(Fragment fragment) {
		return (XListView) fragment.getView().findViewById(R.id.deliver_send_order_xlist);
	}

	private static int rows(XListView list) {
		// XListView wraps the data adapter with its header and footer, so the order count comes
		// from the wrapped adapter.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static TextView footer(XListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the last item of the wrapping adapter, and its label is the footer view's
		// first child.
		return (TextView) ((android.view.ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
	}

	/** The colour in the middle of a product row's picture, or 0 while it shows no bitmap. */
	private static int pixel(View product) {
		ImageView picture = product.findViewById(R.id.list_item_order_child_iv);
		return picture.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(24, 24) : 0;
	}

	/** Checks the first row's name and its first product's picture (a solid disc of that colour), then taps its button. */
	private Intent tapFirstRow(XListView list, String name, int colour, String button) {
		ShadowLooper.idleMainLooper();
		// Child 0 is the list's header, so the first order row is child 1.
		View row = list.getChildAt(1);
		assertEquals(name, ((TextView) row.findViewById(R.id.list_item_order_parent_user)).getText().toString());
		// Pictures arrive later through the image loader, so the colour is polled rather than read
		// once.
		await(() -> pixel(row) == colour);
		TextView send = (TextView) row.findViewById(R.id.list_item_order_parent_tv_send);
		assertEquals(button, send.getText().toString());
		send.performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void tabsListUnshippedAndShippedOrdersWhoseRowsOpenTheirScreens() {
		FindOrderActivity activity = open();
		XListView unshipped = list(shown(activity, NoSendShopFragment.class));
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		// The first page holds 10 orders. The unshipped tab's own button is disabled while that
		// tab is selected.
		await(() -> rows(unshipped) == 10);
		assertFalse(activity.findViewById(R.id.find_tv_no_shop).isEnabled());
		Intent ship = tapFirstRow(unshipped, "李娜", 0xFF2E8B57, "发货");
		assertEquals(SendShopDetailsActvitiy.class.getName(), ship.getComponent().getClassName());
		// The id is accepted with or without a trailing .0.
		assertTrue(ship.getStringExtra("product_id").matches("1003(\\.0)?"));

		// 杨磊's order: 山核桃仁 has no picture and keeps img_load_fail, 有机大米 beside it shows rice's.
		unshipped.setSelection(6);
		// Scrolling to position 6 brings the order into view. The loop then finds its row by name
		// among the children now laid out.
		ShadowLooper.idleMainLooper();
		View row = null;
		for (int i = 0; i < unshipped.getChildCount(); i++) {
			TextView user = unshipped.getChildAt(i).findViewById(R.id.list_item_order_parent_user);
			if (user != null && "杨磊".equals(user.getText().toString())) row = unshipped.getChildAt(i);
		}
		android.view.ViewGroup products = row.findViewById(R.id.list_item_parent_guolist);
		// The second product's picture is awaited first. After that, the first product must still
		// show the img_load_fail colour.
		await(() -> pixel(products.getChildAt(1)) == 0xFFF2C94C);
		assertEquals("山核桃仁 200g", ((TextView) products.getChildAt(0).findViewById(R.id.list_item_order_child_tv_name)).getText().toString());
		assertEquals(0xFFDDDDDD, pixel(products.getChildAt(0)));

		activity.findViewById(R.id.find_tv_devi_shop).performClick();
		ShadowLooper.idleMainLooper();
		// Choosing the shipped tab swaps which of the two tab buttons is disabled.
		assertFalse(activity.findViewById(R.id.find_tv_devi_shop).isEnabled());
		assertTrue(activity.findViewById(R.id.find_tv_no_shop).isEnabled());
		XListView shipped = list(shown(activity, DeliverShopFragment.class));
		// The shipped tab lists 3 orders, a short page.
		await(() -> rows(shipped) == 3);
		Intent details = tapFirstRow(shipped, "马超", 0xFFF2C94C, "订单详情");
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertTrue(details.getStringExtra("product_id").matches("1013(\\.0)?"));
	}

	@Test
	public void fullPageKeepsLoadMoreShortPageEndsItRefreshStartsAgain() {
		XListView list = list(shown(open(), NoSendShopFragment.class));
		await(() -> rows(list) == 10);
		ShadowLooper.idleMainLooper();
		// A full first page of 10 leaves the footer visible with its load-more label.
		assertEquals("查看更多", footer(list).getText().toString());
		assertEquals(View.VISIBLE, footer(list).getVisibility());

		footer(list).performClick();
		// Tapping the footer loads the next page. Only 2 more rows arrive, fewer than a full page
		// of 10, so the footer switches to its end label and hides.
		await(() -> rows(list) == 12);
		ShadowLooper.idleMainLooper();
		assertEquals("已经到底了", footer(list).getText().toString());
		assertEquals(View.GONE, footer(list).getVisibility());

		long now = SystemClock.uptimeMillis();
		// A touch dragged 390 pixels down over 100 ms is the pull that starts a refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 400, 0));
		// The refresh replaces the 12 rows with a fresh first page of 10 and brings the load-more
		// footer back.
		await(() -> rows(list) == 10);
		ShadowLooper.idleMainLooper();
		assertEquals(10, rows(list));
		assertEquals("查看更多", footer(list).getText().toString());
		assertEquals(View.VISIBLE, footer(list).getVisibility());
	}
}
