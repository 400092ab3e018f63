/*
 * Shows a dialog-styled screen built from the token_* strings, offering a re-login button and a
 * cancel button. onCreate sets the window flags and then runs initView, initData and
 * registerListener in that order, because the last two use the views that initView looks up. The
 * cancel button, the re-login button and the back key each start another activity and then finish
 * this one, so this screen is not left behind it. Touches outside the window are caught and
 * consumed.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretra.shop.R;
import com.alretra.shop.utils.Tools;

public class TokenFaildActivity extends BaseActivity implements View.OnClickListener {

	private TextView textview_title;
	private LinearLayout linearLayout_showtip;
	private TextView textview_content;
	private TextView certainButton;
	private TextView cancelButton;
	private LinearLayout linearLayout_downApk;
	private ImageView imageview_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_textview_layout);
		// NOT_TOUCH_MODAL lets touches outside the window pass through, and WATCH_OUTSIDE_TOUCH
		// reports them as ACTION_OUTSIDE, which onTouchEvent then swallows.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		// 接收窗口外部的触摸事件
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		// Order matters: initData and registerListener dereference the fields that initView fills.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		textview_title = (TextView) findViewById(R.id.dialog_textview_layout_tv_title);
		linearLayout_showtip = (LinearLayout) findViewById(R.id.update_showTip);
		textview_content = (TextView) findViewById(R.id.dialog_textview_layout_tv_content);
		certainButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_2);
		cancelButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_1);
		linearLayout_downApk = (LinearLayout) findViewById(R.id.update_downApk);
	}

	@Override
	protected void registerListener() {
		certainButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// 显示内容视图
		linearLayout_showtip.setVisibility(View.VISIBLE);
		// The shared layout also holds the download-progress section, so only the tip panel is
		// left visible here.
		linearLayout_downApk.setVisibility(View.GONE);

		textview_title.setText(R.string.token_title);
		textview_content.setText(R.string.token_cotent);
		certainButton.setText(R.string.token_ok);
		cancelButton.setText(R.string.token_cancel);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Cancel goes to MainActivity; finishing afterwards keeps this screen off the back stack.
		case R.id.dialog_textview_layout_btn_1: // 取消
			Tools.intentClass(this, MainActivity.class, null);
			finish();
			break;
		case R.id.dialog_textview_layout_btn_2: // 重新登录
			Tools.intentClass(this, LogInActivity.class, null);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back behaves like cancel; every key, back included, returns false and is not passed to
		// super.
		case KeyEvent.KEYCODE_BACK:
			Tools.intentClass(this, MainActivity.class, null);
			finish();
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside touches are consumed here so they have no further effect.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
