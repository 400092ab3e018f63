/*
 * Same list as DeliverShopFragment, with the inherited mStrKeyFind set to "0" at construction.
 */
package com.alretra.shop.ui.fragment;

/**
 * 未发货订单列表：与已发货列表相同，只是订单状态为 "0"（行内按钮为"发货"）
 */
public class NoSendShopFragment extends DeliverShopFragment {

	public NoSendShopFragment() {
		mStrKeyFind = "0";
	}
}
