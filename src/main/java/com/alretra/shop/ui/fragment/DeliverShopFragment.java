/*
 * Shows orders for one status filter as a paged XListView list. onCreateView inflates the layout
 * and marks the first load as a refresh. onActivityCreated then binds the views and starts the
 * first fetch. Each fetch posts the token, the status and the current list size as the offset, and
 * appends the returned page. Pull-to-refresh clears the list first, while load-more keeps it.
 * Every outcome ends in updateXlistUI, which decides whether more pages may be requested.
 */
package com.alretra.shop.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.alretra.shop.R;
import com.alretra.shop.adapter.ShopGoodsAdapter;
import com.alretra.shop.api.Api;
import com.alretra.shop.api.Result;
import com.alretra.shop.api.network.ResponseListener;
import com.alretra.shop.bean.ShopGoodsBeen;
import com.alretra.shop.bean.ShopOrdersBean;
import com.alretra.shop.manager.MyDialogManager;
import com.alretra.shop.utils.NetWorkUtils;
import com.alretra.shop.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 
 * 订单列表, fragment显示
 * 
 */
public class DeliverShopFragment extends BaseFragment implements
		XListView.IXListViewListener {

	/**
	 * Reused for every request; each fetch overwrites the same three keys.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	// 订单状态筛选
	protected String mStrKeyFind = "1";

	/** 下拉刷新列表 */
	private XListView mXlistView;
	private ShopGoodsAdapter mShopGoodsAdapter;// 订单列表适配器
	private List<ShopOrdersBean> mSendData;// 订单列表

	/** 每页数量 */
	private int mCount = 10;

	/** 是否为刷新，刷新时清空已有数据 */
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// 当前页
		mMainView = inflater.inflate(R.layout.fragment_deliver_send_order,
				container, false);
		// 首次加载按刷新处理
		isRefresh = true;
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 列表显示
		initView();
		// 列表监听事件
		registerListener();
		// 列表数据加载
		initData();
	}

	/**
	 * fragemnt 初始化工作
	 */
	public void initView() {
		super.initViews();
		mXlistView = (XListView) mMainView.findViewById(R.id.deliver_send_order_xlist);
		// The adapter receives the status filter at construction, so later changes to mStrKeyFind
		// do not reach it.
		mShopGoodsAdapter = new ShopGoodsAdapter(getActivity(), getActivity(), mStrKeyFind);
		mXlistView.init(mShopGoodsAdapter, this, null);
	}

	@Override
	protected void registerListener() {
	}

	@Override
	protected void initData() {
		// The list must exist before getWeb, which reads its size as the offset.
		mSendData = new ArrayList<ShopOrdersBean>();
		getWeb();
	}

	/**
	 * 从服务器获取数据
	 */
	private void getWeb() {
		MyDialogManager.getManagerInstance().showDialog(getActivity());

		mKeyValues.put("token", Api.getToken());
		mKeyValues.put("status", mStrKeyFind);
		// Offset example: after two full pages the list holds 20 orders, so "20" is sent; after
		// onRefresh clears the list, "0" is sent.
		mKeyValues.put("iDisplayStart", String.valueOf(mSendData.size()));

		Api.postOrderList(mKeyValues, new ResponseListener<JSONObject, ShopGoodsBeen>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("网络异常，请稍后重试！", false);
				hideDialog();
				updateXlistUI(mXlistView, mSendData, mShopGoodsAdapter, false,
						true);
			}

			@Override
			public void onResponse(Result<ShopGoodsBeen> response) {
				// isRefresh stays true after a refresh until onLoadMore clears it.
				if (isRefresh) {
					mSendData.clear();
				}
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						ShopGoodsBeen info = response
								.getData(new TypeToken<ShopGoodsBeen>() {
								});
						if (info != null) {
							// A null orders list leaves the list and the XListView state
							// untouched; only the dialog is hidden.
							if (info.getOrders() != null) {
								List<ShopOrdersBean> order = info.getOrders();
								// With mCount 10: exactly 10 orders are appended and load-more
								// stays enabled; 1 to 9 are appended and the footer is hidden; 0
								// adds nothing and also hides the footer. More than 10 matches no
								// branch, so nothing is appended.
								if (order.size() == mCount) {
									mSendData.addAll(order);
									updateXlistUI(mXlistView, mSendData,
											mShopGoodsAdapter, true, false);
								} else if (order.size() < mCount
										&& order.size() != 0) {
									mSendData.addAll(order);
									updateXlistUI(mXlistView, mSendData,
											mShopGoodsAdapter, false, true);
								} else if (order.size() == 0) {
									updateXlistUI(mXlistView, mSendData,
											mShopGoodsAdapter, false, true);
								}
							}
						} else {
							updateXlistUI(mXlistView, mSendData,
									mShopGoodsAdapter, false, true);
						}

					} else {
						updateXlistUI(mXlistView, mSendData, mShopGoodsAdapter,
								false, true);
						// The token-failure code gets no toast here, but the list is still reset
						// to its no-more state.
						if (response.getRet() != Api.RECODE_TOKEN_FAIL) {
							Tools.showToast(response.getMsg(), false);
						}
					}

				} else {
					updateXlistUI(mXlistView, mSendData, mShopGoodsAdapter,
							false, true);
					Tools.showToast("网络异常，请稍后重试", false);
				}

				// Reached on every onResponse path; the error callback hides the dialog on its
				// own.
				hideDialog();
			}
		});

	}

	/**
	 * 隐藏等待框
	 */
	private void hideDialog() {
		MyDialogManager.getManagerInstance().hideDialog();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Tapping the no-network image retries only when a network is available; otherwise it only
		// shows a toast.
		if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
			Tools.showToast("网络没有连接，请检查！", true);
		} else {
			onRefresh();
		}
	}

	/**
	 * 自定义xListView 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Clearing first makes the request offset 0, so the first page is fetched again.
		mSendData.clear();
		isRefresh = true;
		getWeb();

	}

	/**
	 * 自定义xListView 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Keeps the current orders so the offset equals their count and the next page is appended.
		isRefresh = false;
		getWeb();
	}

}
