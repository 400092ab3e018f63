/*
 * Fragment with a phone field, a code field and a confirm button that submits the pair through
 * Api.postCode. It shows the shared waiting dialog during the call and reports the outcome as a
 * dialog or a toast.
 */
package com.alretra.shop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.alretra.shop.R;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.manager.MyDialogManager;
import com.alretra.shop.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页：验证顾客的卡券码
 */
public class HomeFragment extends BaseFragment {

	private Map<String, String> mKeyValues = new HashMap<String, String>();

	private EditText mEdtUser, mEdtCode;
	private TextView mTv_Ok;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_home, container, false);
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must come first, because registerListener sets the click listener on mTv_Ok,
		// which is null until it is found.
		initView();
		registerListener();
		initData();
	}

	public void initView() {
		mEdtUser = (EditText) mMainView.findViewById(R.id.home_edt_user);
		mEdtCode = (EditText) mMainView.findViewById(R.id.home_edt_code);
		mTv_Ok = (TextView) mMainView.findViewById(R.id.home_tv_ok);
	}

	@Override
	protected void registerListener() {
		mTv_Ok.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.home_tv_ok) {
			getWeb();
		}
	}

	/**
	 * 提交验证码
	 */
	private void getWeb() {
		String code = mEdtCode.getText().toString().trim();
		// An empty code stops here, before the waiting dialog opens or a request is sent; the
		// phone field is not checked.
		if (Tools.isEmpty(code)) {
			Tools.showToast("请输入验证码", false);
			return;
		}
		MyDialogManager.getManagerInstance().showDialog(getActivity());
		// The map is reused across taps, and clearing it keeps no stale entries from the last
		// submit.
		mKeyValues.clear();
		mKeyValues.put("token", Api.getToken());
		mKeyValues.put("phone", mEdtUser.getText().toString().trim());
		mKeyValues.put("code", code);
		Api.postCode(mKeyValues, new ResponseListener<JSONObject, String>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Both callbacks close the waiting dialog first, so it does not stay open after a
				// reply or an error.
				hideDialog();
				Tools.showToast("网络异常，请稍后重试！", false);
			}

			@Override
			public void onResponse(Result<String> response) {
				hideDialog();
				if (response != null) {
					// Success shows the server message in a check dialog; RECODE_TOKEN_FAIL shows
					// nothing here, and any other ret shows the message as a toast.
					if (response.getRet() == Api.RECODE_SUC) {
						MyDialogManager.getManagerInstance().showCheckDialog(
								getActivity(), response.getMsg(), null);
					} else if (response.getRet() != Api.RECODE_TOKEN_FAIL) {
						Tools.showToast(response.getMsg(), false);
					}
				} else {
					Tools.showToast("网络异常，请稍后重试！", false);
				}
			}
		});
	}

	/**
	 * 隐藏等待框
	 */
	private void hideDialog() {
		MyDialogManager.getManagerInstance().hideDialog();
	}
}
