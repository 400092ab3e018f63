/*
 * DatePickerDialog in the Holo light dialog theme, with the calendar hidden and spinners shown;
 * the year, zero-based month and day pass straight to the parent.
 */
package com.alretra.shop.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 年月选择框：使用滚轮样式（Holo 主题），调用者据此隐藏日列
 */
public class CusDatePicDialog extends DatePickerDialog {

	public CusDatePicDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year,
				monthOfYear, dayOfMonth);
		getDatePicker().setCalendarViewShown(false);
		getDatePicker().setSpinnersShown(true);
	}
}
