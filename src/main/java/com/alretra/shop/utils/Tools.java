/*
 * Stateless static helpers for string checks, toasts, resource and package lookups, activity
 * launches, density conversion and phone calls. Methods without a Context parameter read
 * ApplicationData.globalContext, so they depend on that field already being set.
 */
package com.alretra.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alretra.shop.ui.activity.ApplicationData;

public class Tools {

	public static boolean isEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 截取分隔符前的内容，例如 "12.0" 得到 "12"；没有分隔符时返回原文
	 */
	public static String getSubString(String str, String split) {
		// A null or empty str comes back unchanged. With several separators, only the text before
		// the first one is kept, so "1.2.3" gives "1".
		if (isEmpty(str) || str.indexOf(split) < 0) {
			return str;
		}
		return str.substring(0, str.indexOf(split));
	}

	/**
	 * @param isLong true 长时间显示
	 */
	public static void showToast(String msg, boolean isLong) {
		// Uses the application context rather than an activity, so code that holds no activity can
		// still show a toast.
		Toast.makeText(ApplicationData.globalContext, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void intentClass(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void intentFlagClass(Context context, int flags, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		// Flags are added before the optional extras and the start. A null bundle just means no
		// extras.
		intent.addFlags(flags);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * 获取版本号，失败返回 0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getPackageName() {
		return ApplicationData.globalContext.getPackageName();
	}

	public static String getString(int resId) {
		return ApplicationData.globalContext.getString(resId);
	}

	public static int dp2px(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5 px, where truncating would give 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 拨打电话
	 */
	public static void callPhone(Activity activity, String phone) {
		// ACTION_CALL places the call without showing the dialer, which Android allows only when
		// the app holds the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}
}
