/*
 * Exercises ticket code checking on the main screen and the code record list: tabs, name search,
 * paging through the list footer, and refresh. The helpers wait for the loading dialog to close
 * and then idle the main looper before reading the list adapter. The adapter's first item is the
 * header and its last is the footer, so codes() reads only the rows between them. In the first
 * test, verifying 30000000 marks that code as used on the server, which moves it into the default
 * tab's list.
 */
package com.alretra.shop;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alretra.shop.bean.TickCodeBean;
import com.alretra.shop.ui.activity.FindCodeActivity;
import com.alretra.shop.ui.activity.MainActivity;
import com.alretra.shop.ui.dialog.CustomCenterSlideOutDailog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 (verify a ticket code) and 10 (ticket code records: tabs, search, paging, refresh). */
public class TicketCodeTest extends ShopTestBase {

	/**
	 * These are the unused codes in the order the list shows them. There are twelve, so the first
	 * page of ten leaves two for the second page.
	 */
	private static final List<String> UNUSED = Arrays.asList("30000000", "30007919", "30015838", "30023757", "30031676",
			"30039595", "30047514", "30055433", "30063352", "30071271", "30079190", "30087109");

	/**
	 * Waits for the latest dialog, the loading indicator, to stop showing. It then idles the main
	 * looper so that adapter updates posted after the response are applied before the test reads
	 * rows.
	 */
	private static void loaded() {
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static FindCodeActivity records() {
		FindCodeActivity activity = Robolectric.buildActivity(FindCodeActivity.class).setup().get();
		loaded();
		return activity;
	}

	/**
	 * Used for buttons that start a request, so the caller sees the list only after it has
	 * reloaded.
	 */
	private static void click(FindCodeActivity activity, int id) {
		activity.findViewById(id).performClick();
		loaded();
	}

	private static ListAdapter rows(FindCodeActivity activity) {
		return ((ListView) activity.findViewById(R.id.find_xlist)).getAdapter();
	}

	/**
	 * Skips the header at position 0 and the footer at the last position. With ten records the
	 * adapter count is 12, so i runs from 1 to 10.
	 */
	private static List<String> codes(FindCodeActivity activity) {
		List<String> codes = new ArrayList<String>();
		ListAdapter rows = rows(activity);
		for (int i = 1; i < rows.getCount() - 1; i++)
			codes.add(((TickCodeBean) rows.getItem(i)).getCode());
		return codes;
	}

	/** The row's two text lines, the second only when shown. */
	private static String lines(FindCodeActivity activity, int position) {
		// Each call builds the row anew with no view to reuse, so its text reflects the current
		// data at that position.
		View row = rows(activity).getView(position, null, null);
		TextView second = row.findViewById(R.id.list_item_code_tv_endtime);
		return ((TextView) row.findViewById(R.id.list_item_code_tv_usetime)).getText()
				+ (second.getVisibility() == View.VISIBLE ? " | " + second.getText() : "");
	}

	private static TextView footer(FindCodeActivity activity) {
		ListAdapter rows = rows(activity);
		// The footer item is a wrapper layout; its first child is the load-more TextView whose
		// visibility and text the paging test checks.
		return (TextView) ((ViewGroup) rows.getView(rows.getCount() - 1, null, null)).getChildAt(0);
	}

	@Test
	public void codeVerifiesOnceThenTheServerRefusesUsedUnknownAndEmpty() {
		login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		EditText phone = main.findViewById(R.id.home_edt_user), code = main.findViewById(R.id.home_edt_code);
		View ok = main.findViewById(R.id.home_tv_ok);
		// Clicking with no code entered only shows the enter-a-code toast.
		ok.performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000000");
		code.setText("30000000");
		ok.performClick();
		// A success is reported in a CustomCenterSlideOutDailog rather than a toast, so the test
		// waits for that dialog type.
		await(() -> ShadowDialog.getLatestDialog() instanceof CustomCenterSlideOutDailog);
		assertEquals("验证成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_check_tv_info)).getText().toString());
		// A second try with the same code is refused as used, because ShopServer's validate sets
		// the code's status to "2".
		ok.performClick();
		await(() -> "该兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
		// An unknown code gets the bad-code toast, which ShopServer sends with ret 11003.
		code.setText("39999999");
		ok.performClick();
		await(() -> "兑换码有误".equals(ShadowToast.getTextOfLatestToast()));
		// The record list's default tab now starts with the verified code, because ShopServer
		// sorts by useTime descending and validate has just set useTime to now.
		assertEquals(Arrays.asList("30000000", "50209458", "50104729", "50000000"), codes(records()));
	}

	@Test
	public void tabsListTheServersCodesAndTheSearchFilters() {
		login();
		FindCodeActivity activity = records();
		// The default tab shows the used codes, which is why 30000000 appears there only after the
		// first test verifies it.
		assertEquals(Arrays.asList("50209458", "50104729", "50000000"), codes(activity));
		assertEquals("兑换码:50209458", lines(activity, 1));
		click(activity, R.id.find_tv_trashorder);
		assertEquals(Arrays.asList("70000000", "70015485"), codes(activity));
		click(activity, R.id.find_tv_willorder);
		assertEquals(UNUSED.subList(0, 10), codes(activity));
		// The rows on the unused tab show a second line, and that line differs between the first
		// row and the second.
		assertEquals("有效期至:2030-12-31 23:59:59 | 手机号:13900000000", lines(activity, 1));
		assertEquals("有效期至:2030-12-31 23:59:59 | 兑换码:30007919", lines(activity, 2));
		// Searching with an empty name toasts a request for a product name and starts no load, so
		// loaded() is not needed here.
		activity.findViewById(R.id.title_tv_find).performClick();
		assertEquals("请输入商品名称后再查询，谢谢~", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.title_find_tv_name)).setText("洗车");
		click(activity, R.id.title_tv_find);
		// The name filter keeps list order; ShopServer matches names with contains, and the
		// expected three are a subset of UNUSED.
		assertEquals(Arrays.asList("30015838", "30047514", "30079190"), codes(activity));
	}

	@Test
	public void aFullPageKeepsLoadMoreOnTheShortNextPageEndsItAndRefreshStartsAtZero() {
		login();
		FindCodeActivity activity = records();
		click(activity, R.id.find_tv_willorder);
		assertEquals(UNUSED.subList(0, 10), codes(activity));
		// A full page of ten keeps the footer visible with its load-more text.
		assertEquals(View.VISIBLE, footer(activity).getVisibility());
		assertEquals("查看更多", footer(activity).getText().toString());
		// Tapping the footer calls XListView's onClick, which starts one load-more. The second
		// page holds only two codes, fewer than ten, so the footer is hidden and shows the
		// end-of-list text.
		footer(activity).performClick();
		loaded();
		assertEquals(UNUSED, codes(activity));
		assertEquals(View.GONE, footer(activity).getVisibility());
		assertEquals("已经到底了", footer(activity).getText().toString());
		// Calls onRefresh directly instead of simulating a pull gesture. The refresh starts again
		// at offset 0, back to one page with a visible footer.
		activity.onRefresh();
		loaded();
		assertEquals(UNUSED.subList(0, 10), codes(activity));
		assertEquals(View.VISIBLE, footer(activity).getVisibility());
	}
}
