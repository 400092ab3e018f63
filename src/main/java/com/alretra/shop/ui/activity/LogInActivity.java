/*
 * Login screen where the login label posts the trimmed phone and password with a fixed userType of
 * "1". A successful reply stores avatar, phone, nickname and token in the "file_user_info"
 * preferences and opens MainActivity; failures show a toast. Opening the screen clears the token
 * held by the application object and starts an update check. A global-layout listener scrolls the
 * layout up while the soft keyboard hides the login button, and the back key must be pressed twice
 * to exit.
 */
package com.alretra.shop.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.R;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.USerInfoBean;
import com.alretra.shop.manager.UpdateManager;
import com.alretra.shop.ui.interfase.MyTextInputBack;
import com.alretra.shop.ui.interfase.MyTextWatcher;
import com.alretra.shop.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录
 **/
public class LogInActivity extends BaseActivity implements MyTextInputBack {

	/**
	 * Request parameters; cleared and refilled on each login attempt.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	private EditText mEdtUser, mEdtPassword;
	private RelativeLayout mRelaParent;
	private TextView mTv_Ok, mTv_Phone;

	private int scrollHeight;
	/**
	 * Counts back presses: the first shows the quit hint, and any later one calls exitActivity.
	 */
	private int mBackKeyTimes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initData();
		registerListener();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if (ApplicationData.globalContext != null) {
			ApplicationData.globalContext.clearToken();
		}
	}

	@Override
	protected void initView() {
		mEdtUser = (EditText) findViewById(R.id.login_edv_user);
		mEdtPassword = (EditText) findViewById(R.id.login_edv_password);
		mTv_Ok = (TextView) findViewById(R.id.login_tv_login);
		mTv_Phone = (TextView) findViewById(R.id.login_tv_phone);
		mRelaParent = (RelativeLayout) findViewById(R.id.activity_login_relay);
		controlKeyboardLayout(mRelaParent, mTv_Ok);
	}

	@Override
	protected void registerListener() {
		mTv_Ok.setOnClickListener(this);
		mEdtUser.addTextChangedListener(new MyTextWatcher(mEdtUser, this));
		mEdtPassword.addTextChangedListener(new MyTextWatcher(mEdtPassword, this));
	}

	@Override
	protected void initData() {
		new UpdateManager(this).isUpdate(false);
		isFocusBtn();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int tag = v.getId();
		switch (tag) {
		case R.id.login_tv_login:
			getWeb();
			break;
		default:
			break;
		}
	}

	/**
	 * 解决键盘弹出问题。
	 * 
	 * @param root
	 *            最外层布局，需要调整的布局
	 * @param scrollToView
	 *            被键盘遮挡的scrollToView，滚动root,使scrollToView在root可视区域的底部
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView) {
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The scroll is reset first so the button position measured below is not shifted
				// by an earlier offset.
				root.scrollTo(0, 0);
				Rect rect = new Rect();
				// 获取root在窗体的可视区域
				root.getWindowVisibleDisplayFrame(rect);
				// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
				// 若不可视区域高度大于100，则键盘显示
				if (rootInvisibleHeight > 100) {
					int[] location = new int[2];
					// 获取scrollToView在窗体的坐标
					scrollToView.getLocationInWindow(location);
					// 计算root滚动高度
					scrollHeight = (location[1] + scrollToView.getHeight() + Tools.dp2px(LogInActivity.this, 10)) - rect.bottom;
					root.scrollTo(0, scrollHeight);

				} else {
					// 键盘隐藏
					root.scrollTo(0, 0);
				}
			}
		});
	}

	private void getWeb() {
		// isEmpty returns true only when both trimmed fields have text, so this branch runs when
		// either one is blank.
		if (!isEmpty()) {
			Tools.showToast("手机号或密码不能为空", false);
			return;
		}
		// The dialog is shown before the request, and each callback path hides it first.
		showDialog();
		mKeyValues.clear();
		mKeyValues.put("phone", mEdtUser.getText().toString().trim());
		mKeyValues.put("password", mEdtPassword.getText().toString().trim());
		mKeyValues.put("userType", "1");
		Log.e("商户名称", mEdtUser.getText().toString().trim());
		Api.postLoginUser(mKeyValues, new ResponseListener<JSONObject, USerInfoBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
				Tools.showToast("网络异常，请稍后重试!", false);
			}

			@Override
			public void onResponse(Result<USerInfoBean> response) {
				hideDialog();
				if (response != null) {
					// Only a ret equal to Api.RECODE_SUC counts as success; any other code shows
					// the server's msg.
					if (response.getRet() == Api.RECODE_SUC) {
						USerInfoBean info = response.getData(new TypeToken<USerInfoBean>() {
						});
						onSaveUserInfo(info);
					} else {
						Tools.showToast(response.getMsg(), false);
					}
				} else {
					Tools.showToast("网络异常，请稍后重试", false);
				}
			}
		});

	}

	/** 缓存信息 **/
	private void onSaveUserInfo(USerInfoBean info) {
		// When the data is null the user stays on this screen and no message is shown.
		if (info != null) {
			mShareInstacen.createFile(this, "file_user_info");
			mShareInstacen.setValue("user_info_icon", info.getAvatar());
			mShareInstacen.setValue("user_info_phone", info.getPhone());
			mShareInstacen.setValue("user_info_atlas", info.getNickname());
			// LoadingActivity reads this same "user_info_token" key to skip login on the next
			// launch.
			mShareInstacen.setValue("user_info_token", info.getToken());
			login();
		}
	}

	/** 判断 **/
	private boolean isEmpty() {
		boolean isTrue = false;
		if (!Tools.isEmpty(mEdtUser.getText().toString().trim()) && !Tools.isEmpty(mEdtPassword.getText().toString().trim())) {
			isTrue = true;
		}

		return isTrue;
	}

	/** 登陆 **/
	private void login() {
		Tools.intentClass(this, MainActivity.class, null);
		ApplicationData.globalContext.removeActivity(this);
		finish();
	}

	@Override
	public void callInPutBack(Object object) {
		isFocusBtn();
	}

	private void isFocusBtn() {
		mTv_Ok.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		mBackKeyTimes++;
		if (mBackKeyTimes == 1) {
			Tools.showToast(Tools.getString(R.string.quitapp), true);
		} else {
			ApplicationData.globalContext.exitActivity();
		}
	}

}
