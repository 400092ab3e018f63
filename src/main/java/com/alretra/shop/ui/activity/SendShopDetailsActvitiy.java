/*
 * Ships one order. It first loads the order with Api.postOrderDetails, using the id from the
 * "product_id" extra, shows the recipient and order number, and keeps the delivery company list
 * the server returns. The user picks a company through MyDialogManager's dialog, which reports
 * back through onChoose, and the tracking number is read from mTv_QuickCoder. Confirming runs
 * isEmptyTv, then posts the order id, token, company id and tracking number to Api.postSendGoods;
 * on success it shows a toast and finishes. The order id that is sent comes from the details
 * response, not from the extra.
 */
package com.alretra.shop.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.R;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.DeliverCompanyBean;
import com.alretra.shop.bean.SendDetailsBean;
import com.alretra.shop.manager.MyDialogManager;
import com.alretra.shop.ui.interfase.DevilerChooseDialog;
import com.alretra.shop.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发货
 */
public class SendShopDetailsActvitiy extends BaseActivity implements DevilerChooseDialog{

	private TextView mTv_TitleName;
	private TextView mTv_shopUser;
	private TextView mTv_Phone;
	private TextView mTv_Adress;
	private TextView mTv_OrderCode; // 定单号
	private TextView mTv_Company; // 物流公司
	private TextView mTv_QuickCoder; // 快递单号
	private TextView mTv_Commit; // 确定
	private ImageView mImg_Back;
	
	/**
	 * Company choices from the last details response; the company dialog opens only while this
	 * list has items.
	 */
	private List<DeliverCompanyBean> mDeliverData;
	/**
	 * Company whose id is sent: preset to the first list entry and replaced by onChoose.
	 */
	private DeliverCompanyBean mDeliverInfo;
	
