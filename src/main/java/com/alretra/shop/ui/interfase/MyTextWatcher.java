/*
 * TextWatcher that ignores the before and during callbacks and, after each change, passes the
 * watched EditText rather than the text to MyTextInputBack, so one callback can tell several
 * fields apart.
 */
package com.alretra.shop.ui.interfase;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框内容变化后，把该输入框回调给 MyTextInputBack
 */
public class MyTextWatcher implements TextWatcher {

	private EditText mEditText;
	private MyTextInputBack mBack;

	public MyTextWatcher(EditText editText, MyTextInputBack back) {
		mEditText = editText;
		mBack = back;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mBack != null) {
			mBack.callInPutBack(mEditText);
		}
	}
}
