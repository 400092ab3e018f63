/*
 * Shows the order count and income for today and for a month, loaded from the server with
 * Api.getOrderCount. onCreate binds the views, wires the clicks, then runs initData, which builds
 * the highlighted tip text, records the current year and month, and sends the first request with
 * no date. Tapping the search field opens a date dialog that is meant to show only year and month.
 * onDateSet writes the chosen month into that field, and the search button resends the request
 * with that text as "mDate". A successful response fills the four figures, and each empty value is
 * shown as "未知".
 */
package com.alretra.shop.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alretra.shop.R;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.bean.OrderCountBean;
import com.alretra.shop.manager.MyDialogManager;
import com.alretra.shop.ui.dialog.CusDatePicDialog;
import com.alretra.shop.utils.StringFormatUtil;
import com.alretra.shop.utils.Tools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class OrderCountActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{

	private TextView mTxtName;
	private ImageView mImgViewBack;
	private TextView mTxtSearch;
	private TextView mTxtSearchGo;
	private TextView mTxtTodayCount;
	private TextView mTxtTodayIn;
	private TextView mTxtMonthCount;
	private TextView mTxtMonthIn;
	private TextView mTxtWarning;

	private CusDatePicDialog mCusDatePicDialog;
	private Calendar mCalendar;
	/**
	 * Current year and zero-based month, read once in initData; they are used only as the date the
	 * picker shows when it is first created.
	 */
	private int mYear, mMonth;
	/**
	 * Request parameters reused for every call; getWeb clears them first, so a date from an
	 * earlier search is never sent again.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_count);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		mTxtName = (TextView) findViewById(R.id.title_tv_name);
		mTxtName.setText("订单查询");

		mImgViewBack = (ImageView) findViewById(R.id.title_left_back);
		mImgViewBack.setVisibility(View.VISIBLE);

		mTxtWarning = (TextView) findViewById(R.id.act_order_count_tv_warning);
		mTxtSearch = (TextView) findViewById(R.id.act_order_count_tv_search_content);
		mTxtSearchGo = (TextView) findViewById(R.id.act_order_count_tv_search);
		mTxtTodayCount = (TextView) findViewById(R.id.act_order_count_tv_today_count);
		mTxtTodayIn = (TextView) findViewById(R.id.act_order_count_tv_today_in);
		mTxtMonthCount = (TextView) findViewById(R.id.act_order_count_tv_month_count);
		mTxtMonthIn = (TextView) findViewById(R.id.act_order_count_tv_month_in);
	}

	@Override
	protected void registerListener() {
		mImgViewBack.setOnClickListener(this);
		mTxtSearchGo.setOnClickListener(this);
		mTxtSearch.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		 // The tip text is the prefix followed by the app_warning string; StringFormatUtil colours
		 // the prefix part with color_gray_333.
		 String sellString = getResources().getString(R.string.app_warning);
		 String[] whereSell = {"温馨提示:"}; 
		 String sellStringAll = "温馨提示:" + sellString;
		 StringFormatUtil sellColorspan = new StringFormatUtil(this, sellStringAll, whereSell, R.color.color_gray_333);
		 sellColorspan.fillColor();
		 mTxtWarning.setText(sellColorspan.getResult());
		 
		mCalendar = Calendar.getInstance();
		mYear = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), which is the month form DatePickerDialog
		// expects.
		mMonth = mCalendar.get(Calendar.MONTH);

		getWeb();
	}

	/**
	 * 发送网络请求
	 */
	private void getWeb() {
		mKeyValues.clear();
		// When the field is blank, no "mDate" key is added, so the request goes out with an empty
		// parameter map.
		String _search = mTxtSearch.getText().toString().trim();
		if (!TextUtils.isEmpty(_search)) {
			mKeyValues.put("mDate", _search);
		}

		// The loading dialog opens before the request, and both the success listener and the error
		// listener close it.
		MyDialogManager.getManagerInstance().showDialog(this);
		Api.getOrderCount(mKeyValues, new Response.Listener<Result<OrderCountBean>>() {
			@Override
			public void onResponse(Result<OrderCountBean> response) {
				if (response != null) {
					// A non-null response whose ret is not RECODE_SUC leaves the figures unchanged
					// and shows no message; only a null response or a Volley error shows the
					// network toast.
					if (response.getRet() == Api.RECODE_SUC) {
						OrderCountBean info = response.getData(OrderCountBean.class);
						if (info != null) {
							setUiData(info);
						}
					}
				} else {
					Tools.showToast("网络异常，请稍后重试！", false);
				}
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("网络异常，请稍后重试！", false);
				hideDialog();
			}
		});
	}

	/**
	 * 设置界面参数
	 */
	private void setUiData(OrderCountBean info) {
		if (info != null) {
			mTxtTodayCount.setText(Tools.isEmpty(info.getTodaySize()) ? "未知": info.getTodaySize());
			mTxtTodayIn.setText(Tools.isEmpty(info.getTodayTotalAmount())? "未知" : info.getTodayTotalAmount());
			mTxtMonthCount.setText(Tools.isEmpty(info.getMonthSize()) ? "未知"
					: info.getMonthSize());
			mTxtMonthIn.setText(Tools.isEmpty(info.getMonthTotalAmount()) ? "未知"
					: info.getMonthTotalAmount());
		}
	}

	/**
	 * 显示日期框（隐藏日选择列）
	 */
	private void onShowDatePick() {
		// The dialog is built once with day 1 and then reused, so later taps show the same
		// instance again.
		if (mCusDatePicDialog == null) {
			mCusDatePicDialog = new CusDatePicDialog(this, this, mYear, mMonth,
					1);
		}

		mCusDatePicDialog.show();
		// The search runs after show(), once the dialog's content is in its window's view tree.
		DatePicker dp = findDatePicker((ViewGroup) mCusDatePicDialog.getWindow()
				.getDecorView());
		if (dp != null) {
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
					.getChildAt(2).setVisibility(View.GONE);
		}
	}

	/**
	 * 递归查找日期框中的 DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Depth-first search that returns the first DatePicker found; a null group, or a tree with
		// none, gives null.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int _id = v.getId();
		switch (_id) {
		case R.id.act_order_count_tv_search_content:
			onShowDatePick();
			break;
		case R.id.act_order_count_tv_search: // 搜索
			getWeb();
			break;
		case R.id.title_left_back:
			finish();
			break;
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Builds a yyyyMM string and ignores dayOfMonth; for example, monthOfYear 2 appends "03"
		// after the year and monthOfYear 10 appends "11".
		String strDate = year + "";
		if ((monthOfYear + 1) < 10) {
			strDate += "0" + (monthOfYear + 1);
		} else {
			strDate += (monthOfYear + 1);
		}
		mTxtSearch.setText(strDate);
	}
}
