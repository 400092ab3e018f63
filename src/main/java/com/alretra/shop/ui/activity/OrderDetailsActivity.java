/*
 * Shows one order's recipient name, phone, address, order number and delivery company list,
 * read-only, loaded with Api.postDeliverDetails. onCreate reads the order id from the "product_id"
 * extra, then sets up the views and listeners. initData sends the request only when that id is
 * non-empty. The response fills the text fields, using "未知" for empty values, and hands a
 * non-empty company list to DeliveryCorpAdapter.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.R;
import com.alretra.shop.adapter.DeliveryCorpAdapter;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.SendDetailsBean;
import com.alretra.shop.ui.widget.GuoListview;
import com.alretra.shop.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

	private TextView mTv_TitleName;
	private TextView mTv_shopUser;
	private TextView mTv_Phone;
	private TextView mTv_Adress;
	private TextView mTv_OrderCode;
	private GuoListview mGuoListView;
	private DeliveryCorpAdapter mDeliverAdapter;
	private ImageView mImg_Back;

	private SendDetailsBean mSendInfo;
	private String mStrOrderId;
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mStrOrderId = bundle.getString("product_id");
			// The raw extra is passed through Tools.getSubString with "." before it is used as the
			// order id.
			mStrOrderId = Tools.getSubString(mStrOrderId, ".");
		}

		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
		mTv_TitleName.setText("订单详情");

		mImg_Back = (ImageView) findViewById(R.id.title_left_back);
		mImg_Back.setVisibility(View.VISIBLE);

		mTv_shopUser = (TextView) findViewById(R.id.shop_details_top_tv_user);
		mTv_Phone = (TextView) findViewById(R.id.shop_details_top_tv_phone);
		mTv_Adress = (TextView) findViewById(R.id.shop_details_top_tv_adress); // 地址

		mTv_OrderCode = (TextView) findViewById(R.id.shop_order_bott_tv_code); // 订单号

		mGuoListView = (GuoListview) findViewById(R.id.shop_order_bott_listview);
		mDeliverAdapter = new DeliveryCorpAdapter(this);
		// The adapter starts empty and gets items only from a response with a non-empty delivery
		// company list.
		mGuoListView.setAdapter(mDeliverAdapter);
	}

	@Override
	protected void registerListener() {
		mImg_Back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// With no order id, no request is made and the fields keep their layout text.
		if (!Tools.isEmpty(mStrOrderId)) {
			getWeb();
		}
	}

	private void getWeb() {
		showDialog();
		mKeyValues.clear();
		mKeyValues.put("orderId", mStrOrderId);
		// The order id and the current token from Api.getToken make up the whole request.
		mKeyValues.put("token", Api.getToken());
		Api.postDeliverDetails(mKeyValues,
				new ResponseListener<JSONObject, SendDetailsBean>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Tools.showToast("网络异常，请稍后重试！", false);
						hideDialog();
					}

					@Override
					public void onResponse(Result<SendDetailsBean> response) {
						// Unlike the count screen, the ret code is not checked here: any non-null
						// response whose data parses is shown, and a null response just closes the
						// dialog.
						if (response != null) {
							// The anonymous TypeToken subclass gives getData the full target type
							// to parse into.
							SendDetailsBean info = response
									.getData(new TypeToken<SendDetailsBean>() {
									});
							if (info != null) {
								setUiData(info);
							}
						}
						hideDialog();
					}
				});
	}

	private void setUiData(SendDetailsBean info) {
		if (info != null) {
			mTv_shopUser.setText(Tools.isEmpty(info.getShipName()) ? "未知"
					: info.getShipName());
			mTv_Phone.setText(Tools.isEmpty(info.getShipMobile()) ? "未知"
					: info.getShipMobile());
			mTv_Adress.setText(Tools.isEmpty(info.getShipAddress()) ? "未知"
					: info.getShipAddress());
			mTv_OrderCode.setText(Tools.isEmpty(info.getOrderSn()) ? "未知"
					: info.getOrderSn());
			// A null or empty list leaves the adapter's current items in place.
			if (info.getDeliveryCorpList() != null
					&& info.getDeliveryCorpList().size() > 0) {
				mDeliverAdapter.setItemsAndUpdate(info.getDeliveryCorpList());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int _id = v.getId();
		switch (_id) {
		case R.id.title_left_back: // 返回
			finish();
			break;
		}
	}
}
