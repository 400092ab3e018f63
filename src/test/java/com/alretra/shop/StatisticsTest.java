/*
 * Checks the order statistics screen in three steps: the warning text with its coloured prefix,
 * the four today and month figures against sums recomputed from the shop data file, and a month
 * picker whose chosen month, sent by the search button, queries the figures again. After picking
 * January 2020 and searching, the test expects the month count and amount to become zero while
 * today's count keeps its value.
 */
package com.alretra.shop;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alretra.shop.ui.activity.OrderCountActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** Job 11 (order statistics, month picker, search, coloured warning) and the rule "statistics sums". */
public class StatisticsTest extends ShopTestBase {

	/**
	 * Reads the TextView's text fresh on each call, so it can be used inside await conditions that
	 * poll for a change.
	 */
	private static String text(OrderCountActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds the four expected figures in the screen's order: today's count, today's amount, the
	 * month's count, the month's amount. An order's total is the sum of price times count over its
	 * products, so two items at 9.50 give 19.00. Amounts are cut to whole units with
	 * RoundingMode.DOWN, so a total of 12.99 is expected as "12".
	 */
	private static String[] sums() throws Exception {
		LocalDate today = LocalDate.now();
		int todaySize = 0, monthSize = 0;
		BigDecimal todayAmount = BigDecimal.ZERO, monthAmount = BigDecimal.ZERO;
		// This is the same path ShopServer reads when the shopserver.data property is not set.
		String json = new String(Files.readAllBytes(Paths.get("stubs/shopserver/shop-data.json")), StandardCharsets.UTF_8);
		for (JsonElement element : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("orders")) {
			JsonObject order = element.getAsJsonObject();
			// Dates are relative to today: daysAgo 0 is today, while daysAgo 3 on the 2nd of a
			// month falls in the previous month and so counts in neither pair.
			LocalDate date = today.minusDays(order.get("daysAgo").getAsInt());
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement p : order.getAsJsonArray("products"))
				total = total.add(p.getAsJsonObject().get("productprice").getAsBigDecimal().multiply(p.getAsJsonObject().get("count").getAsBigDecimal()));
			if (date.equals(today)) {
				todaySize++;
				todayAmount = todayAmount.add(total);
			}
			// This check is not an else branch, so an order dated today also counts toward the
			// month figures. ShopServer's statistics tests both date prefixes in the same
			// independent way.
			if (YearMonth.from(date).equals(YearMonth.from(today))) {
				monthSize++;
				monthAmount = monthAmount.add(total);
			}
		}
		// Counts go out as plain decimal strings, and amounts as whole-number strings without
		// exponent notation.
		return new String[] { "" + todaySize, todayAmount.setScale(0, RoundingMode.DOWN).toPlainString(), "" + monthSize,
				monthAmount.setScale(0, RoundingMode.DOWN).toPlainString() };
	}

	@Test
	public void showsTheColouredWarningTodaysAndTheMonthsSumsAndRequeriesAPickedMonth() throws Exception {
		// login() runs before the screen is built so that the screen's first statistics request
		// has a session behind it.
		login();
		OrderCountActivity activity = Robolectric.buildActivity(OrderCountActivity.class).setup().get();
		int[] ids = { R.id.act_order_count_tv_today_count, R.id.act_order_count_tv_today_in, R.id.act_order_count_tv_month_count,
				R.id.act_order_count_tv_month_in };
		TextView warning = (TextView) activity.findViewById(R.id.act_order_count_tv_warning);
		// The warning text is the fixed prefix followed by app_warning. The span checks below
		// expect exactly one colour span, covering only the prefix (from 0 to the prefix length),
		// in color_gray_333.
		assertEquals("温馨提示:" + app.getString(R.string.app_warning), warning.getText().toString());
		Spanned shown = (Spanned) warning.getText();
		ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, shown.getSpanStart(spans[0]));
		assertEquals("温馨提示:".length(), shown.getSpanEnd(spans[0]));
		assertEquals(app.getColor(R.color.color_gray_333), spans[0].getForegroundColor());
		// The figures arrive asynchronously, so the test waits until the month amount, the last of
		// the four, is filled in before comparing all four.
		await(() -> !text(activity, ids[3]).isEmpty());
		String[] expected = sums();
		for (int i = 0; i < ids.length; i++)
			assertEquals(expected[i], text(activity, ids[i]));

		activity.findViewById(R.id.act_order_count_tv_search_content).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker datePicker = picker.getDatePicker();
		// Reaches the day column through DatePicker's internal layout (first child, its first
		// child, then the third child). It checks the framework id "day" first, so a different
		// layout fails on that id rather than on the visibility check.
		View dayColumn = ((ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0)).getChildAt(2);
		assertEquals(Resources.getSystem().getIdentifier("day", "id", "android"), dayColumn.getId());
		assertEquals(View.GONE, dayColumn.getVisibility());
		// updateDate takes a zero-based month, so 0 is January. The day is dropped, since the text
		// is expected in yyyyMM form as "202001".
		datePicker.updateDate(2020, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("202001", text(activity, R.id.act_order_count_tv_search_content));

		activity.findViewById(R.id.act_order_count_tv_search).performClick();
		// A month count of "0" is the sign that the new query has come back; today's count must
		// keep the value computed by sums().
		await(() -> "0".equals(text(activity, ids[2])));
		assertEquals("0", text(activity, ids[3]));
		assertEquals(expected[0], text(activity, ids[0]));
	}
}
