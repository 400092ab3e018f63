/*
 * Dialog subclass that only forwards a context and a theme resource id.
 */
package com.alretra.shop.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的 dialog 基类
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
