/*
 * Wraps a caller-supplied view in a dialog pinned to the bottom of the screen, full width, with
 * either full height or content height. The constructor only stores the options; onCreate applies
 * them when the dialog is first created. The window gets a transparent background and the
 * dialogBottomAnimation style.
 */
package com.alretra.shop.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.alretra.shop.R;

/**
 * 自定义dailog 主要用来生成view 并显示在dailog当中,距离底部，全屏或者半屏
 */
public class CustomBottomSlideOutDialog extends Dialog {

	/**
	 * Passed to setCancelable, so it decides whether the back key can close the dialog.
	 */
	private boolean cancelable = false;
	private View view = null;
	/**
	 * Passed to setCanceledOnTouchOutside, so it decides whether a tap outside the content closes
	 * the dialog.
	 */
	private boolean isCanceled = false;
	private boolean isFullParent = false;

	public CustomBottomSlideOutDialog(FragmentActivity context, View view,
			boolean cancelable, boolean canceled, boolean isFullParent) {
		super(context);
		this.cancelable = cancelable;
		this.isCanceled = canceled;
		this.isFullParent = isFullParent;
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(isCanceled);
		setCancelable(cancelable);
		// A window feature has to be requested before content is set, so this must stay ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// With a null view no content is set and only the empty, transparent window is laid out.
		if (view != null) {
			setContentView(view);
		}
		setDialogBottomStyle(this, isFullParent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 把dailog放在底部 以及左右俩边铺满全屏
	 * 
	 * @param pd
	 *            pd
	 * @param isFullParent
	 *            是否高度也铺满全屏
	 */
	private void setDialogBottomStyle(CustomBottomSlideOutDialog pd,
			boolean isFullParent) {
		Window dialogWindow = pd.getWindow();
		// The attributes are read before gravity and size change and are written back at the end,
		// after the layout is applied.
		LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.BOTTOM);
		if (isFullParent) {
			dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		dialogWindow.setAttributes(lp);
		dialogWindow.setWindowAnimations(R.style.dialogBottomAnimation);
	}

}
