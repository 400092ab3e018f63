/*
 * ProgressDialog with a message that touches outside never dismiss; any cancelable value other
 * than 1, such as 0, also blocks the back key.
 */
package com.alretra.shop.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求等待框：显示提示文字，cancelable 为 1 时可按返回键取消
 */
public class GuoProgressDialog extends ProgressDialog {

	public GuoProgressDialog(Context context, String message, int cancelable) {
		super(context);
		setMessage(message);
		setCancelable(cancelable == 1);
		setCanceledOnTouchOutside(false);
	}
}
