/*
 * Carries today's and this month's order counts and total amounts as strings. Each getter
 * normalises its field before returning it. A null or empty value becomes "0". Any other value
 * goes through Tools.getSubString with the "." separator, and the result is written back into the
 * field, so later reads see the processed text rather than what the setter stored.
 */
package com.alretra.shop.bean;

import android.text.TextUtils;

import com.alretra.shop.utils.Tools;

import java.io.Serializable;

public class OrderCountBean implements Serializable, Comparable<OrderCountBean> {

	private static final long serialVersionUID = 1L;

	private String todaySize;

	private String todayTotalAmount;

	private String monthSize;

	private String monthTotalAmount;

	/**
	 * The one separator passed to Tools.getSubString by all four getters.
	 */
	private String mSplite = ".";

	public String getTodaySize() {
		if (!TextUtils.isEmpty(todaySize)) {
			todaySize = Tools.getSubString(todaySize, mSplite);
		} else {
			todaySize = "0";
		}
		return todaySize;

	}

	public void setTodaySize(String todaySize) {
		this.todaySize = todaySize;
	}

	public String getTodayTotalAmount() {
		if (!TextUtils.isEmpty(todayTotalAmount)) {
			todayTotalAmount = Tools.getSubString(todayTotalAmount, mSplite);
		} else {
			todayTotalAmount = "0";
		}
		return todayTotalAmount;

	}

	public void setTodayTotalAmount(String todayTotalAmount) {
		this.todayTotalAmount = todayTotalAmount;
	}

	public String getMonthSize() {
		if (!TextUtils.isEmpty(monthSize)) {
			monthSize = Tools.getSubString(monthSize, mSplite);
		} else {
			monthSize = "0";
		}
		return monthSize;

	}

	public void setMonthSize(String monthSize) {
		this.monthSize = monthSize;
	}

	public String getMonthTotalAmount() {
		if (!TextUtils.isEmpty(monthTotalAmount)) {
			monthTotalAmount = Tools.getSubString(monthTotalAmount, mSplite);
		} else {
			monthTotalAmount = "0";
		}
		return monthTotalAmount;

	}

	public void setMonthTotalAmount(String monthTotalAmount) {
		this.monthTotalAmount = monthTotalAmount;
	}

	/**
	 * Reports every pair as equal, so sorting does not reorder these beans.
	 */
	@Override
	public int compareTo(OrderCountBean another) {
		return 0;
	}

}
