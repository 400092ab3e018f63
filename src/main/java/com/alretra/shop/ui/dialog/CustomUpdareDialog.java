/*
 * A dialog with a title, an icon, a message, two buttons and a download section holding a progress
 * bar, a percentage label and a cancel control. The constructor sets the caller's layout and calls
 * show(), which creates the dialog, so onCreate binds every view before the constructor returns.
 * Callers then fill the views through the setters and drive the progress views through the
 * getters. Any view id missing from the supplied layout leaves its field null, and the matching
 * setter then does nothing.
 */
package com.alretra.shop.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alretra.shop.R;

public class CustomUpdareDialog extends CustomDialog {
	private TextView textview_title;
	private LinearLayout linearLayout_showtip;
	private TextView textview_content;
	private TextView cancelButton;
	private TextView certainButton;
	private LinearLayout linearLayout_downApk;
	private ProgressBar progressBar;
	private TextView progressBar_num;
	private ImageView imageview_icon;
	private TextView cancelUpdate;

	public CustomUpdareDialog(Context context, View layout, int style) {
		super(context, style);
		// Must run before setContentView, because a window feature cannot be requested once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		// show() triggers onCreate, so the view fields are set once construction finishes.
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All lookups run against the layout given to the constructor; findViewById returns null
		// for ids that layout does not contain.
		textview_title = (TextView) findViewById(R.id.dialog_textview_layout_tv_title);
		linearLayout_showtip = (LinearLayout) findViewById(R.id.update_showTip);
		textview_content = (TextView) findViewById(R.id.dialog_textview_layout_tv_content);
		certainButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_2);
		cancelButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_1);
		linearLayout_downApk = (LinearLayout) findViewById(R.id.update_downApk);
		progressBar = (ProgressBar) findViewById(R.id.dialog_update_progress);
		progressBar_num = (TextView) findViewById(R.id.dialog_update_progress_num);
		cancelUpdate = (TextView) findViewById(R.id.dialog_textview_layout_btn_cancal);
		imageview_icon = (ImageView) findViewById(R.id.dialog_textview_layout_img_icon);
	}

	/**
	 * Returns null if the layout has no content text view.
	 */
	public TextView getContentTextview() {
		return textview_content;
	}

	public void setIcon(int id) {
		if (imageview_icon != null) {
			imageview_icon.setImageResource(id);
		}
	}

	public void setTitle(String title) {
		if (textview_title != null) {
			textview_title.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (textview_title != null) {
			textview_title.setText(titleId);
		}
	}

	public void setMessage(CharSequence message) {
		if (textview_content != null) {
			textview_content.setText(message);
		}
	}

	public void setMessage(int messageId) {
		if (textview_content != null) {
			textview_content.setText(messageId);
		}
	}

	/**
	 * true shows the download section and hides the tip; false does the reverse. If either panel
	 * is missing, neither panel changes.
	 */
	public void setShowLinearLayout(boolean flag) {
		if (flag) {
			if (null != linearLayout_showtip && null != linearLayout_downApk) {
				linearLayout_showtip.setVisibility(View.GONE);
				linearLayout_downApk.setVisibility(View.VISIBLE);
			}
		} else {
			if (null != linearLayout_showtip && null != linearLayout_downApk) {
				linearLayout_showtip.setVisibility(View.VISIBLE);
				linearLayout_downApk.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sets the label and replaces any earlier click listener on the confirm button in one step.
	 */
	public void setCertainButton(int id, View.OnClickListener onClickListener) {
		if (certainButton != null) {
			certainButton.setText(id);
			certainButton.setOnClickListener(onClickListener);
		}
	}

	public void setCertainButton(String text, View.OnClickListener onClickListener) {
		if (certainButton != null) {
			certainButton.setText(text);
			certainButton.setOnClickListener(onClickListener);
		}
	}

	public void setCancelButton(int id, View.OnClickListener onClickListener) {
		if (cancelButton != null) {
			cancelButton.setText(id);
			cancelButton.setOnClickListener(onClickListener);
		}
	}

	public void setCancelButton(String text, View.OnClickListener onClickListener) {
		if (cancelButton != null) {
			cancelButton.setText(text);
			cancelButton.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * Same pattern for the cancel control inside the download section.
	 */
	public void setCancelUpdate(String text,View.OnClickListener onClickListener){
	    if (cancelUpdate != null) {
		cancelUpdate.setText(text);
		cancelUpdate.setOnClickListener(onClickListener);
	    }
	}
	
	public void setCancelUpdate(int id,View.OnClickListener onClickListener){
	    if (cancelUpdate != null) {
		cancelUpdate.setText(id);
		cancelUpdate.setOnClickListener(onClickListener);
	    }
	}

	/**
	 * Returned for the caller to update directly; null if the layout lacks it.
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getProgressBar_num() {
		return progressBar_num;
	}

}