	/**
	 * Id from the launching extra, used only for the details request.
	 */
	private String mStrShopId;
	/**
	 * One map is shared by both requests; each request clears it before filling it.
	 */
	private Map<String , String> mKeyValues = new HashMap<String, String>();
	/**
	 * Order id taken from the details response; it stays null until a response is parsed, so
	 * isEmptyTv blocks sending before then.
	 */
	private String mStOrderId; // 定单号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_shop_details);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mStrShopId = bundle.getString("product_id");
			mStrShopId = Tools.getSubString(mStrShopId, ".");
		}
		
		
		initView();
		registerListener();
		initData();
	}
	
	@Override
	protected void initView() {
		
		mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
		mTv_TitleName.setText("发货详情");
		
		mImg_Back = (ImageView) findViewById(R.id.title_left_back);
		mImg_Back.setVisibility(View.VISIBLE);
		
		mTv_shopUser = (TextView) findViewById(R.id.shop_details_top_tv_user);
		mTv_Phone = (TextView) findViewById(R.id.shop_details_top_tv_phone);
		mTv_Adress = (TextView) findViewById(R.id.shop_details_top_tv_adress);
		mTv_OrderCode = (TextView) findViewById(R.id.shop_details_bott_tv_order_code); // 定单号
		
		mTv_Company = (TextView) findViewById(R.id.shop_details_bott_tv_commpany); // 物流公司
		mTv_QuickCoder = (TextView) findViewById(R.id.shop_details_bott_tv_quick_code); // 快递单号
		mTv_Commit = (TextView) findViewById(R.id.shop_details_bott_ok);
		mTv_Commit.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void registerListener() {
		mImg_Back.setOnClickListener(this);
		mTv_Company.setOnClickListener(this);
		mTv_Commit.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		// The list must exist before getWeb, because setUiData and onClick use it.
		mDeliverData = new ArrayList<DeliverCompanyBean>();
		getWeb();
	}
	
	private void getWeb(){
		MyDialogManager.getManagerInstance().showDialog(SendShopDetailsActvitiy.this);
		mKeyValues.clear();
		mKeyValues.put("orderId", mStrShopId);
		mKeyValues.put("token", Api.getToken());
		Api.postOrderDetails(mKeyValues, new ResponseListener<JSONObject, SendDetailsBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("网络异常，请稍后重试！", false);
				hideDialog();
			}
			
			@Override
			public void onResponse(Result<SendDetailsBean> response) {
				if (response != null) {
					SendDetailsBean info = response.getData(new TypeToken<SendDetailsBean>(){});
					if (info != null) {
						setUiData(info);
					}
				}
				hideDialog();
			}
		});
	}
	
	private void sendShopWeb(){
		// isEmptyTv shows its own toast for the first missing field, so nothing more is shown
		// here.
		if (!isEmptyTv()) {
			showDialog();
			mKeyValues.clear();
			mKeyValues.put("orderId",Tools.getSubString(mStOrderId, "."));
			mKeyValues.put("token",Api.getToken());
			// The label can hold text while no company with an id is selected; this early return
			// closes the dialog that was just shown and sends nothing.
			if (mDeliverInfo != null && !Tools.isEmpty(mDeliverInfo.getDeliveryCorpId())) {
				mKeyValues.put("deliveryCorpId", Tools.getSubString(mDeliverInfo.getDeliveryCorpId(), "."));	
			}else {
				hideDialog();
				Tools.showToast("亲，物流公司不能为空", false);
				return;
			}
			mKeyValues.put("deliverySn", mTv_QuickCoder.getText().toString().trim());
			Api.postSendGoods(mKeyValues, new ResponseListener<JSONObject, String>() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast("网络异常，请稍后重试！", false);
					hideDialog();
				}
				
				@Override
				public void onResponse(Result<String> response) {
					if (response != null) {
						// A non-success ret shows the server's message and keeps the screen open
						// so the user can try again.
						if (response.getRet() == Api.RECODE_SUC) {
							
							Tools.showToast("发货成功！", false);
							finish();
						} else {
							Tools.showToast(response.getMsg(), false);
						}
					} else {
						Tools.showToast("网络异常，请稍后重试", false);
					}
					hideDialog();
				}
			});
		}
	}

	
	/**
	 * Checks order id, then company label, then tracking number, and stops at the first empty one.
	 * For example, with an order id and a blank company label it shows the company message without
	 * checking the tracking number; it returns true when something is missing.
	 */
	private boolean isEmptyTv(){
		boolean isTrue = false;
		String msg = "";
		if (Tools.isEmpty(mStOrderId)) {
			isTrue = true;
			msg = "亲，定单号不能为空";
		} else if (Tools.isEmpty(mTv_Company.getText().toString().trim())) {
			isTrue = true;
			msg = "亲，物流公司不能为空";
		} else if (Tools.isEmpty(mTv_QuickCoder.getText().toString().trim())) {
			msg = "亲，快递单号不能为空";
			isTrue = true;
		}
		
		if (isTrue) {
			Tools.showToast(msg, false);
		}
		return isTrue;
	}
	
	
	private void setUiData(SendDetailsBean info) {
		if (info != null) {
			// This order id, not mStrShopId, is what sendShopWeb sends.
			mStOrderId = info.getOrderId();
			
			mTv_shopUser.setText(Tools.isEmpty(info.getShipName()) ? "未知" : info.getShipName());
			mTv_Phone.setText(Tools.isEmpty(info.getShipMobile()) ? "未知" : info.getShipMobile());
			mTv_Adress.setText(Tools.isEmpty(info.getShipAddress()) ? "未知" : info.getShipAddress());
			mTv_OrderCode.setText(Tools.isEmpty(info.getOrderSn()) ? "未知"	: info.getOrderSn());
			if (info.getDeliveryCorpList() != null && info.getDeliveryCorpList().size() > 0) {
				mDeliverData.clear();
				mDeliverData.addAll(info.getDeliveryCorpList());
				// The first company becomes the default choice, but the label text is not set
				// here. isEmptyTv checks that label, so sending needs it to contain text, as it
				// does after onChoose.
				mDeliverInfo = info.getDeliveryCorpList().get(0);
			} else {
				// With no companies the label is cleared, so isEmptyTv reports a missing company.
				mTv_Company.setText("");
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
		case R.id.shop_details_bott_tv_commpany: // 物流公司
			if (mDeliverData.size() > 0) {
				MyDialogManager.getManagerInstance().showDeliverDialog(this, mDeliverData, this);
			}
			break;
		case R.id.shop_details_bott_ok: // 确定
			sendShopWeb();
			break;
		}
	}
	
	@Override
	public void onChoose(int index) {
		// An index past the end of the list is ignored; otherwise the label and mDeliverInfo move
		// together, and an empty name shows as "未知".
		if (mTv_Company != null && mDeliverData.size() > index) {
			mTv_Company.setText(Tools.isEmpty(mDeliverData.get(index).getDeliveryCorpName()) ? "未知"	: mDeliverData.get(index).getDeliveryCorpName());
			mDeliverInfo = mDeliverData.get(index);
		}
	}
}
