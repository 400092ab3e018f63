/*
 * Splash screen that waits two seconds, then opens the login screen or the main screen depending
 * on whether a token is stored, and finishes itself. onDestroy drops the pending callback, so
 * leaving the screen early stops the next screen from being launched.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alretra.shop.R;
import com.alretra.shop.bean.UpBean;
import com.alretra.shop.bean.UpdateBean;
import com.alretra.shop.manager.SharePreferenceManager;
import com.alretra.shop.utils.FileUtils;
import com.alretra.shop.utils.GsonUtil;
import com.alretra.shop.utils.Tools;

public class LoadingActivity extends BaseActivity {

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// The Handler is created on the main thread when the activity is constructed, so this
		// Runnable already runs there and runOnUiThread calls startApp directly.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startApp();
					}
				});
			}
		}, 2000);
	}

	private void onJson() {
		String json = FileUtils.onReadAssetsFile(this, "test.txt");
		UpBean mInfo = GsonUtil.parseJsonWithGson(json, "data", UpBean.class);
		if (mInfo != null) {
			UpdateBean info = mInfo.getLastVersionApp();
			if (info != null) {
				info.getAppId();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void registerListener() {
	}

	@Override
	protected void initData() {
	}

	/** 启动应用 **/
	private void startApp() {
		SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
		mShareInstacen.createFile(ApplicationData.globalContext, "file_user_info");
		String TOKEN = mShareInstacen.getValue("user_info_token");
		// A null or zero-length token both count as not logged in and lead to LogInActivity.
		if (TextUtils.isEmpty(TOKEN)) {
			Tools.intentClass(this, LogInActivity.class, null);
		} else {
			Tools.intentClass(this, MainActivity.class, null);
		}
		finish();
	}

}
